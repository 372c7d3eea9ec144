/*
 * Stand-in for the shop's backend (test code): regions: the city nearest a location (Regions.locationCity),
 * a city and its districts (Regions.findCityByRegionId), the regions a local copy lacks (Regions.regions), and the cities and districts of the regional
 * direct sale with their goods counts (QyZhiYings.chooseArea).
 */
package com.beltalin.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.beltalin.stub.server.Shapes.str;

public final class RegionsArea implements Area {

    @Override
    public void register(StubServer server) {
        server.on("Regions.locationCity", this::locationCity);
        server.on("Regions.findCityByRegionId", this::findCityByRegionId);
        server.on("QyZhiYings.chooseArea", this::chooseArea);
        server.on("Regions.regions", this::regions);
    }

    /** 离经纬度最近的城市；不给经纬度时为第一个城市。 */
    Reply locationCity(Call call) {
        double lat = Shapes.dec(call.param("latitude")).doubleValue();
        double lon = Shapes.dec(call.param("longitude")).doubleValue();
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject city : Shapes.list(call.state().seed.getAsJsonArray("regions"))) {
            double dLat = Shapes.dec(str(city, "latitude")).doubleValue() - lat;
            double dLon = Shapes.dec(str(city, "longitude")).doubleValue() - lon;
            double d = call.param("latitude").isEmpty() ? 0 : dLat * dLat + dLon * dLon;
            if (best == null || d < bestD) {
                best = city;
                bestD = d;
            }
        }
        return Reply.ok("定位成功", cityRegion(best));
    }

    Reply findCityByRegionId(Call call) {
        for (JsonObject city : Shapes.list(call.state().seed.getAsJsonArray("regions"))) {
            if (call.param("regionId").equals(str(city, "regionId"))) {
                return Reply.ok("获取成功", cityRegion(city));
            }
        }
        return Reply.fail(0, "没有该城市");
    }

    /** {"城市名": [DJKRegion{id, pid, count, name, pname, pinyin}]}，count 为该区县的直营商品数。 */
    Reply chooseArea(Call call) {
        JsonObject out = new JsonObject();
        for (JsonObject city : Shapes.list(call.state().seed.getAsJsonArray("regions"))) {
            JsonArray districts = new JsonArray();
            for (JsonObject d : Shapes.list(city.getAsJsonArray("districts"))) {
                int count = 0;
                for (JsonObject g : GoodsArea.shopGoods(call.state())) {
                    count += str(g, "regionId").equals(str(d, "regionId")) ? 1 : 0;
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", str(d, "regionId"));
                r.addProperty("pid", str(city, "regionId"));
                r.addProperty("count", String.valueOf(count));
                r.addProperty("name", str(d, "regionName"));
                r.addProperty("pname", str(city, "regionName"));
                r.addProperty("pinyin", str(d, "pinyin"));
                districts.add(r);
            }
            out.add(str(city, "regionName"), districts);
        }
        return Reply.ok("获取成功", out);
    }

    /** CityRegion{regionId, regionName, subRegions:[[id, name]…]}。 */
    static JsonObject cityRegion(JsonObject city) {
        JsonObject o = new JsonObject();
        o.addProperty("regionId", str(city, "regionId"));
        o.addProperty("regionName", str(city, "regionName"));
        JsonArray subs = new JsonArray();
        for (JsonObject d : Shapes.list(city.getAsJsonArray("districts"))) {
            JsonArray pair = new JsonArray();
            pair.add(str(d, "regionId"));
            pair.add(str(d, "regionName"));
            subs.add(pair);
        }
        o.add("subRegions", subs);
        return o;
    }

    /** 地区名：城市名 + 区县名；不认识的 id 原样返回。 */
    static String regionName(State state, String regionId) {
        for (JsonObject city : Shapes.list(state.seed.getAsJsonArray("regions"))) {
            if (regionId.equals(str(city, "regionId"))) {
                return str(city, "regionName");
            }
            for (JsonObject d : Shapes.list(city.getAsJsonArray("districts"))) {
                if (regionId.equals(str(d, "regionId"))) {
                    return str(city, "regionName") + " " + str(d, "regionName");
                }
            }
        }
        return regionId;
    }

    /**
     * 增量同步：城市和区县按 seed 的顺序排成一列（id 与本地 region.db 相同），返回客户端最后一条
     * endRegionId 之后的 [Region{regionId, regionName, regionsCount（总条数）}]；不认识的 id 返回全部。
     */
    Reply regions(Call call) {
        JsonArray all = new JsonArray();
        for (JsonObject city : Shapes.list(call.state().seed.getAsJsonArray("regions"))) {
            all.add(city);
            Shapes.list(city.getAsJsonArray("districts")).forEach(all::add);
        }
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (call.param("endRegionId").equals(str(all.get(i).getAsJsonObject(), "regionId"))) {
                from = i + 1;
            }
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size(); i++) {
            JsonObject r = new JsonObject();
            r.addProperty("regionId", str(all.get(i).getAsJsonObject(), "regionId"));
            r.addProperty("regionName", str(all.get(i).getAsJsonObject(), "regionName"));
            r.addProperty("regionsCount", String.valueOf(all.size()));
            out.add(r);
        }
        return Reply.ok("获取成功", out);
    }
}
