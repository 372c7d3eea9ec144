/*
 * Handles a pull-down on the comment list. The kept comments are cleared and pageIndex is reset to
 * 1 before loadComments, so the list is rebuilt from the first page.
 */
package com.beltalin.jibaobao.fragment;

import com.beltalin.jibaobao.view.PullToRefreshView;

class CommentRefreshListener implements PullToRefreshView.OnRefreshListener{
    final BaseCommentFragment fragment;

    CommentRefreshListener(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view)
    {
        this.fragment.comments.clear();
        this.fragment.pageIndex = 1;
        this.fragment.loadComments();
    }

}
