package com.beltalin.jibaobao.main;

import com.beltalin.beltalin.main.MyFriendDetail;

/**
 * 好友详情页面，与 DJK 的好友详情是同一个页面（extra "infos" 为 Myfriend）
 */
public class ActivityMyFriendsDetail extends MyFriendDetail {
}
