package com.beltalin.jibaobao.main;

import com.beltalin.beltalin.main.BuyGoodsSuccess;

/**
 * 购买成功页面（extra orderId），与 DJK 的购买成功是同一个页面
 */
public class BuyGoodsSuccessActivity extends BuyGoodsSuccess {
}
