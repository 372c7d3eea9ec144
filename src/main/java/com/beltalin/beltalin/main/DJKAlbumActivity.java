/*
 * Lets the user pick photos from the device. The caller's "photos" extra becomes selectedPaths,
 * which is shared with PhotoGridAdapter as the current selection. loadAlbums flattens every bucket
 * from AlbumHelper into allPaths for the grid. Confirm returns selectedPaths as "photos" with
 * RESULT_OK, and back returns RESULT_CANCELLED_CODE. updateButtons keeps preview and confirm
 * enabled only while something is selected.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.adapter.PhotoGridAdapter;
import com.beltalin.jibaobao.entity.ImageBucket;
import com.beltalin.jibaobao.entity.ImageItem;
import com.beltalin.jibaobao.util.AlbumHelper;
import com.beltalin.beltalin.R;

import java.util.ArrayList;
import java.util.List;

public class DJKAlbumActivity extends Activity {
	public static final int MAX_SELECTION = 5;
	private GridView imageGrid;
	private TextView emptyView;
	private PhotoGridAdapter gridAdapter;
	private AlbumHelper albumHelper;
	public List<ImageBucket> imageBuckets;
	ArrayList<String> allPaths;
	private ImageView backButton;
	ArrayList<String> selectedPaths;
	private Intent intent;
	private Context context;
	/**
	 * Static, so it is shared by all instances and re-decoded on every onCreate.
	 */
	public static Bitmap placeholderBitmap;
	Button confirmButton;
	private Button previewButton;
	/**
	 * Equal to Activity.RESULT_CANCELED, which is also 0.
	 */
	public static final int RESULT_CANCELLED_CODE = 0;

	/** 页面创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dajike_album);
		context = getApplicationContext();
		// getStringArrayListExtra returns null when the extra is absent, and updateButtons calls
		// size() on this list, so callers must pass "photos".
		selectedPaths = this.getIntent().getStringArrayListExtra("photos");
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.camera_no_pictures);
		// loadAlbums assigns gridAdapter and confirmButton, which bindListeners and updateButtons
		// use, so the order matters.
		loadAlbums();
		bindListeners();
		updateButtons();
	}

	/** 加载数据 */
	private void loadAlbums() {
		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());
		imageBuckets = albumHelper.getImagesBucketList(true);
		allPaths = new ArrayList<String>();
		// Paths are appended bucket by bucket: buckets of 3 and 2 images give 5 paths, the first
		// bucket's 3 first.
		for (int i = 0; i < imageBuckets.size(); i++) {
			List<ImageItem> imageItems = imageBuckets.get(i).imageList;
			for (ImageItem item : imageItems) {
				allPaths.add(item.imagePath);
			}
		}
		backButton = (ImageView) findViewById(R.id.iv_album_back);
		backButton.setOnClickListener(new CancelClickListener());
		previewButton = (Button) findViewById(R.id.preview);
		intent = this.getIntent();
		imageGrid = (GridView) findViewById(R.id.myGrid);
		gridAdapter = new PhotoGridAdapter(this, allPaths,selectedPaths, true);
		imageGrid.setAdapter(gridAdapter);
		emptyView = (TextView) findViewById(R.id.myText);
		imageGrid.setEmptyView(emptyView);
		confirmButton = (Button) findViewById(R.id.ok_button);
	}
	private class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			DJKAlbumActivity.this.setResult(RESULT_CANCELLED_CODE);
			DJKAlbumActivity.this.finish();
		}
	}
	/** 绑定监听器  */
	private void bindListeners() {
		gridAdapter.setOnSelectListener(new AlbumSelectListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener());
	}
	
	private class ConfirmClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent resultData = new Intent();
			resultData.putStringArrayListExtra("photos", DJKAlbumActivity.this.selectedPaths);
			DJKAlbumActivity.this.setResult(RESULT_OK, resultData);
			DJKAlbumActivity.this.finish();
		}
	}

	/** 若路径已选中则将其移除并返回true */
	final boolean unselectPath(String path) {
		boolean pathWasSelected;
		if (selectedPaths.contains(path)) {
			pathWasSelected = true;
			selectedPaths.remove(path);
		} else {
			pathWasSelected = false;
		}
		return pathWasSelected;
	}

	/**
	 * Two selected paths enable both buttons and format the confirm label with 2 and MAX_SELECTION
	 * 5; zero selected disables both.
	 */
	public void updateButtons() {
		if (selectedPaths.size() > 0) {
			previewButton.setEnabled(true);
			confirmButton.setEnabled(true);
		} else {
			previewButton.setEnabled(false);
			confirmButton.setEnabled(false);
		}
		confirmButton.setText(String.format(
				getResources().getString(R.string.viewpager_indicator),
				selectedPaths.size(), MAX_SELECTION));
	}

	/** 重启时刷新按钮状态 */
	@Override
	protected void onRestart() {
		// Refreshes the buttons when the screen comes back, since the selection list may have been
		// changed while it was stopped.
		updateButtons();
		super.onRestart();
	}
}
