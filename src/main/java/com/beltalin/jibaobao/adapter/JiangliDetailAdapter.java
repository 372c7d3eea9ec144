/*
 * Shows reward income records with ChongzhiDetailAdapter's row and binding, passing the
 * JiangLiDetailInfo list straight to it.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;

import com.beltalin.jibaobao.entity.JiangLiDetailInfo;

import java.util.List;

/**
 * 奖励收益明细列表（金额、说明、时间），与充值明细同样的行。
 */
public class JiangliDetailAdapter extends ChongzhiDetailAdapter {

	public JiangliDetailAdapter(Context context, List<JiangLiDetailInfo> records) {
		super(context, records);
	}
}
