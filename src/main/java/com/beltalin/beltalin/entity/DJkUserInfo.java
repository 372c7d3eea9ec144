package com.beltalin.beltalin.entity;

import com.beltalin.jibaobao.entity.MyUserInfo;

/**
 * MyUserInfo 的另一个名字。
 */
public class DJkUserInfo extends MyUserInfo {
}
