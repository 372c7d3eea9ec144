/*
 * Lets the user pick photos from the device's albums and hands the chosen paths back to the
 * calling screen. onCreate takes the caller's "photos" list as the live selection, and initViews
 * merges every image bucket from AlbumHelper into one path list for the grid. The grid adapter
 * receives both lists, so checking and unchecking act on the same selectedPaths object that the
 * confirm button returns. updateButtonState needs the buttons, so it can only run after initViews.
 * Back returns CANCEL_CODE without data, and confirm returns the list under "photos" with
 * RESULT_OK.
 */
package com.beltalin.jibaobao.main;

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

import com.beltalin.jibaobao.AppResources.DrawableRes;
import com.beltalin.jibaobao.AppResources.IdRes;
import com.beltalin.jibaobao.AppResources.LayoutRes;
import com.beltalin.jibaobao.AppResources.StringRes;
import com.beltalin.jibaobao.adapter.PhotoGridAdapter;
import com.beltalin.jibaobao.entity.ImageBucket;
import com.beltalin.jibaobao.entity.ImageItem;
import com.beltalin.jibaobao.util.AlbumHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {
	private Intent intent;
	/**
	 * Same value as Activity.RESULT_CANCELED (0), so callers handle it as an ordinary cancel.
	 */
	public static final int CANCEL_CODE = 0;
	private AlbumHelper albumHelper;
	/**
	 * Used in this class only as the second number in the confirm button's counter text.
	 */
	public static final int MAX_SELECTED = 9;
	private Context context;
	private GridView gridView;
	private TextView emptyText;
	private PhotoGridAdapter adapter;
	Button confirmButton;
	/**
	 * Static, so each onCreate decodes it again and replaces the one every instance shares.
	 */
	public static Bitmap emptyBitmap;
	private Button previewButton;
	public List<ImageBucket> bucketList;
	ArrayList<String> allPaths;
	ArrayList<String> selectedPaths;
	private ImageView backImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.camera_album);

		context = getApplicationContext();
		// The caller must supply this list, because updateButtonState reads its size as soon as
		// onCreate finishes; it is the same object that is passed to the adapter and returned on
		// confirm.
		selectedPaths = getIntent().getStringArrayListExtra("photos");

		emptyBitmap = BitmapFactory.decodeResource(
				getResources(), DrawableRes.camera_no_pictures);
		// Order matters: initViews creates the adapter and buttons that bindListeners and
		// updateButtonState then use.
		initViews();
		bindListeners();
		updateButtonState();
	}

	private void initViews() {

		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());
		bucketList = albumHelper.getImagesBucketList(true);
		allPaths = new ArrayList<String>();
		// Paths are appended bucket by bucket in list order; a path found in two buckets appears
		// twice in the grid.
		for (int i = 0; i < bucketList.size(); i++) {
			List<ImageItem> imageList = bucketList.get(i).imageList;
			for (ImageItem item : imageList) {
				allPaths.add(item.imagePath);
			}
		}

		backImage = (ImageView) findViewById(IdRes.iv_album_back);
		backImage.setOnClickListener(new CancelClickListener());

		previewButton = (Button) findViewById(IdRes.preview);

		intent = getIntent();

		gridView = (GridView) findViewById(IdRes.myGrid);
		adapter = new PhotoGridAdapter(this, allPaths, selectedPaths, true);
		gridView.setAdapter(adapter);
		emptyText = (TextView) findViewById(IdRes.myText);
		// The grid hides itself and shows this text when allPaths is empty, for example when no
		// bucket holds any image.
		gridView.setEmptyView(emptyText);
		confirmButton = (Button) findViewById(IdRes.ok_button);
		
		
	}

	private void bindListeners() {
		adapter.setOnCheckListener(new PhotoCheckListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener());
	}

	/**
	 * 删除选中的图片
	 * 
	 * @param path
	 * @return 该图片是否为选中图片
	 */
	final boolean unselectPhoto(String path) {
		// List.remove(Object) drops only the first match, so a duplicated path would leave one
		// copy selected while this still returns true.
		if (selectedPaths.contains(path)) {
			selectedPaths.remove(path);
			return true;
		}
		return false;
	}

	public void updateButtonState() {
		// Preview and confirm are enabled together only while at least one photo is selected.
		if (selectedPaths.size() > 0) {
			previewButton.setEnabled(true);
			confirmButton.setEnabled(true);
		} else {
			previewButton.setEnabled(false);
			confirmButton.setEnabled(false);
		}
		// The counter format gets the selected count and the maximum; with 3 photos picked it
		// receives (3, 9).
		confirmButton.setText(String.format(
				getResources().getString(StringRes.viewpager_indicator),
				selectedPaths.size(), MAX_SELECTED));
	}

	private class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			setResult(CANCEL_CODE);
			finish();
		}
	}

	private class ConfirmClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A local Intent that hides the intent field; the result carries the current
			// selectedPaths under the same "photos" key the caller used.
			Intent intent = new Intent();
			intent.putStringArrayListExtra("photos", selectedPaths);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onRestart() {
		// Refreshes the buttons when the activity returns to the foreground, so changes made to
		// selectedPaths in the meantime show up.
		updateButtonState();
		super.onRestart();
	}
}
