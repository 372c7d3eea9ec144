/*
 * Shows turnover records (YYEDetailInfo) with the same row and binding as ChongzhiDetailAdapter.
 */
package com.beltalin.jibaobao.adapter;

import android.content.Context;

import com.beltalin.jibaobao.entity.YYEDetailInfo;

import java.util.List;

/**
 * 营业额明细列表（金额、说明、时间），与充值明细同样的行。
 */
public class TurnoverAdapter extends ChongzhiDetailAdapter {

	public TurnoverAdapter(Context context, List<YYEDetailInfo> records) {
		super(context, records);
	}
}
