/*
 * Adds no behavior of its own and only forwards the context and the list of
 * hongbao_detail_entity.details to the jibaobao HongbaoDetailAdapter constructor.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;

import com.beltalin.jibaobao.adapter.HongbaoDetailAdapter;
import com.beltalin.jibaobao.entity.hongbao_detail_entity;

import java.util.List;

/**
 * 与 jibaobao 的 HongbaoDetailAdapter 是同一个红包领取明细列表。
 */
public class HongBaoDetailAdapter extends HongbaoDetailAdapter {
	public HongBaoDetailAdapter(Context context, List<hongbao_detail_entity.details> details) {
		super(context, details);
	}
}
