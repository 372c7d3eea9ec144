/*
 * Row click handler for the friends list that opens MyFriendDetail for the tapped entry.
 */
package com.beltalin.beltalin.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class FriendItemClickListener implements AdapterView.OnItemClickListener {

	final DJKActivityMyFriends friendsActivity;

	FriendItemClickListener(final DJKActivityMyFriends pFriendsActivity) {
		super();

		this.friendsActivity = pFriendsActivity;
	}

	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		final Intent intent = new Intent(this.friendsActivity, MyFriendDetail.class);

		final Bundle bundle = new Bundle();
		// position indexes friendsActivity.friends directly, so the list has to match the
		// adapter's rows. The entry is cast to Serializable and stored under the key "infos" for
		// the detail screen.
		bundle.putSerializable("infos", (Serializable) friendsActivity.friends.get(position));
		intent.putExtras(bundle);

		this.friendsActivity.startActivity(intent);
	}
}
