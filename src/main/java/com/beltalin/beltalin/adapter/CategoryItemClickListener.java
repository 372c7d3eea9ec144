/*
 * Tap handler for a category image. With a non-empty category id it opens GoodsListActivity,
 * passing that id and the "ziying" flag set to true; with a null or empty id it shows a short
 * toast saying no goods are available yet.
 */
package com.beltalin.beltalin.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beltalin.beltalin.entity.DJKSelfCategory2;
import com.beltalin.beltalin.main.GoodsListActivity;

class CategoryItemClickListener implements View.OnClickListener {

	final CategoryAdapter2 owner;
	final DJKSelfCategory2 category;
	
	CategoryItemClickListener(CategoryAdapter2 owner, DJKSelfCategory2 category){
		this.owner = owner;
		this.category = category;
	}
	
	@Override
	public void onClick(View v) {
		String cateId = category.getCateId();
		if (cateId != null && !cateId.equals("")) {
			Intent intent = new Intent(owner.context, GoodsListActivity.class);
			intent.putExtra("ziying", true);
			intent.putExtra("cateId", cateId);
			owner.context.startActivity(intent);
		} else {
			Toast.makeText(owner.context, "暂无此类商品，敬请期待", Toast.LENGTH_SHORT).show();
		}
	}

}
