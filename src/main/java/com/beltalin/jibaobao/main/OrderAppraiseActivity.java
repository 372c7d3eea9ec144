/*
 * Submits an order review. It shows a toast and stops if no user is logged in or the goods or shop
 * id is blank; otherwise it shows a progress dialog and starts an upload task.
 */
package com.beltalin.jibaobao.main;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;

import java.util.ArrayList;

public class OrderAppraiseActivity extends BaseAppraiseActivity {

	@Override
	public String getOrderIdKey() {
		return "orderId";
	}

	@Override
	public void submitComment(String orderId, String goodsId, String shopId,
			String serviceScore

	, String paceScore, String effectScore, String content, String type,
			final ArrayList<String> imageUrls) {
		if (StringUtils.isEmpty(AppConfig.userId)) {
			PromptManager.showToast(OrderAppraiseActivity.this, "请登录后评价！！");
		} else if (StringUtils.isBlank(goodsId)
				|| StringUtils.isBlank(shopId)) {
			PromptManager.showToast(OrderAppraiseActivity.this, "请选择订单后评论！！");
		} else {
			PromptManager.showProgressDialog(OrderAppraiseActivity.this);
			// The task receives orderId, goodsId, shopId, effectScore, content and type in that
			// order, plus the image URL list.
			new CommentUploadTask(this, getApplicationContext(), imageUrls)
					.execute(new String[] {orderId, goodsId, shopId, effectScore, content,
							type});
		}

	}

}
