/*
 * Shared comment list for stores and goods. getMode selects which argument key and API method
 * apply. onCreateView wires the pull listeners and starts CommentLoadTask. fetchComments performs
 * the blocking request for one page. The mode field is the image filter and is separate from
 * getMode; the image-only subclasses set it to 1 in their constructors.
 */
package com.beltalin.jibaobao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.Comment;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部评价：商家（参数 storeId）或商品（参数 goodsId）的评价列表，下拉刷新、上拉加载更多
 */
public abstract class BaseCommentFragment extends Fragment {
	List<Comment> comments = new ArrayList<Comment>();
	ListView commentList;
	View emptyView;
	PullToRefreshView refreshView;
	/** 商家或商品 id */
	String targetId;
	/** "0" 全部评价，"1" 只看晒图 */
	String mode = "0";
	int pageIndex = 1;

	/** 评价对象："stores" 或 "goods" */
	public abstract String getMode();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		boolean goods = "goods".equals(getMode());
		// Throws if no arguments bundle was set, because getArguments then returns null. A bundle
		// without the matching key leaves targetId null.
		targetId = getArguments().getString(goods ? "goodsId" : "storeId");
		View rootView = inflater.inflate(R.layout.fragment_comment, null);
		emptyView = rootView.findViewById(R.id.tv_comment_empty);
		commentList = (ListView) rootView.findViewById(R.id.lv_comment);
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_comment);
		refreshView.setOnHeaderRefreshListener(new CommentRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new CommentLoadMoreListener(this));
		loadComments();
		return rootView;
	}

	void loadComments() {
		// fetchComments returns the reply synchronously, so it belongs in this task's background
		// step rather than on the main thread.
		new CommentLoadTask(this, getActivity()).execute(new Void[0]);
	}

	/* 第 page 页评价（Stores.comments / Goods.comments），hasImg 为 "1" 时只取带图的 */
	public List<Comment> fetchComments(String targetId, String mode, String page, String pageSize) {
		boolean goods = "goods".equals(getMode());
		Map<String, String> params = new HashMap<String, String>();
		params.put(goods ? "goodsId" : "storeId", targetId);
		// Receives the mode field: 1 for the image-only subclasses, 0 otherwise.
		params.put("hasImg", mode);
		params.put("page", page);
		params.put("pageSize", pageSize);
		// A goods fragment calls Goods.comments with key goodsId, and a store fragment calls
		// Stores.comments with key storeId.
		String result = HttpUtil.post("http://api.service.example/api/call",
				PostUtil.createParams(goods ? "Goods.comments" : "Stores.comments", params, false, getActivity()));
		// An empty reply yields null rather than an empty list, so callers must handle null.
		return StringUtils.isNotEmpty(result) ? JsonUtil.getComment(result) : null;
	}
}
