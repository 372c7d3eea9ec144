/*
 * Adds nothing to DJKAsyncTask; the constructor only passes the context on to the superclass.
 */
package com.beltalin.jibaobao.util;

import android.content.Context;

import com.beltalin.beltalin.util.DJKAsyncTask;

/**
 * 带网络检查的后台任务（即 DJKAsyncTask）
 */
public class JBBAsyncTask<Params, Progress, Result> extends DJKAsyncTask<Params, Progress, Result> {

	public JBBAsyncTask(Context context) {
		super(context);
	}

}
