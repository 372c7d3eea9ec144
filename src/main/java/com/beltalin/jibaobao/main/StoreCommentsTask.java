/*
 * Loads the first three comments for host.storeId. When any arrive, it shows host.commentLayout
 * with a CommentAdapter tagged "stores". An empty response or comment list leaves the layout as it
 * was.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.beltalin.jibaobao.adapter.CommentAdapter;
import com.beltalin.jibaobao.entity.Comment;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美食商户评论异步加载任务。
 */
class StoreCommentsTask extends JBBAsyncTask<Void, Void, String> {

	private final food_main_business_activity host;

	StoreCommentsTask(food_main_business_activity host, Context context) {
		super(context);
		this.host = host;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchComments();
	}

	@Override
	protected void onPostExecute(String result) {
		showComments(result);
	}

	protected String fetchComments() {
		Map<String, String> values = new HashMap<String, String>();
		// Only page 1 with three entries is fetched; this task does no paging.
		values.put("page", "1");
		values.put("pageSize", "3");
		values.put("storeId", host.storeId);
		String mParams = PostUtil.createParams("Stores.comments", values, false, host);
		return HttpUtil.post("http://api.service.example/api/call", mParams);
	}

	protected void showComments(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			List<Comment> comments = JsonUtil.getComment(result);
			// The section is revealed only when at least one comment comes back.
			if (comments.size() != 0) {
				host.commentLayout.setVisibility(View.VISIBLE);
				host.commentList.setAdapter(new CommentAdapter(host, comments, "stores"));
			}
		}
	}
}
