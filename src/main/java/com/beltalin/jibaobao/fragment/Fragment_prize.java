/*
 * Drives a lottery screen. onCreateView inflates the layout, binds views and click handlers,
 * starts a background network probe, requests the winner list through PrizeIndexTask and fills the
 * header with the stored user's name and avatar. onResume replays the reel animations each time
 * the screen returns. A tap on either draw button only proceeds when the probe has seen a
 * connection, a user id is stored and the ticket count shown on screen is above zero; the draw
 * then goes to PrizeDrawTask. Coming back from the login screen (request code 10) reloads the
 * winners.
 */
package com.beltalin.jibaobao.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.AppResources.AnimRes;
import com.beltalin.jibaobao.AppResources.DrawableRes;
import com.beltalin.jibaobao.AppResources.IdRes;
import com.beltalin.jibaobao.AppResources.LayoutRes;
import com.beltalin.jibaobao.adapter.TopWinnerAdapter;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.ChoujiangHeadEntity;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.main.Activity_Main;
import com.beltalin.jibaobao.main.Choujiang_query;
import com.beltalin.jibaobao.main.Choujiang_rule;
import com.beltalin.jibaobao.main.Login_activity;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;

public class Fragment_prize extends Fragment implements View.OnClickListener {

    private ImageButton cashButton;   //    现金

    private ImageButton pointsButton;  //积分

    private TextView  ruleText;    //活动规则

    private TextView findText;     //   查询中奖结果

	private TextView nameText;


	private GridView giftGrid;

	int[] rewardIcons;

	private TextView timeText;   //时间

	private TextView moneyText;  //金额

	private TextView phoneText;   //手机卡

	TopWinnerAdapter rankAdapter;    //排行榜adapter

	int  currentIndex=0;

	TextView availableDrawText;    //可用抽奖券

	TextView pointsText;  //积分

	TextView totalIncomeText;  //总收益

	ListView rankList;   //排行榜

    Dialog winnerDialog;

	int prizeCount=0;

	private View rootView;

	private Context context;

	Activity_Main activity;

	GridView winnerGrid;

	private ImageView winnerImage;

	private ImageView liftImage;

	private ImageView centerImage;

	private ImageView rightImage;

	/**
	 * Re-read from preferences in initViews, refreshUserInfo and checkLogin, so it follows the
	 * latest login rather than the value at creation.
	 */
	String currentUserId;

	public String drawResult;


	/**
	 * Both arrays hold twelve entries, so an index valid in one is valid in the other.
	 */
	int[] prizeTypes={1,2,3,4,5,6,11,12,13,14,15,16};

	int[] prizeImageIds={DrawableRes.img_y_09,DrawableRes.img_y_11,DrawableRes.img_y_10,DrawableRes.img_y_08,DrawableRes.img_y_07,DrawableRes.img_y_xiexie,
			DrawableRes.img_y_04,DrawableRes.img_y_06,DrawableRes.img_y_05,DrawableRes.img_y_03,DrawableRes.img_y_02,DrawableRes.img_y_xiexie01};

	private ImageLoader imageLoader;

	private AlphaAnimation fadeAnimation;

	private ImageView headImage;

	ChoujiangHeadEntity headEntity=new ChoujiangHeadEntity();

	private MyUserInfo userInfo;
	/**
	 * Starts false and is only ever set to true, by NetworkCheckTask on a background thread, so
	 * draws stay blocked until the probe finds a connected network.
	 */
	private boolean networkConnected;
	private ConnectivityManager connectivityManager;

	Handler handler=new PrizeRollHandler(this);
	Thread rollThread;

	/**
	 * Must run after onCreateView has called initViews, since the three text views are null before
	 * that, and on the UI thread like any view update.
	 */
	public void setSummaryTexts(String time,String money,String phone){
		timeText.setText(time);
		moneyText.setText(money);
		phoneText.setText(phone);
	}

	/**
	 * Order matters: initViews binds the views that loadWinners and refreshUserInfo write into;
	 * the cast requires the host to be an Activity_Main.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_three, container,
        		false);
		activity=(Activity_Main) getActivity();
		initViews();

		loadWinners();


		refreshUserInfo();
		return rootView;
	}

	/**
	 * A stored non-empty id selects the cached user record. The name falls back from nickname to
	 * user name when the nickname is null, empty or the literal text "null". Without a portrait
	 * URL the avatar follows the gender code: "2" gives the female image, "1" or anything else the
	 * male one. With no id the name is blanked and the generic head is shown.
	 */
	private void refreshUserInfo() {
		currentUserId=SharedPreferencesHelper.getValueByKey(getActivity(), "userId");
		if(currentUserId!=null&&!currentUserId.equals("")){
			userInfo = AppGlobals.getUserDao().queryOne(currentUserId);
			String userName = userInfo.getNickName();
			if (userName==null||"".equals(userName)||"null".equals(userName)){
				userName = userInfo.getUserName();
			}
			nameText.setText(userName);

			String portrait = userInfo.getPortrait();
			if (portrait==null||"".equals(portrait)){
				String gender = userInfo.getGender();
				if ("1".equals(gender)) {
					headImage.setImageResource(DrawableRes.img_nan);
				} else if ("2".equals(gender)) {
					headImage.setImageResource(DrawableRes.img_nv);
				} else {
					headImage.setImageResource(DrawableRes.img_nan);
				}
			}else {
				imageLoader.displayImage(portrait, headImage, AppGlobals.getDisplayOptions());//头像
			}
		}else{
			nameText.setText("");
			headImage.setImageResource(DrawableRes.img_head);
		}
    }

