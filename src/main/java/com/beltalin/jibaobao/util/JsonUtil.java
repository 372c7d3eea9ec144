package com.beltalin.jibaobao.util;

/**
 * 接口返回数据的解析工具
 */
public class JsonUtil {

    /* ---------- 通用解析 ---------- */

    /* 根据关键字取值，没有时返回 "" */
    public static String getValue(String json, String key) {
        if (StringUtils.isBlank(json)) return "";
        try {
            org.json.JSONObject obj = new org.json.JSONObject(json);
            return obj.has(key) ? obj.getString(key) : "";
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /* result_code 为 200 时成功 */
    public static boolean checkResult(String json) {
        return "200".equals(getValue(json, "result_code"));
    }

    /* 绑定银行卡的结果提示 */
    public static String bindBankCard(String json) {
        return getValue(json, "msg");
    }

    /* 删除收藏是否成功 */
    public static boolean deleteMyCollect(String json) {
        return checkResult(json);
    }

    /* ---------- 实体解析 ---------- */


}
