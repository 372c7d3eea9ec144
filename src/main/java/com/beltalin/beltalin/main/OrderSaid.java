/*
 * Lets the user rate and review a purchased item. onCreate reads the order and goods extras,
 * builds the views and starts OrderDetailsLoadTask. The chosen photos are kept as file paths in
 * photos and shown in a grid by PhotoAdapter. A camera result adds one saved file, while an album
 * result replaces the whole list. Submitting, by button or by editor action, shows a progress
 * dialog and starts EvaluateSubmitTask only when a user id is stored.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.util.Bimp;
import com.beltalin.jibaobao.util.BitMapUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.GoodsListAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class OrderSaid extends Activity implements OnClickListener {
	private ImageView backButton;
	TextView itemNameText;
	TextView goodsCountText;
	TextView moneyText;
	TextView specText;
	TextView spec2Text;
	ImageView goodsImage;
	EditText appraiseEdit;
	TextView satisfactionText;
	TextView satisfactionDescText;
	private RatingBar ratingBar;
	private Button commitButton;
	private RelativeLayout itemLayout;
	String orderId;
	String recId;
	private String name;
	private String number;
	private String price;
	private String pic;
	private String spec;
	String goodsId;
	String userId;

	// 相册资源文件
	ArrayList<String> photos;

	int photoCount;

	private ImageView addPhotoButton;
	private GridView photoGrid;
	PhotoAdapter photoAdapter;

	/**
	 * Request codes that onActivityResult uses to tell camera results from album results.
	 */
	protected static final int REQUEST_CAMERA = 1;// 相机
	public static final int REQUEST_ALBUM = 2;// 相册
	ListView orderListView;
	GoodsListAdapter itemAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.order_said);

		Intent itt = getIntent();
		orderId = itt.getStringExtra("orderId");
		recId = itt.getStringExtra("recId");
		name = itt.getStringExtra("name");
		number = itt.getStringExtra("number");
		price = itt.getStringExtra("price");
		pic = itt.getStringExtra("pic");
		goodsId = itt.getStringExtra("goodsId");
		spec = itt.getStringExtra("guige");
		// Created before initViews, because PhotoAdapter.getCount reads the list as soon as the
		// grid gets its adapter.
		photos = new ArrayList<String>();
		initViews();
		loadOrder();
	}

	private void initViews() {
		itemNameText = (TextView) findViewById(R.id.tv_item_name);
		goodsCountText = (TextView) findViewById(R.id.tv_goods_shu);
		moneyText = (TextView) findViewById(R.id.tv_momey);
		goodsImage = (ImageView) findViewById(R.id.iv_tu_icon);
		ratingBar = (RatingBar) findViewById(R.id.order_rating_bar);
		appraiseEdit = (EditText) findViewById(R.id.et_appraise);
		backButton = (ImageView) findViewById(R.id.iv_aol_back);
		commitButton = (Button) findViewById(R.id.btn_appraise_commit);
		addPhotoButton = (ImageView) findViewById(R.id.iv_photo);
		satisfactionText = (TextView) findViewById(R.id.tv_man_yi_du);
		satisfactionDescText = (TextView) findViewById(R.id.man_yi_miaoshu);
		itemLayout = (RelativeLayout) findViewById(R.id.rl_os_item);
		orderListView = (ListView) findViewById(R.id.lv_order_said2);
		specText = (TextView) findViewById(R.id.tv_guige);
		spec2Text = (TextView) findViewById(R.id.tv_guige2);

		itemLayout.setOnClickListener(this);
		addPhotoButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		photoGrid = (GridView) findViewById(R.id.gv_photo);
		// Rating changes and the editor's action key are handled by separate listener classes that
		// receive this activity.
		ratingBar
				.setOnRatingBarChangeListener(new RatingChangeListener(OrderSaid.this));

		this.photoAdapter = new PhotoAdapter();
		this.photoGrid.setAdapter(photoAdapter);
		this.appraiseEdit.setOnEditorActionListener(new SubmitEditorActionListener(OrderSaid.this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_aol_back:
			finish();
			break;
		case R.id.btn_appraise_commit:
			commitAppraise();
			break;
		case R.id.rl_os_item:
			// Tapping the item row opens the goods detail screen for the goodsId extra.
			intent = new Intent(this, DJKGoodsDetailActivity.class);
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
			break;
		case R.id.iv_photo:
			showPhotoDialog();
			break;
		default:
			break;
		}
	}

	// 提交评论
	private void commitAppraise() {
		// The user id is re-read on each submit; with no stored user, nothing happens and no
		// progress dialog is shown.
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");

		if (userId != null && !userId.equals("")) {
			PromptManager.showProgressDialog(this);
			new EvaluateSubmitTask(this, OrderSaid.this).execute(new View[0]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled results are dropped before data is touched, and data may be null in that case.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}

		switch (requestCode) {
		case OrderSaid.REQUEST_CAMERA:// 相机
			addCameraPhoto(data);
			break;
		case OrderSaid.REQUEST_ALBUM:// 相册
			// The album result replaces the list instead of appending to it. If the extra is
			// missing, photos becomes null and the adapter's getCount then throws.
			photos = data.getStringArrayListExtra("photos");
			refreshPhotos();
			break;
		default:
			break;
		}
	}

	private void refreshPhotos() {
		this.photoAdapter.notifyDataSetChanged();
	}

	/**
	 * 添加一张照片
	 * 
	 * @param data
	 */
	private void addCameraPhoto(Intent data) {
		// Camera photos are added only while fewer than five paths are held; with five already,
		// the new photo is dropped silently.
		if (photos.size() < 5) {
			Bitmap photo2 = (Bitmap) data.getExtras().get("data");
			// The Bitmap from the "data" extra is written to a file, and an empty returned path
			// means nothing is added.
			String filePath = BitMapUtil.saveBitmap(photo2);

			if (!StringUtils.isEmpty(filePath)) {
				// A media-scanner broadcast for the saved file is sent before its path joins the
				// list.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(filePath));
				intent.setData(uri);
				sendBroadcast(intent);
				photos.add(filePath);
				refreshPhotos();
			}
		}
	}

	/**
	 * 显示对话框
	 */
	private void showPhotoDialog() {
		// The positive button opens the camera and the negative button opens the album; their
		// listeners start the activity whose result arrives in onActivityResult.
		AlertDialog.Builder buider = new AlertDialog.Builder(this);
		buider.setMessage("请选择");
		buider.setTitle("温馨提示");
		buider.setPositiveButton("相机", new CameraPickListener(OrderSaid.this));
		buider.setNegativeButton("相册", new AlbumPickListener(OrderSaid.this));
		buider.create().show();
	}

	private void loadOrder() {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		// Unlike commitAppraise, this starts the task even when no user id is stored.
		new OrderDetailsLoadTask(this, this).execute(new Void[0]);
	}

	class PhotoAdapter extends BaseAdapter {
		final OrderSaid activity = OrderSaid.this;

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflated rows keep their two image views in a ViewHolder tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = View.inflate(OrderSaid.this, R.layout.item_photo,
						null);
				holder = new ViewHolder();
				holder.photoView = (ImageView) convertView
						.findViewById(R.id.iv_photos);
				holder.deleteView = (ImageView) convertView
						.findViewById(R.id.iv_delete_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 通过图片工具 拿到filesystem上的bitmap;
			try {
				// The image is decoded from its file path on every bind. On IOException a recycled
				// row keeps its previous bitmap.
				Bitmap photo = Bimp.revitionImageSize(photos.get(position));
				holder.photoView.setImageBitmap(photo);
				holder.deleteView.setImageResource(R.mipmap.img_pingjia_03);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// A new listener is attached on each bind, because a recycled row may now show a
			// different position.
			holder.deleteView
					.setOnClickListener(new PhotoRemoveClickListener(
							PhotoAdapter.this, position));
			
			return convertView;
		}

		class ViewHolder {
			ImageView photoView;
			ImageView deleteView;
		}
	}
}
