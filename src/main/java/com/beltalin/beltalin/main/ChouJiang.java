/*
 * Runs the lucky-draw screen. onCreate binds the views, starts an asynchronous ranking load and
 * fills the nickname and avatar from the locally stored user record. A background check of all
 * network connections sets networkConnected, and the two draw buttons read it before doing
 * anything else. A draw then needs a stored userId and a positive number in remainingText, and
 * only then starts a LotteryTask with the chosen type string. The "more" button opens a popup
 * whose rule and query entries route back through the same onClick. Returning from any activity
 * started here reloads the ranking.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.adapter.TopWinnerAdapter;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.entity.ChoujiangHeadEntity;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.CircleImageView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.scene.ILoader;

public class ChouJiang extends Activity implements View.OnClickListener {
	/**
	 * Built in showWinnerDialog; each call replaces it with a new Dialog instance.
	 */
	Dialog winnerDialog;
	/** 是否已连接网络。 */
	private boolean networkConnected;
	private ConnectivityManager connectivityManager;
	private View popupView;
	private TextView ruleView;
	private TextView findView;
	LinearLayout winnerLayout;
	GridView winnerGrid;
	private ImageView backButton;
	private Context context;
	private ImageView moreButton;
	private AlphaAnimation bounceAnimation;
	private ImageView leftIcon, centerIcon, rightIcon;
	private ImageButton jifenButton, xianjinButton;
	TextView remainingText;
	TextView pointsText;
	TextView totalEarningsText;
	private ImageView winnerIcon;
	private CircleImageView avatarView;
	private TextView moneyText, phoneText, timeText;
	private TextView nickNameText;
	int retryCount = 0;
	int selectedIndex = 0;
	String userId;
	private GridView prizeGrid;
	public String pendingMessage;
	/**
	 * Twelve codes, the same count as the twelve drawables in prizeImages.
	 */
	int[] prizeTypes = new int[] { 1, 2, 3, 4, 5, 6, 11, 12, 13, 14, 15, 16 };
	int[] prizeImages = new int[] { R.drawable.img_y_09, R.drawable.img_y_11,
			R.drawable.img_y_10, R.drawable.img_y_08, R.drawable.img_y_07,
			R.drawable.img_y_xiexie, R.drawable.img_y_04, R.drawable.img_y_06,
			R.drawable.img_y_05, R.drawable.img_y_03, R.drawable.img_y_02,
			R.drawable.img_y_xiexie01 };
	int[] prizeLevels;
	ChoujiangHeadEntity headEntity = new ChoujiangHeadEntity();
	Handler handler = new ChouJiangHandler(this);
	
	private MyUserInfo userInfo;
	TopWinnerAdapter rankAdapter;
	ListView rankList;
	/**
	 * 中奖信息。
	 * @param time  中奖时间。
	 * @param money 中奖金额。
	 * @param phone 中奖手机号码。
	 */
	public void showWinnerInfo(String time, String money, String phone) {
		// Requires initViews to have run, since these fields are assigned there; as TextView
		// setters it must be called on the UI thread.
		timeText.setText(time);
		moneyText.setText(money);
		phoneText.setText(phone);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choujiang);
		// initViews must come first because loadUser writes to nickNameText and avatarView, which
		// initViews assigns.
		initViews();
		loadRankingList();
		loadUser();
	}

	private void loadUser() {
		// Re-reads the stored id; a non-empty id fills name and avatar from the UserDao record,
		// otherwise the name is cleared and the default head image is shown.
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if(userId != null && !userId.equals("")) {
			userInfo = new UserDao(this).queryOne(userId);
			nickNameText.setText(userInfo.getNickName());
			DJKApplication.getImageDisplayer().load(this, avatarView,
					userInfo.getPortrait(), ILoader.LOADER_TYPE.LIST_GENERAL,
					ILoader.DRWABLE.SMALL_LOADING_GENERAL);
		} else {
			nickNameText.setText("");
			avatarView.setBackgroundResource(R.drawable.img_head);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including the first show after onCreate, so the
		// icon animations restart each time.
		startAnimations();
	}

	/** 加载排行榜。 */
	public void loadRankingList() {
		// A new task is built per call because an AsyncTask instance can execute only once.
		RankingLoadTask task = new RankingLoadTask(this, this);
		task.execute();
	}

	/** 初始化界面。 */
	private void initViews() {
		timeText = (TextView) findViewById(R.id.tv_bobao_time);
		moneyText = (TextView) findViewById(R.id.tv_bobao_money);
		phoneText = (TextView) findViewById(R.id.tv_bobao_phone);
		xianjinButton = (ImageButton) findViewById(R.id.iv_ft_xianjin);
		jifenButton = (ImageButton) findViewById(R.id.iv_ft_jifen);
		leftIcon = (ImageView) findViewById(R.id.iv_ft_lift);
		centerIcon = (ImageView) findViewById(R.id.iv_ft_center);
		rightIcon = (ImageView) findViewById(R.id.iv_ft_right);
		nickNameText = (TextView) findViewById(R.id.tv_ft_name);
		winnerLayout = (LinearLayout) findViewById(R.id.ll_zhongjiang_bobao);
		remainingText = (TextView) findViewById(R.id.keYongChouJiangQuan);
		pointsText = (TextView) findViewById(R.id.jifen);
		totalEarningsText = (TextView) findViewById(R.id.zongshouyi);
		rankList = (ListView) findViewById(R.id.lv_paihangbang);
		avatarView = (CircleImageView) findViewById(R.id.iv_ft_head);
		backButton = (ImageView) findViewById(R.id.iv_choujiang_back);
		moreButton = (ImageView) findViewById(R.id.iv_choujiang_more);
		xianjinButton.setOnClickListener(this);
		jifenButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The same key is re-read in loadUser and isLoggedIn, so userId reflects the stored value
		// at the moment of each of those calls.
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		// 处理网络状态
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Runs the connectivity scan off the main thread; its result is only the side effect on
		// networkConnected.
		new NetworkCheckTask().execute();
	}
	private class NetworkCheckTask extends AsyncTask<String, Void, String> {
		/**
		 * Any exception from the scan is printed and dropped; the null return is never used.
		 */
		protected String runNetworkCheck(String... params) {
			try {
				checkNetworkState();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected String doInBackground(String... params) {
			return runNetworkCheck(params);
		}
	}
	// 网络状态处理
	private void checkNetworkState() {
		//返回所有网络连接信息
		NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
		// One CONNECTED entry among all networks is enough to set the flag; the loop never sets it
		// back to false.
		for (NetworkInfo networkInfo : networkInfos) {
			if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				networkConnected = true;
			}
		}
	}

	// 左右图标动画与中间图标闪烁动画。
	void startAnimations() {
		Animation leftAnim = AnimationUtils.loadAnimation(this, R.anim.set_lift);
		Animation rightAnim = AnimationUtils
				.loadAnimation(this, R.anim.set_right);
		leftIcon.startAnimation(leftAnim);
		rightIcon.startAnimation(rightAnim);
		// Fill-after keeps the side icons at the final position of their animations instead of
		// snapping back.
		leftAnim.setFillAfter(true);
		rightAnim.setFillAfter(true);
		// Fades from 0.1 to 1.0 alpha in 25 ms and repeats 20 more times, so 21 passes give about
		// 525 ms of flicker on the center icon.
		bounceAnimation = new AlphaAnimation(0.1F, 1.0F);
		bounceAnimation.setDuration(25L);
		bounceAnimation.setRepeatCount(20);
		bounceAnimation.setRepeatMode(-1);
		centerIcon.setAnimation(bounceAnimation);
		bounceAnimation.start();
	}

	/**
	 * With no stored id, shows a toast and opens Login with request code 10, then returns false so
	 * the caller starts no draw; onActivityResult later reloads the ranking.
	 */
	private boolean isLoggedIn() {
		userId = SharedPreferencesHelper.getValueByKey(this, "userId");
		if (!StringUtils.isNotEmpty(userId)) {
			Intent intent = new Intent(this, Login.class);
			CustomToast.showToast(this, "亲，请您先登录哦！", 800);
			startActivityForResult(intent, 10);
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		Animation leftAnim = AnimationUtils.loadAnimation(this, R.anim.set_lift);
		AnimationUtils.loadAnimation(this, R.anim.set_right);
		AnimationUtils.loadAnimation(this, R.anim.set_center);
		leftAnim.setRepeatCount(10);
		switch (v.getId()) {
		case R.id.iv_choujiang_back:
			finish();
			break;
		case R.id.iv_choujiang_more:
			showMorePopup();
			break;
		case R.id.iv_ft_xianjin:
			if (networkConnected) {
				if (isLoggedIn()) {
					// Integer.parseInt throws NumberFormatException if the label is not a plain
					// integer; for "3" the draw starts and the label is rewritten with the same
					// parsed 3.
					Integer usableCount = Integer.parseInt(remainingText
							.getText().toString());
					if (usableCount > 0) {
						startLottery("xianjin");
						remainingText.setText(usableCount + "");
					} else {
						CustomToast.showToast(this, "亲，您的抽奖权已用完！", 800);
					}
				}
			} else {
				CustomToast.showToast(this, "亲，请检查你的网络！", 800);
			}
			break;

		// Same checks as the xianjin case, starting a "jifen" draw; only the out-of-draws message
		// uses a platform Toast.
		case R.id.iv_ft_jifen:
			if (networkConnected) {
				if (isLoggedIn()) {
					Integer usableCount = Integer.parseInt(remainingText
							.getText().toString());
					if (usableCount > 0) {
						startLottery("jifen");
						remainingText.setText(usableCount + "");
					} else {
						Toast.makeText(this, "亲，您的抽奖权已用完！",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				CustomToast.showToast(this, "亲，请检查你的网络！", 800);
			}
			break;
		// These ids belong to the popup views, which showMorePopup registers with this activity as
		// listener.
		case R.id.tv_ft_rule:
			Intent intent = new Intent(this, ChouJiangRule.class);
			startActivity(intent);
			break;
		case R.id.tv_ft_find:
			Intent findintent = new Intent(this, ChouJiangQuery.class);
			startActivity(findintent);
			break;
		}
	}

	/**
	 * Builds a fresh popup on every tap; a PopupWindow needs a background drawable and focus to be
	 * dismissed by back or an outside touch.
	 */
	private void showMorePopup() {
		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// 这里指定布局
		View popLayout = inflater.inflate(R.layout.choujiang_pop, null);
		PopupWindow popupWindow = new PopupWindow(popLayout,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 响应返回键
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(moreButton);
		ruleView = (TextView) popLayout.findViewById(R.id.tv_ft_rule);
		findView = (TextView) popLayout.findViewById(R.id.tv_ft_find);
		ruleView.setOnClickListener(this);
		findView.setOnClickListener(this);
	}
	
	/**
	 * prizeType is the string passed by onClick, either "xianjin" or "jifen"; each draw gets its
	 * own task.
	 */
	private void startLottery(String prizeType) {
		LotteryTask task = new LotteryTask(this, this, prizeType);
		task.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		loadRankingList();
	}

	/**
	 * 显示中奖对话框。
	 */
	final void showWinnerDialog() {
		// Creates a new untitled dialog on each call and looks up its close button, grid and icon
		// from the dialog window before showing it.
		winnerDialog = new Dialog(this);

		// 请求没有标题栏的 window 特性。
		winnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 请求的窗口布局。
		winnerDialog.setContentView(R.layout.choujiang_popwindow);

		// 初始化控件。
		ImageView winnerClose = (ImageView) winnerDialog.getWindow()
				.findViewById(R.id.iv_close);

		// 关闭对话框事件。
		winnerClose.setOnClickListener(new DialogCloseListner(this));

		// 获取对话框所在的窗体。
		Window dialogWindow = winnerDialog.getWindow();

		// 获取窗口属性。
		dialogWindow.getAttributes();

		winnerGrid = (GridView) dialogWindow.findViewById(R.id.gv_zhongjiang);
		// The grid is sized from the stored screen width: for a width of 720 it becomes 710 wide
		// and 360 high.
		winnerGrid.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth - 10, AppConfig.screenWidth / 2));
		winnerIcon = (ImageView) dialogWindow.findViewById(R.id.iv_1);
		winnerDialog.show();
	}

	/**
	 * Adapts an array of drawable ids; getView inflates a fresh item for every position without
	 * reusing convertView, and the position serves as item id.
	 */
	class ImageAdapter extends BaseAdapter {
		private int[] imageIds;

		public ImageAdapter(int[] imageIds) {
			this.imageIds = imageIds;
		}

		@Override
		public int getCount() {
			return imageIds.length;
		}

		@Override
		public Object getItem(int position) {
			return imageIds[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(ChouJiang.this).inflate(
					R.layout.zhongjiang_item, null);
			ImageView imageView = (ImageView) v.findViewById(R.id.iv_1);
			imageView.setBackgroundResource(imageIds[position]);
			return v;
		}
	}
}
