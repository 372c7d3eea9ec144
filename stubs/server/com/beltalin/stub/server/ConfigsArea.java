/*
 * Stand-in for the shop's backend (test code): the start-up settings, Configs.domain and
 * Configs.checkVersion.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConfigsArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("Configs.domain", this::domain);
        server.on("Configs.checkVersion", this::checkVersion);
        server.on("Configs.property", this::property);
        server.on("Configs.getPayInfo", this::getPayInfo);
        server.on("Configs.sortFields", this::sortFields);
    }

    /** 设置项：今日提现上限 tixian、收益可付比例 shouyiPayBili（两项总是都给）。 */
    Reply property(Call call) {
        return Reply.ok("获取成功", call.state().seed.getAsJsonObject("config").deepCopy());
    }

    /** 充值支付页的凭据 {authUserId, authAppId}，支付页凭它认人。 */
    Reply getPayInfo(Call call) {
        String userId = call.param("userId");
        if (!call.state().users.containsKey(userId)) {
            return Reply.fail(0, "请先登录");
        }
        String appId = java.util.UUID.randomUUID().toString().replace("-", "");
        call.state().payAuth.put(appId, userId);
        JsonObject data = new JsonObject();
        data.addProperty("authUserId", userId);
        data.addProperty("authAppId", appId);
        return Reply.ok("获取成功", data);
    }

    /** 排序字段与其名称：type = store 或 good。 */
    Reply sortFields(Call call) {
        JsonObject all = call.state().seed.getAsJsonObject("sortFields");
        String type = call.param("type");
        if (!all.has(type)) {
            return Reply.fail(0, "没有该类排序");
        }
        return Reply.ok("获取成功", all.getAsJsonObject(type).deepCopy());
    }

    /** 图片域名、支付域名和支付页路径，都在替身自己身上；调用方拼成 payment_domain + payment_url。 */
    Reply domain(Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("image_domain", call.baseUrl());
        data.addProperty("payment_domain", call.baseUrl());
        data.addProperty("payment_url", "/pay/index");
        return Reply.ok("获取成功", data);
    }

    /** 最新版本即清单里装着的 versionName，所以不提示更新。 */
    Reply checkVersion(Call call) throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src", "main", "AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("android:versionName=\"([^\"]*)\"").matcher(manifest);
        if (!m.find()) {
            return Reply.fail(500, "清单里没有 versionName");
        }
        JsonObject data = new JsonObject();
        data.addProperty("latestVersion", m.group(1));
        data.addProperty("updatedByForce", false);
        data.addProperty("downloadUrl", call.baseUrl() + "/download/app.apk");
        return Reply.ok("已是最新版本", data);
    }
}
