/*
 * Finishes the MyFriendDetail activity it holds whenever the view is clicked, without setting a
 * result.
 */
package com.beltalin.beltalin.main;

import android.view.View;

class FriendDetailBackListener implements View.OnClickListener {
    final MyFriendDetail owner;

    FriendDetailBackListener(MyFriendDetail activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
