/*
 * Base activity that lets subclasses add or remove a favourite from a list or detail view. Both
 * entry points first check the network with NetWorkUtil. Without a connection they show a
 * two-second toast and start nothing. With one, startCollect runs a CollectTask and startUncollect
 * runs a CollectDeleteTask, passing the ids and the views each task is given.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.NetWorkUtil;

/**
 * 收藏类基础Activity。
 */
public class DJKCollectActivity extends Activity {
	int collectCount = 0;
	public void startCollect(Context context, ImageView collectIcon,
			 String modelId,String id, ProgressBar bar, LinearLayout cancelBar, TextView countText) {
		if (NetWorkUtil.checkNet(context)) {
			CollectTask task = new CollectTask(this, this, modelId,id,collectIcon,
					countText, bar, cancelBar);
			task.execute(new Void[0]);
		} else {
			CustomToast.showToast(context, "请检查你的网络", 2000);
		}
	}

	public void updateCollectCount(int count) {

	}

	public void startUncollect(Context context, ImageView collectIcon,
			 String modelId,String id, ProgressBar bar, LinearLayout cancelBar, TextView countText) {
		if (NetWorkUtil.checkNet(context)) {
			CollectDeleteTask task = new CollectDeleteTask(this, this, modelId,id,
					cancelBar, collectIcon, countText, bar);
			task.execute(new Void[0]);
		} else {
			CustomToast.showToast(context, "请检查你的网络", 2000);
		}
	}
}
