/*
 * Message handler for ChouJiangActivity. Code 0 builds the guajiang page address from the
 * activity's userId and the static orderId, stores it in activity.url and loads it into the
 * WebView. Code 1 calls requestDraw, and other codes are ignored.
 */
package com.beltalin.jibaobao.main;

import android.os.Handler;
import android.os.Message;

class ChouJiangHandler extends Handler
{
	final ChouJiangActivity activity;
	
	ChouJiangHandler(ChouJiangActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		
		super.handleMessage(msg);
		if (msg.what == 0)
		{
			activity.url = "http://app.shop.example/api/guajiang?userId=" + activity.userId + "&orderId=" + ChouJiangActivity.orderId;
			activity.webView.loadUrl(activity.url);
		}
		else if (msg.what == 1)
		{
			activity.requestDraw();
		}
	}
	
}
