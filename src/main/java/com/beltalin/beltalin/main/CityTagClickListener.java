/*
 * Handles a tap on a city label. The tapped view is cast to TextView; when it carries a tag, its
 * tag and text are passed to CityAdapter.returnSelectedCity.
 */
package com.beltalin.beltalin.main;

import android.view.View;
import android.widget.TextView;

class CityTagClickListener implements View.OnClickListener {
	
	CityTagClickListener(SelectQyzyCityActivity.CityAdapter callback){
		this.callback = callback;
	}

	final SelectQyzyCityActivity.CityAdapter callback;

	@Override
	public void onClick(View v) {
		TextView tag_tag = (TextView) v;
		if (tag_tag.getTag() != null) { // 点击tag时，回传相关数据
			callback.returnSelectedCity(tag_tag.getTag().toString(), tag_tag
					.getText().toString());
		}
	}
}
