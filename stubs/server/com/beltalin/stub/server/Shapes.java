/*
 * Stand-in for the shop's backend (test code): small helpers the areas share: reading seed values, paging a
 * list the way the app pages ({page, totalPage, pageSize, totalCount, data}), image addresses, amounts.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

final class Shapes {
    private Shapes() {
    }

    /** 字段的文本值，没有或为 null 时为 ""。 */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** 金额文本，两位小数。 */
    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 相对路径的图片放在替身自己身上（请求图片得到一个小页面，不影响界面）。 */
    static String img(Call call, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return call.baseUrl() + "/" + path;
    }

    /** 第几页（从 1 起；"0" 或没有时当 1）。 */
    static int page(Call call, String key) {
        return Math.max(1, toInt(call.param(key), 1));
    }

    /** 分页：{page, totalPage, pageSize, totalCount, data:[本页]}。 */
    static JsonObject paged(List<JsonObject> rows, int page, int pageSize) {
        pageSize = Math.max(1, pageSize);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) {
            data.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("page", String.valueOf(page));
        o.addProperty("totalPage", String.valueOf((rows.size() + pageSize - 1) / pageSize));
        o.addProperty("pageSize", String.valueOf(pageSize));
        o.addProperty("totalCount", String.valueOf(rows.size()));
        o.add("data", data);
        return o;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> l.add(e.getAsJsonObject()));
        }
        return l;
    }

    /** 逗号分隔的列表，去掉空项和空格。 */
    static List<String> csv(String s) {
        List<String> l = new ArrayList<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                l.add(p.trim());
            }
        }
        return l;
    }
}