	@Override
	public void onResume() {
		super.onResume();

		startAnimations();
	}

	/**
	 * Shows one drawable per grid position as the cell background; getItem returns the boxed
	 * resource id and getItemId the position. getView ignores convertView and inflates a new cell
	 * on every call.
	 */
	class PrizeImageAdapter extends BaseAdapter{
		private int[] imageIds;

		public PrizeImageAdapter(int[] imageIds) {
			super();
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
			View view=LayoutInflater.from(getActivity()).inflate(LayoutRes.zhongjiang_item, null);
			ImageView img=(ImageView) view.findViewById(IdRes.iv_1);
			img.setBackgroundResource(imageIds[position]);
			return view;
		}
		
	}
	

	public void loadWinners(){
		new PrizeIndexTask(Fragment_prize.this, getActivity()).execute(new Void[0]);
	}

	private void initViews() {
		currentUserId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");
		timeText = (TextView) rootView.findViewById(IdRes.tv_bobao_time);
		moneyText= (TextView) rootView.findViewById(IdRes.tv_bobao_money);
		phoneText= (TextView) rootView.findViewById(IdRes.tv_bobao_phone);
		cashButton=(ImageButton) rootView.findViewById(IdRes.iv_ft_xianjin);
		pointsButton=(ImageButton) rootView.findViewById(IdRes.iv_ft_jifen);
		liftImage= (ImageView) rootView.findViewById(IdRes.iv_ft_lift);
		centerImage= (ImageView) rootView.findViewById(IdRes.iv_ft_center);
		rightImage = (ImageView) rootView.findViewById(IdRes.iv_ft_right);
		ruleText=(TextView) rootView.findViewById(IdRes.tv_ft_rule);
		findText=(TextView) rootView.findViewById(IdRes.tv_ft_find);
		nameText=(TextView) rootView.findViewById(IdRes.tv_ft_name);
		winnerLayout = (LinearLayout) rootView.findViewById(IdRes.ll_zhongjiang_bobao);
		availableDrawText = (TextView) rootView.findViewById(IdRes.keYongChouJiangQuan);
		pointsText= (TextView) rootView.findViewById(IdRes.jifen);
		totalIncomeText= (TextView) rootView.findViewById(IdRes.zongshouyi);
		rankList = (ListView) rootView.findViewById(IdRes.lv_paihangbang);
		headImage= (ImageView) rootView.findViewById(IdRes.iv_ft_head);

		cashButton.setOnClickListener(this);
		pointsButton.setOnClickListener(this);
		ruleText.setOnClickListener(this);
		findText.setOnClickListener(this);
		
		// The shared ImageLoader is initialised here, before refreshUserInfo uses it to display
		// the portrait.
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(AppGlobals.getLoaderConfig());

		// The connectivity service is fetched before the task starts because checkNetwork reads it
		// on the background thread.
		connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCheckTask task = new NetworkCheckTask();
		task.execute();
	}

	/**
	 * Sets the flag when any reported network is in CONNECTED state; it never clears it.
	 */
	private void checkNetwork(){
		NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
		for (NetworkInfo info : networkInfos){
			if (info.getState()== NetworkInfo.State.CONNECTED){
				networkConnected=true;
			}
		}
	}


	/**
	 * context is assigned only here, so it is still null while onCreateView runs.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context=getActivity();

	}

	/**
	 * The side reels keep their end state through fill-after. The centre image flickers from 0.1
	 * to full opacity at 25 ms per pass, with 20 repeats after the first pass: 21 × 25 = 525 ms in
	 * all.
	 */
	void startAnimations() {
		Animation liftRollAnim= AnimationUtils.loadAnimation(getActivity(), AnimRes.set_lift);
		Animation rightRollAnim=AnimationUtils.loadAnimation(getActivity(), AnimRes.set_right);
		liftImage.startAnimation(liftRollAnim);
		rightImage.startAnimation(rightRollAnim);
		liftRollAnim.setFillAfter(true);
		rightRollAnim.setFillAfter(true);
		fadeAnimation=new AlphaAnimation(0.1f, 1.0f);
		fadeAnimation.setDuration(25);
		fadeAnimation.setRepeatCount(20);
		fadeAnimation.setRepeatMode(-1);
		centerImage.setAnimation(fadeAnimation);
		fadeAnimation.start();
	}


