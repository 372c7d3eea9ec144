/*
 * Shows a store's environment photos in a grid, for the storeId passed in the launching intent.
 * initViews reads that id and wires the grid and back button, then loadPhotos starts an
 * asynchronous task that is given this activity, giving it access to the package-visible storeId,
 * photos and environmentGrid fields.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.entity.Photos;

import java.util.List;

public class StorageDetailActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	List<Photos> photos;
	String storeId;
	GridView environmentGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_storage_detail);
		initViews();
		// Must run after initViews so that storeId and the grid exist before the task starts.
		loadPhotos();
	}
	public void initViews(){
		storeId = getIntent().getStringExtra("storeId");
		backButton = (ImageView) findViewById(AppResources.IdRes.iv_stores_detail_back);
		environmentGrid = (GridView) findViewById(AppResources.IdRes.gv_stotage_environment);
		environmentGrid.setOnItemClickListener(new EnvironmentItemClickListener(this));
		backButton.setOnClickListener(this);
	}
	public void loadPhotos() {
		new LoadPhotosTask(this,this).execute();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.IdRes.iv_stores_detail_back) {
			finish();
		}
	}
}
