/*
 * Loads one page of comments for a BaseCommentFragment off the UI thread and appends it to the
 * fragment's kept list. A new adapter is built over the whole accumulated list each time. Target,
 * mode and page number are read from the fragment when the task runs, and the page size is fixed
 * at ten.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.view.View;

import com.beltalin.jibaobao.adapter.CommentAdapter;
import com.beltalin.jibaobao.entity.Comment;
import com.beltalin.jibaobao.util.JBBAsyncTask;

import java.util.List;

class CommentLoadTask extends JBBAsyncTask{
    final BaseCommentFragment fragment;

    CommentLoadTask(BaseCommentFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return fetchComments((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        showComments((List)obj);
    }

    protected List<Comment> fetchComments(Void... avoid)
    {
        return this.fragment.fetchComments(this.fragment.targetId, this.fragment.mode, String.valueOf(this.fragment.pageIndex), "10");
    }

    protected void showComments(List<Comment> comments)
    {
        super.onPostExecute(comments);
        if(comments != null && comments.size() != 0)
        {
            this.fragment.comments.addAll(comments);
            CommentAdapter adapter = new CommentAdapter(this.fragment.getActivity(), this.fragment.comments, this.fragment.getMode());
            this.fragment.commentList.setAdapter(adapter);
        } else
        {
            // A null or empty page decrements pageIndex (for example 3 becomes 2). Only when it
            // was page 1 is the empty view shown as well.
            if(this.fragment.pageIndex == 1)
                this.fragment.emptyView.setVisibility(View.VISIBLE);
            this.fragment.pageIndex--;
        }
        // Both refresh indicators close whatever the result, so neither spinner is left open.
        this.fragment.refreshView.onHeaderRefreshComplete();
        this.fragment.refreshView.onFooterRefreshComplete();
    }
}
