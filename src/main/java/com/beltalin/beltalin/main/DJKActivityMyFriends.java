/*
 * Lists the user's friends with pull-to-refresh. onCreate reads the stored userId and binds a
 * FriendAdapter to the friends list instance held here. It then starts the first load with type 0
 * and wires the item, back, header-refresh and footer-refresh listeners. Every load goes through
 * loadFriends, which starts a FriendsLoadTask only when a userId is stored.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltalin.jibaobao.entity.Myfriend;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.PullToRefreshView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.FriendAdapter;

import java.util.ArrayList;
import java.util.List;

/** 好友列表。 */
public class DJKActivityMyFriends extends Activity implements View.OnClickListener {
	private static final int PAGE_SIZE = 20;
	int pageIndex = 1;
	int offset = 0;
	String userId;
	List<Myfriend> friends;
	PullToRefreshView refreshView;
	FriendAdapter friendAdapter;
	private ListView friendList;
	private ImageView backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_activitymyfriends);
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		friends = new ArrayList<Myfriend>();
		// The adapter holds the same list object as friends, so the field must not be reassigned
		// if the adapter is to see later contents.
		friendAdapter = new FriendAdapter(this,friends);
		friendList = (ListView) findViewById(R.id.lv_my_friend);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_friend);
		backButton = (ImageView) findViewById(R.id.iv_my_friend_back);
		friendList.setAdapter(friendAdapter);
		loadFriends(0);
		friendList.setOnItemClickListener(new FriendItemClickListener(this));
		backButton.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new FriendsRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new FriendsLoadMoreListener(this));
	}

	/**
	 * type is forwarded unchanged to the task; with an empty or missing userId no task is started
	 * and nothing is loaded.
	 */
	final void loadFriends(int type) {
		if (!(userId == null || userId.equals(""))) {
			FriendsLoadTask task = new FriendsLoadTask(this, this, type);
			task.execute(new Void[0]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_my_friend_back:
			finish();
			break;
		}
	}
}
