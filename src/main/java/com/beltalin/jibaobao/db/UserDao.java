/*
 * DJKUserDao under this package's name; queryOne is a shorter entry point to queryOneUser that
 * returns MyUserInfo.
 */
package com.beltalin.jibaobao.db;

import android.content.Context;

import com.beltalin.beltalin.db.DJKUserDao;
import com.beltalin.jibaobao.entity.MyUserInfo;

/**
 * 本地用户信息（即 DJKUserDao）
 */
public class UserDao extends DJKUserDao {

	public UserDao(Context context) {
		super(context);
	}

	public MyUserInfo queryOne(String userId) {
		return queryOneUser(userId);
	}

}
