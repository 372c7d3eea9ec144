package com.beltalin.beltalin.util;

import com.beltalin.jibaobao.util.BitMapUtil;

/**
 * 头像选取、裁剪：与 com.beltalin.jibaobao.util.BitMapUtil 是同一个。
 */
public class DJKBitMapUtil extends BitMapUtil {
}
