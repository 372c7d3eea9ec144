package com.beltalin.jibaobao.entity;

/**
 * 营业额明细的一行：说明、数额、时间，与充值明细相同。
 */
public class YYEDetailInfo extends CZDetailInfo {
}
