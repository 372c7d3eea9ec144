/*
 * Opens AlbumActivity with the current photo paths like the plain album listener, but it launches
 * through holder.context. The launch happens only when that context is an Activity; otherwise the
 * click does nothing. Results arrive under request code 2.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AppraiseAlbumSafeClickListener implements View.OnClickListener
{
	final BaseAppraiseActivity.AppraiseHolder holder;
	
	AppraiseAlbumSafeClickListener(BaseAppraiseActivity.AppraiseHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(holder.context, AlbumActivity.class);
		intent.putStringArrayListExtra("photos", holder.activity.photoPaths);
		
		if (holder.context instanceof Activity)
		{
			((Activity)holder.context).startActivityForResult(intent, 2);
		}
	}
	
}
