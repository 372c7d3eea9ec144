/*
 * Fetches comments for the goods shown by GoodsDetailActivity on a background thread, then shows
 * or hides the comment section on the UI thread. loadComments runs in doInBackground and
 * showComments in onPostExecute, writing into views the activity owns.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.adapter.CommentAdapter;
import com.beltalin.jibaobao.api.CategoryDao;
import com.beltalin.jibaobao.entity.Comment;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.List;

class LoadCommentsTask2 extends JBBAsyncTask {

	LoadCommentsTask2(GoodsDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	final GoodsDetailActivity activity;

	@Override
	protected Object doInBackground(Object[] params) {
		return loadComments((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showComments((List<Comment>) result);
	}

	protected List<Comment> loadComments(Void... params) {
		// goodsId is read from the activity when the task runs, along with the fixed arguments "1"
		// and "3".
		return new CategoryDao(activity.getApplicationContext()).fetchComments(activity.goodsId, "1", "3");
	}

	protected void showComments(List<Comment> result) {
		super.onPostExecute(result);
		// A null result leaves all comment views unchanged; an empty list hides the list layout
		// and shows the no-comment view instead.
		if (result != null) {
			if (result.size() > 0) {
				activity.commentLayout.setVisibility(View.VISIBLE);
				activity.commentList.setAdapter(new CommentAdapter(activity, result, "goods"));
			} else {
				activity.commentLayout.setVisibility(View.GONE);
				activity.noCommentView.setVisibility(View.VISIBLE);
			}
		}
	}
}
