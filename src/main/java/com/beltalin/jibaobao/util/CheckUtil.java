package com.beltalin.jibaobao.util;

/**
 * 输入检查：与 com.beltalin.beltalin.util.CheckUtil 是同一个。
 */
public class CheckUtil extends com.beltalin.beltalin.util.CheckUtil {
}