	/**
	 * With no stored id it shows a toast, opens the login screen with request code 10 and returns
	 * false; onActivityResult then reloads the winners.
	 */
	private boolean checkLogin(){
		currentUserId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");
		if(!StringUtils.isNotEmpty(currentUserId)){
			Intent gotoLogin=new Intent(getActivity(),Login_activity.class);
			Toast.makeText(getActivity(), "亲，请您先登录哦！", Toast.LENGTH_LONG).show();
			startActivityForResult(gotoLogin, 10);
			return false;
		}
		return true;
	}

	/**
	 * Both draw buttons pass the same gates in turn: network flag, login, then a positive ticket
	 * count parsed from the on-screen label, which must hold a plain integer. The cash button
	 * passes "xianjin" and the points button "jifen" to drawPrize. The rule and query links just
	 * open their screens.
	 */
	@Override
	public void onClick(View v) {
		Animation liftRollAnim=AnimationUtils.loadAnimation(getActivity(), AnimRes.set_lift);
		Animation rightRollAnim=AnimationUtils.loadAnimation(getActivity(), AnimRes.set_right);
		AnimationUtils.loadAnimation(getActivity(), AnimRes.set_center);
		int num;
		liftRollAnim.setRepeatCount(10);
		int id = v.getId();
		if (id == IdRes.iv_ft_xianjin) {
			if(networkConnected){
				if(checkLogin()){
					num=Integer.parseInt(availableDrawText.getText().toString());
					if(num>0){
						drawPrize("xianjin");
						availableDrawText.setText(""+num );
					}else{
						Toast.makeText(getActivity(), "亲，您的抽奖权已用完！", Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				Toast.makeText(getActivity(), "亲，请检查你的网络！", Toast.LENGTH_SHORT).show();
			}

		} else if (id == IdRes.iv_ft_jifen) {
            if(networkConnected){
				if(checkLogin()){
					String result = availableDrawText.getText().toString();
					num=Integer.parseInt(result);
					if(num>0){
						drawPrize("jifen");
						availableDrawText.setText(""+num);
					}else{
						Toast.makeText(getActivity(), "亲，您的抽奖权已用完！", Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				Toast.makeText(getActivity(), "亲，请检查你的网络！", Toast.LENGTH_SHORT).show();
			}


		} else if (id == IdRes.tv_ft_rule) {
			Intent rulesIntent=new Intent(getActivity(),Choujiang_rule.class);
			startActivity(rulesIntent);
		} else if (id == IdRes.tv_ft_find) {
			
			Intent winnerIntent=new Intent(getActivity(),
					Choujiang_query.class);
			startActivity(winnerIntent);
		}

	}
	
	/**
	 * The type string goes unchanged to PrizeDrawTask, which is executed asynchronously with no
	 * parameters.
	 */
	private void drawPrize(String type){
		new PrizeDrawTask(Fragment_prize.this, getActivity(), type).execute(new Void[0]);
	}

    /**
     * Any return from request code 10 triggers a reload, whatever the resultCode, so a cancelled
     * login also refreshes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 10){
            loadWinners();
        }
    }

	LinearLayout winnerLayout;
	/**
	 * Builds a new untitled dialog on every call and replaces the earlier winnerDialog reference;
	 * the close icon is wired to a DialogCancelListener bound to this fragment. The grid is sized
	 * to the screen width minus 10 by half the screen width, so a width of 720 gives 710 by 360.
	 */
	final void showWinnerDialog(){
		winnerDialog = new Dialog(getActivity());
		winnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		winnerDialog.setContentView(LayoutRes.choujiang_popwindow);
		ImageView closeButton=(ImageView) winnerDialog.getWindow().findViewById(IdRes.iv_close);
		closeButton.setOnClickListener(new DialogCancelListener(this));
		Window window = winnerDialog.getWindow();
		window.getAttributes();
		winnerGrid = (GridView)window.findViewById(IdRes.gv_zhongjiang);
		winnerGrid.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth-10, AppConfig.screenWidth/2));
		winnerImage=(ImageView) window.findViewById(IdRes.iv_1);
		winnerDialog.show();
	}
	
	
	/**
	 * Runs checkNetwork off the UI thread. Any exception is printed and swallowed, leaving the
	 * flag unchanged, and with no onPostExecute nothing on screen reacts when the probe finishes.
	 */
	private class NetworkCheckTask extends AsyncTask<String,Void,String>{
		@Override
		protected String doInBackground(String... params) {
			try {
				checkNetwork();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}



}
