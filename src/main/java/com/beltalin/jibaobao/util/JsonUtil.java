package com.beltalin.jibaobao.util;

/**
 * 接口返回数据的解析工具
 */
public class JsonUtil {

    /* ---------- 通用解析 ---------- */


    /* ---------- 实体解析 ---------- */


}
