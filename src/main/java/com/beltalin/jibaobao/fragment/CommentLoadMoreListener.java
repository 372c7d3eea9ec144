/*
 * Advances a BaseCommentFragment to its next comment page when the pull-to-refresh view asks for
 * more, bumping pageIndex before reloading.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class CommentLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final BaseCommentFragment context;

    CommentLoadMoreListener(BaseCommentFragment fragment) {
        this.context = fragment;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        ++this.context.pageIndex;
        this.context.loadComments();
    }
}
