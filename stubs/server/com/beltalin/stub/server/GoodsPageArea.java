/*
 * Stand-in for the shop's backend (test code): the goods detail page the app loads in a WebView
 * (/Djks/gshow?goodsId=&userId=). Plain HTML: name, price, store, and per spec the buttons that hand the
 * spec's GoodsOrderDetail JSON (the fields the cart reads, number 1) to the app's bridge JSInterface
 * (addShoppingcart, buyGoods), the cart link (Shoppingcart), the store link (goToShop {storeId, cateId});
 * getCartCount(n) shows the cart count the app hands back. The JSON of each spec is in `var specs`.
 */
package com.beltalin.stub.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.beltalin.stub.server.Shapes.str;

public final class GoodsPageArea implements Area {

    @Override
    public void register(StubServer server) {
        server.onPage("/Djks/gshow", this::page);
    }

    Reply page(Call call) {
        JsonObject g = call.state().goods.get(call.param("goodsId"));
        if (g == null) {
            return Reply.ok("", "<html><head><meta charset=\"utf-8\"></head><body><p>商品不存在</p></body></html>");
        }
        JsonObject specs = new JsonObject();
        StringBuilder rows = new StringBuilder();
        for (JsonObject spec : Shapes.list(g.getAsJsonArray("specs"))) {
            Map<String, JsonObject> one = new LinkedHashMap<>();
            JsonObject row = new JsonObject();
            row.addProperty("specId", str(spec, "specId"));
            row.addProperty("number", 1);
            row.addProperty("lastTime", System.currentTimeMillis());
            one.put(str(spec, "specId"), row);
            JsonObject detail = CartsArea.view(call, one).getAsJsonArray(str(g, "store_id")).get(0).getAsJsonObject();
            specs.add(str(spec, "specId"), detail);
            String arg = "JSON.stringify(specs['" + str(spec, "specId") + "'])";
            rows.append("<li>").append(esc(str(spec, "spec1") + " " + str(spec, "spec2"))).append(" ￥").append(str(spec, "price"))
                    .append(" 库存 ").append(str(spec, "stock"))
                    .append(" <button onclick=\"JSInterface.addShoppingcart(").append(arg).append(")\">加入购物车</button>")
                    .append(" <button onclick=\"JSInterface.buyGoods(").append(arg).append(")\">立即购买</button></li>");
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("storeId", str(g, "store_id"));
        shop.addProperty("cateId", str(g, "cate_id"));
        String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(str(g, "goods_name")) + "</title>"
                + "<script>var specs = " + specs.toString().replace("</", "<\\/") + ";\nvar shop = " + shop + ";\n"
                + "function getCartCount(n) { document.getElementById('cart').innerText = n; }</script></head><body>"
                + "<h1>" + esc(str(g, "goods_name")) + "</h1><p>￥" + str(g, "price") + "</p><p>" + esc(str(g, "description")) + "</p>"
                + "<p><a href=\"#\" onclick=\"JSInterface.goToShop(JSON.stringify(shop))\">"
                + esc(str(call.state().stores.get(str(g, "store_id")), "store_name")) + "</a></p>"
                + "<ul>" + rows + "</ul>"
                + "<p><a href=\"#\" onclick=\"JSInterface.Shoppingcart()\">购物车 <span id=\"cart\">0</span></a></p>"
                + "</body></html>";
        return Reply.ok("", html);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
