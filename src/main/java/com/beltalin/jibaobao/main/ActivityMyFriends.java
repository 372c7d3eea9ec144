/*
 * Friend list screen. onCreate binds friendList to a FriendAdapter, attaches pull-refresh and
 * load-more listeners and runs the first load in replace mode. Each load starts FriendsListTask
 * for this activity. The task can use the shared page, totalCount and friendList state. Tapping a
 * row opens the friend detail screen with that row's Myfriend, and the back icon finishes.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beltalin.beltalin.adapter.FriendAdapter;
import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.entity.Myfriend;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友列表：下拉刷新、上拉加载更多，点击查看好友详情
 */
public class ActivityMyFriends extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	String userId;
	int page = 1;
	int totalCount;
	/**
	 * Given to FriendAdapter as this same object.
	 */
	List<Myfriend> friendList = new ArrayList<Myfriend>();
	FriendAdapter friendAdapter;
	PullToRefreshView refreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_activitymyfriends);
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		friendAdapter = new FriendAdapter(this, friendList);
		ListView listView = (ListView) findViewById(R.id.lv_my_friend);
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(this);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_friend);
		refreshView.setOnHeaderRefreshListener(new FriendsRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new FriendsLoadMoreListener(this));
		findViewById(R.id.iv_my_friend_back).setOnClickListener(this);
		loadFriends(0);
	}

	/**
	 * loadMode 为 0 时替换列表，1 时追加下一页
	 */
	final void loadFriends(int loadMode) {
		// Without a stored userId nothing loads, and the list stays empty.
		if (userId != null && !userId.equals("")) {
			new FriendsListTask(this, this, loadMode).execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ActivityMyFriendsDetail.class);
		// position indexes friendList directly; this lines up with the adapter rows because the
		// list has no header views. putExtra accepts the Myfriend only because it is Serializable
		// or Parcelable.
		intent.putExtra("infos", friendList.get(position));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_my_friend_back) {
			finish();
		}
	}
}
