package com.beltalin.jibaobao.entity;

/**
 * 奖励收益明细的一行：说明、数额、时间，与充值明细相同。
 */
public class JiangLiDetailInfo extends CZDetailInfo {
}
