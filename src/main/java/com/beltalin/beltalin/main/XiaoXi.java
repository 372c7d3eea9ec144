/*
 * Static message screen whose back image closes it through XiaoXiCloseListener.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.beltalin.beltalin.R;

public class XiaoXi extends Activity {
	private ImageView iv_msg_back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoxi);
		iv_msg_back = (ImageView) findViewById(R.id.iv_msg_back);
		iv_msg_back.setOnClickListener(new XiaoXiCloseListener(this));
	}
}
