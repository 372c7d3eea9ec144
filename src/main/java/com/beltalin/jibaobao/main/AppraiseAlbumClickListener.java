/*
 * Click handler that opens AlbumActivity with the activity's current photoPaths list under
 * "photos". It starts the album through holder.activity with request code 2, so the result comes
 * back to that activity.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.view.View;

class AppraiseAlbumClickListener implements View.OnClickListener
{
	final BaseAppraiseActivity.AppraiseHolder holder;
	
	AppraiseAlbumClickListener(BaseAppraiseActivity.AppraiseHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(holder.context, AlbumActivity.class);
		intent.putStringArrayListExtra("photos", holder.activity.photoPaths);
		holder.activity.startActivityForResult(intent, 2);
	}
	
}
