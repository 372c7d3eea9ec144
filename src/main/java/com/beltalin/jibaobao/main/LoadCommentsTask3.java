/*
 * Fetches comments for the voucher detail screen's goodsId through CategoryDao in the background.
 * It calls getComments with the fixed arguments "1" and "3". When the list is non-empty, it shows
 * the comments in detailListView with a count label. An empty list hides the comment container. A
 * null list changes nothing.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.CommentAdapter;
import com.beltalin.jibaobao.api.CategoryDao;
import com.beltalin.jibaobao.entity.Comment;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.List;

class LoadCommentsTask3 extends JBBAsyncTask {
    final VoucherDetailActivity activity;

    LoadCommentsTask3(VoucherDetailActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchComments((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showComments((List<Comment>) result);
    }
	
	protected List<Comment> fetchComments(Void... params) {
        // Uses the application context, so the DAO does not hold the activity itself.
        List<Comment> list = new CategoryDao(activity.getApplicationContext()).getComments(activity.goodsId,
                "1", "3");

        return list;
    }

    @SuppressWarnings("unchecked")
    protected void showComments(List<Comment> list) {
        super.onPostExecute(list);

        // A null result skips both branches, so the container keeps whatever visibility the layout
        // gave it.
        if (list != null) {
            if (list.size() > 0) {
                activity.commentContainer.setVisibility(View.VISIBLE);
                activity.detailListView.setAdapter(new CommentAdapter(activity, list, "goods"));
                // The count comes from list.size(), so it reports how many comments this fetch
                // returned (at most what the call asked for), not a server-wide total.
                activity.commitCountView.setText(String.format(activity.getResources().getString(
                        AppResources.StringRes.commit_count_text), list.size()));
            } else{
                activity.commentContainer.setVisibility(View.GONE);
            }
        }
    }
}
