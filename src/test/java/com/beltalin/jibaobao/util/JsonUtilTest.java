/*
 * Feeds JsonUtil's parsers hand-written JSON and checks that each entity takes its fields from the
 * keys given. Some parsers take the already decoded data part (an object or an array). Others take
 * the whole response, which resp builds with result_code 200. checkResult, bindBankCard and the
 * failure cases test the envelope itself.
 */
package com.beltalin.jibaobao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltalin.jibaobao.entity.BankCardChannel;
import com.beltalin.jibaobao.entity.BankCardEntity;
import com.beltalin.jibaobao.entity.ChoujiangHeadEntity;
import com.beltalin.jibaobao.entity.ConponEntity;
import com.beltalin.jibaobao.entity.GuangGaoEntity;
import com.beltalin.jibaobao.entity.MyAddress;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.entity.Myfriend;
import com.beltalin.jibaobao.entity.OrderDetailsShoppingEntity;
import com.beltalin.jibaobao.entity.RankWordEntity;
import com.beltalin.jibaobao.entity.RankWordStore;
import com.beltalin.jibaobao.entity.RedPacket;
import com.beltalin.jibaobao.entity.RedPacketIn;
import com.beltalin.jibaobao.entity.StoresDetail;
import com.beltalin.jibaobao.entity.StoresListEntity;
import com.beltalin.jibaobao.entity.Version;
import com.beltalin.jibaobao.entity.hongbao_detail_entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * 实体解析：每个解析方法读它的接口返回的键。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilTest {

    @Test
    public void checkResultIsTrueOnlyForCode200() {
        // Only 200 counts as success; a 500 with a message and a null string both give false, so
        // null input must not throw.
        assertTrue(JsonUtil.checkResult("{\"result_code\":200,\"msg\":\"成功\",\"data\":\"\"}"));
        assertFalse(JsonUtil.checkResult("{\"result_code\":500,\"msg\":\"密码错误\"}"));
        assertFalse(JsonUtil.checkResult(null));
    }

    /**
     * Pastes data verbatim as the data value of a success envelope, so data must already be valid
     * JSON text, such as an object, an array or a quoted string.
     */
    private static String resp(String data) {
        return "{\"result_code\":200,\"msg\":\"成功\",\"data\":" + data + "}";
    }

    @Test
    public void userInfoFromDecodedData() {
        // Takes the decoded data object directly rather than the envelope; every value comes back
        // as the same string it was given.
        MyUserInfo u = JsonUtil.getUserInfo("{\"userId\":\"7\",\"phoneMob\":\"13800000000\",\"memberType\":\"01\",\"collectCount\":\"3\",\"password2\":\"1\"}");
        assertEquals("7", u.getUserId());
        assertEquals("13800000000", u.getPhoneMob());
        assertEquals("01", u.getMemberType());
        assertEquals("3", u.getCollectCount());
        assertEquals("1", u.getPassword2());
    }

    @Test
    public void financesFromDecodedData() {
        // 12.50 comes back as "12.50", so the parser keeps values as text and does not drop
        // trailing zeros by turning them into numbers.
        MyFinancesInfo f = JsonUtil.getMyFinancesInfo("{\"chongzhi_jine_index\":\"12.50\",\"shouyi_yue\":\"3\",\"jifen\":\"40\",\"shouyi_yue_forPay_enable\":\"1.5\"}");
        assertEquals("12.50", f.getChongzhi_jine_index());
        assertEquals("40", f.getJifen());
        assertEquals("1.5", f.getShouyi_yue_forPay_enable());
    }

    @Test
    public void bankCardsFromDecodedArray() {
        // A one-element array gives a one-element list, and the long digit string stays text, so
        // no digit is lost to numeric parsing.
        List<BankCardEntity> cards = JsonUtil.getBankInfo("[{\"id\":\"5\",\"bankName\":\"工商银行\",\"kahao\":\"6222000011112222\",\"ifDefault\":\"1\"}]");
        assertEquals(1, cards.size());
        assertEquals("5", cards.get(0).getId());
        assertEquals("6222000011112222", cards.get(0).getKahao());
        assertEquals("1", cards.get(0).getIfDefault());
    }

    @Test
    public void addressesKeepDjkAddressKeys() {
        List<MyAddress> list = JsonUtil.getMyAddress("[{\"addrId\":\"9\",\"consignee\":\"张三\",\"regionName\":\"某区\",\"address\":\"一路1号\",\"zipcode\":\"100000\"}]");
        assertEquals("9", list.get(0).getAddrId());
        // addrId is read both through its getter and as a field, so the field must stay visible
        // under this name for the test to compile.
        assertEquals("9", list.get(0).addrId);
        assertEquals("张三", list.get(0).getConsignee());
        assertEquals("100000", list.get(0).getZipcode());
    }

    @Test
    public void friendsFromPagedData() {
        // The input is a page object, and the list returned holds only the items of its inner data
        // array.
        List<Myfriend> friends = JsonUtil.getMyfriends("{\"totalCount\":\"1\",\"data\":[{\"user_id\":\"2\",\"user_name\":\"lisi\",\"logins\":\"4\"}]}");
        assertEquals(1, friends.size());
        assertEquals("lisi", friends.get(0).getUser_name());
        assertEquals("4", friends.get(0).getLogins());
    }

    @Test
    public void sentRedPacketsFromResponse() {
        // num and the page counts are JSON numbers here, yet the getters return strings such as
        // "2", so these entities keep numbers as text.
        RedPacket p = JsonUtil.getredPacket(resp("{\"page\":1,\"totalPage\":2,\"totalCount\":3,\"sumJine\":\"8.00\","
                + "\"data\":[{\"hongbao_id\":\"11\",\"num\":2,\"type_text\":\"普通红包\",\"bjine\":\"1.00\"}]}"));
        assertEquals("2", p.getTotalPage());
        assertEquals("8.00", p.getSumJine());
        assertEquals("11", p.getData().get(0).getHongbao_id());
        assertEquals("2", p.getData().get(0).getNum());
        assertEquals("1.00", p.getData().get(0).getBjine());
    }

    @Test
    public void receivedRedPacketsFromResponse() {
        // Same paged shape as the sent list; page 1 arrives as a number and reads back as the
        // string "1".
        RedPacketIn p = JsonUtil.getredPackets(resp("{\"page\":1,\"totalPage\":1,\"totalCount\":1,\"sumJine\":\"2.00\","
                + "\"data\":[{\"hongbao_id\":\"12\",\"jine\":\"2.00\",\"send_nick_name\":\"王五\"}]}"));
        assertEquals("1", p.getPage());
        assertEquals("王五", p.getData().get(0).getSend_nick_name());
    }

    @Test
    public void hongbaoDetailFromResponse() {
        // details is a nested array; its numeric status 0 comes back as the string "0".
        hongbao_detail_entity h = JsonUtil.gethongbao(resp("{\"type_text\":\"拼手气红包\",\"descr\":\"恭喜\",\"num\":2,"
                + "\"details\":[{\"status\":0,\"jine\":\"0.50\"}]}"));
        assertEquals("拼手气红包", h.getType_text());
        assertEquals("0", h.getDetails().get(0).getStatus());
        assertEquals("0.50", h.getDetails().get(0).getJine());
    }

    @Test
    public void lotteryHeadFromResponse() {
        // Two arrays under separate keys, zhongjiangtop and zhongjiangBoBao, each fill their own
        // list on the head entity, while the head counts stay strings.
        ChoujiangHeadEntity c = JsonUtil.getchoujiang(resp("{\"keYongChouJiangQuan\":\"2\",\"jiFen\":\"10\",\"shouYi\":\"1.0\","
                + "\"zhongjiangtop\":[{\"userName\":\"a\",\"jine\":\"5\"}],\"zhongjiangBoBao\":[{\"choujiangDate\":\"2026-01-01\",\"jine\":\"1\",\"userName\":\"b\"}]}"));
        assertEquals("2", c.getKeYongChouJiangQuan());
        assertEquals("a", c.getZhongjiangtop().get(0).getUserName());
        assertEquals("2026-01-01", c.getZhongjiangBoBao().get(0).getChoujiangDate());
    }

    @Test
    public void orderDetailFromResponse() {
        // addTime holds the text "null", not JSON null, and that text must come back unchanged;
        // orderGoods fills the nested goods list.
        OrderDetailsShoppingEntity o = JsonUtil.getOrderDSEntity(resp("{\"orderSn\":\"S1\",\"shippingFee\":\"0\",\"addTime\":\"null\",\"choujiangbili\":\"0.1\","
                + "\"orderGoods\":[{\"goodsName\":\"券\",\"quantity\":\"1\",\"code\":\"C9\",\"is_guoqitui\":\"1\"}]}"));
        assertEquals("S1", o.getOrderSn());
        assertEquals("null", o.getAddTime());
        assertEquals("C9", o.getOrderGoods().get(0).getCode());
        assertEquals("1", o.getOrderGoods().get(0).getIs_guoqitui());
    }

    @Test
    public void adsFromResponse() {
        // Here data is an array, so the parser reads the envelope's data as a list of ads.
        List<GuangGaoEntity> ads = JsonUtil.getGuangGao(resp("[{\"img\":\"a.png\",\"title\":\"t\",\"linkType\":\"1\",\"goodsId\":\"3\",\"storeId\":\"4\",\"cateId\":\"5\"}]"));
        assertEquals("a.png", ads.get(0).getImg());
        assertEquals("1", ads.get(0).getLinkType());
        assertEquals("4", ads.get(0).getStoreId());
    }

    @Test
    public void storesListWithCoupons() {
        // Each store carries its own coupon array under list, so parsing goes two levels deep.
        List<StoresListEntity> stores = JsonUtil.getStoresList(resp("[{\"store_id\":\"8\",\"store_name\":\"店\",\"distance\":\"120\",\"couponCounts\":\"1\","
                + "\"list\":[{\"goods_name\":\"代金券\",\"price\":\"9\",\"market_price\":\"10\",\"choujiang_bili\":\"0.2\"}]}]"));
        assertEquals("8", stores.get(0).getStore_id());
        assertEquals("120", stores.get(0).getDistance());
        assertEquals("代金券", stores.get(0).getList().get(0).getGoods_name());
        assertEquals("0.2", stores.get(0).getList().get(0).getChoujiang_bili());
    }

    @Test
    public void storeDetailFromResponse() {
        // conpons and goods are separate arrays whose items are read through the fields goods_name
        // and goods_id, not getters.
        StoresDetail d = JsonUtil.getStoresDetail(resp("{\"store_name\":\"店\",\"collect\":\"0\",\"commentcount\":\"2\",\"yye_time\":\"9-21\","
                + "\"conpons\":[{\"goods_name\":\"券\",\"price\":\"9\"}],\"goods\":[{\"goods_name\":\"菜\",\"goods_id\":\"6\"}]}"));
        assertEquals("0", d.getCollect());
        assertEquals("2", d.getCommentcount());
        assertEquals("券", d.getConpons().get(0).goods_name);
        assertEquals("6", d.getGoods().get(0).goods_id);
    }

    @Test
    public void sortFieldsForStoresAndGoods() {
        // Both sort-word entities map each sort key, such as distance_asc, to its label text one
        // to one.
        RankWordStore s = JsonUtil.getRankWordStore(resp("{\"distance_asc\":\"离我最近\",\"renjun_desc\":\"人均最高\"}"));
        assertEquals("离我最近", s.getDistance_asc());
        assertEquals("人均最高", s.getRenjun_desc());
        RankWordEntity g = JsonUtil.getWordEntity(resp("{\"price_asc\":\"价格最低\",\"sum_collects_desc\":\"收藏最多\"}"));
        assertEquals("价格最低", g.getPrice_asc());
        assertEquals("收藏最多", g.getSum_collects_desc());
    }

    @Test
    public void bankChannelsFromResponse() {
        List<BankCardChannel> channels = JsonUtil.getBankCardChannelList(resp("[{\"channelName\":\"建设银行\",\"channelCode\":\"CCB\"}]"));
        assertEquals("建设银行", channels.get(0).getChannelName());
        assertEquals("CCB", channels.get(0).getChannelCode());
    }

    @Test
    public void couponDetailFromDecodedData() {
        // The data has both goods_name and googs_name with the same value, and only getGoogs_name
        // is checked, so the test passes whichever key the parser reads; end_time stays text.
        ConponEntity c = JsonUtil.getConponDetail("{\"coupon_id\":\"1\",\"goods_name\":\"券\",\"googs_name\":\"券\",\"code\":\"X1\",\"end_time\":\"1700000000\"}");
        assertEquals("X1", c.getCode());
        assertEquals("券", c.getGoogs_name());
        assertEquals("1700000000", c.getEnd_time());
    }

    @Test
    public void versionFromResponse() {
        // updatedByForce is a JSON boolean and is read through isUpdatedByForce, unlike the other
        // fields, which stay strings.
        Version v = JsonUtil.UpdateVersion(resp("{\"latestVersion\":\"1.2\",\"updatedByForce\":true,\"downloadUrl\":\"http://x/app.apk\"}"));
        assertEquals("1.2", v.getLatestVersion());
        assertTrue(v.isUpdatedByForce());
        assertEquals("http://x/app.apk", v.getDownloadUrl());
    }

    @Test
    public void bindBankCardGivesTheMessage() {
        // bindBankCard returns the envelope's msg text; data here is an empty string.
        assertEquals("绑定成功", JsonUtil.bindBankCard("{\"result_code\":200,\"msg\":\"绑定成功\",\"data\":\"\"}"));
    }

    @Test
    public void missingDataGivesNullOrEmptyList() {
        // A non-200 envelope without data gives null for a single entity, and text that is not
        // JSON gives an empty list rather than an exception or null.
        assertNull(JsonUtil.getStoresDetail("{\"result_code\":500,\"msg\":\"错误\"}"));
        assertTrue(JsonUtil.getStoresList("not json").isEmpty());
    }
}
