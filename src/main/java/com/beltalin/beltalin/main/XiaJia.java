/*
 * Static screen whose back image finishes it through XiaJiaCloseListener. The back view is looked
 * up by the bind_bank_info_back id.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.beltalin.beltalin.R;

public class XiaJia extends Activity {
	private ImageView b_goods_back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_xiajia);
		b_goods_back = (ImageView) findViewById(R.id.bind_bank_info_back);
		b_goods_back.setOnClickListener(new XiaJiaCloseListener(this));
	}
}
