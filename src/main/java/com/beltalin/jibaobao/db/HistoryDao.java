/*
 * Subclass of DJKHistoryDao that adds only a context constructor, so it behaves exactly like
 * DJKHistoryDao.
 */
package com.beltalin.jibaobao.db;

import android.content.Context;

import com.beltalin.beltalin.db.DJKHistoryDao;

/**
 * 搜索历史（即 DJKHistoryDao）
 */
public class HistoryDao extends DJKHistoryDao {

	public HistoryDao(Context context) {
		super(context);
	}

}
