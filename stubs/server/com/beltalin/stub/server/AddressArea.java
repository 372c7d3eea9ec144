/*
 * Stand-in for the shop's backend (test code): the user's delivery addresses (MyAddress.*). The default
 * address has "state" "0", the others "1" (the address list adapter reads it so).
 */
package com.beltalin.stub.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.beltalin.stub.server.Shapes.str;

public final class AddressArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("MyAddress.list", this::list);
        server.on("MyAddress.create", this::create);
        server.on("MyAddress.update", this::update);
        server.on("MyAddress.delete", this::delete);
        server.on("MyAddress.saveDefault", this::saveDefault);
        server.on("MyAddress.getSingleAddress", this::getSingleAddress);
    }

    /** 地址列表，默认的在前；data = URL 编码的 DES(DES_KEY_PLACEHOLDER) 的 JSON 数组。 */
    Reply list(Call call) {
        List<JsonObject> rows = new ArrayList<>(addresses(call));
        rows.sort((a, b) -> str(a, "state").compareTo(str(b, "state")));
        return Reply.ok("获取成功", Des.encodeUrl(Shapes.array(rows).toString(), Des.PLACEHOLDER));
    }

    /** 新地址：地区、详细地址、收货人、手机、6 位邮编都要有；第一个地址即默认。 */
    Reply create(Call call) {
        if (!call.state().users.containsKey(call.param("userId"))) {
            return Reply.fail(0, "请先登录");
        }
        JsonObject a = new JsonObject();
        a.addProperty("addrId", call.state().nextId());
        a.addProperty("userId", call.param("userId"));
        a.addProperty("entityId", "");
        a.addProperty("persistent", "1");
        a.addProperty("phoneTel", "");
        String err = fill(call, a, "address");
        if (err != null) {
            return Reply.fail(0, err);
        }
        List<JsonObject> list = addresses(call);
        a.addProperty("state", list.isEmpty() ? "0" : "1");
        list.add(a);
        return Reply.ok("添加成功", a.get("addrId").getAsString());
    }

    /** 改地址：详细地址在 address1。 */
    Reply update(Call call) {
        JsonObject a = find(call, call.param("addrId"));
        if (a == null) {
            return Reply.fail(0, "地址不存在");
        }
        JsonObject copy = a.deepCopy();
        String err = fill(call, copy, "address1");
        if (err != null) {
            return Reply.fail(0, err);
        }
        copy.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        return Reply.ok("修改成功", "");
    }

    /** 删除；删的是默认地址时，剩下的第一个成为默认。 */
    Reply delete(Call call) {
        JsonObject a = find(call, call.param("addressId"));
        if (a == null) {
            return Reply.fail(0, "地址不存在");
        }
        List<JsonObject> list = addresses(call);
        list.remove(a);
        if ("0".equals(str(a, "state")) && !list.isEmpty()) {
            list.get(0).addProperty("state", "0");
        }
        return Reply.ok("删除成功", "");
    }

    Reply saveDefault(Call call) {
        JsonObject a = find(call, call.param("addressId"));
        if (a == null) {
            return Reply.fail(0, "地址不存在");
        }
        for (JsonObject o : addresses(call)) {
            o.addProperty("state", o == a ? "0" : "1");
        }
        return Reply.ok("设置成功", "");
    }

    /** 默认地址（明文对象）；没有地址时不带 data（调用方当作"无地址"）。 */
    Reply getSingleAddress(Call call) {
        for (JsonObject a : addresses(call)) {
            if ("0".equals(str(a, "state"))) {
                return Reply.ok("获取成功", a);
            }
        }
        return Reply.ok("没有收货地址", JsonNull.INSTANCE);
    }

    static JsonObject findAddress(State state, String userId, String addrId) {
        for (JsonObject a : state.addresses.getOrDefault(userId, new ArrayList<>())) {
            if (addrId.equals(str(a, "addrId"))) {
                return a;
            }
        }
        return null;
    }

    private static List<JsonObject> addresses(Call call) {
        return call.state().addresses.computeIfAbsent(call.param("userId"), k -> new ArrayList<>());
    }

    private static JsonObject find(Call call, String addrId) {
        return findAddress(call.state(), call.param("userId"), addrId);
    }

    private static String fill(Call call, JsonObject a, String addressKey) {
        String regionId = call.param("regionId");
        String address = call.param(addressKey).trim();
        String consignee = call.param("consignee").trim();
        String phone = call.param("phoneMob").trim();
        String zip = call.param("zipcode").trim();
        if (regionId.isEmpty() || address.isEmpty() || consignee.isEmpty() || phone.isEmpty()) {
            return "请填写完整的收货信息";
        }
        if (!zip.matches("\\d{6}")) {
            return "邮编须为6位数字";
        }
        a.addProperty("regionId", regionId);
        a.addProperty("regionName", RegionsArea.regionName(call.state(), regionId));
        a.addProperty("address", address);
        a.addProperty("consignee", consignee);
        a.addProperty("phoneMob", phone);
        a.addProperty("zipcode", zip);
        return null;
    }
}
