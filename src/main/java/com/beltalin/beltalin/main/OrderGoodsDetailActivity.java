/*
 * Lists the goods of an order. initViews takes a JSON array string from the "goodsDetails" extra
 * and creates an empty list, so it must run before parseDetails. parseDetails converts each array
 * element with Gson into a GoodsOrderDetail and hands the list to OrderGoodDetailAdapter.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.OrderGoodDetailAdapter;
import com.beltalin.beltalin.entity.GoodsOrderDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderGoodsDetailActivity extends Activity implements OnClickListener{

	private List<GoodsOrderDetail> goodsDetails;
	private ListView listView;
	private String detailsJson = null;
	private ImageView backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_goods_detail);
		
		initViews();
		
		parseDetails();
	}

	public void parseDetails() {
		try {
			// Malformed JSON throws JSONException, which is only logged. The adapter is still set
			// with whatever was parsed before the failure; for example, if element 3 is not an
			// object, items 0 to 2 are shown.
			JSONArray objs = new JSONArray(detailsJson);
			for (int i = 0; i < objs.length(); i++) {
				JSONObject obj = objs.getJSONObject(i);
				// Each element is turned back into a string and mapped by a new Gson instance.
				GoodsOrderDetail gs = new Gson().fromJson(obj.toString(), GoodsOrderDetail.class);
				goodsDetails.add(gs);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listView.setAdapter(new OrderGoodDetailAdapter(OrderGoodsDetailActivity.this, goodsDetails));
	}
	
	public void initViews(){
		Intent in = getIntent();
		detailsJson = in.getStringExtra("goodsDetails");
		goodsDetails = new ArrayList<GoodsOrderDetail>();
		
		backButton = (ImageView) findViewById(R.id.iv_order_goods_detail_back);
		listView = (ListView) findViewById(R.id.lv_order_goods_detail);
		
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_order_goods_detail_back:
			finish();
			break;
		}
	}

}
