package com.beltalin.jibaobao.main;

import com.beltalin.beltalin.main.DJKAbout;

/**
 * 关于我们页面，与 DJK 的关于我们是同一个页面
 */
public class About extends DJKAbout {
}
