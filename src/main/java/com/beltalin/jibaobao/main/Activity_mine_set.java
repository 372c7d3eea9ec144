/*
 * Settings screen. It shows and clears the image disk cache, dials customer service, opens the
 * help and about screens, and logs the user out. It also holds two switches that only toast their
 * new state. The logout button is visible only when a userId is saved.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.listener.OnChangedListener;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.FilesUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.SlipButton;
import com.beltalin.jibaobao.util.StringUtils;

/*
*说明：系统设置信息界面的逻辑实现类
*/
public class Activity_mine_set extends Activity implements View.OnClickListener, OnChangedListener {

	private SlipButton systemMsgSwitch;            //系统消息开关
	private SlipButton myMsgSwitch;                //我的消息开关
	private RelativeLayout clearCacheLayout;       //清理缓存
	private RelativeLayout kefuLayout;             //客服
	private RelativeLayout helpLayout;			   //帮助
	private RelativeLayout aboutLayout;            //关于
	private ImageView backButton;
	private Button exitButton;                     //退出登录
	private TextView cacheSizeText;
	String cacheSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_set);
		initViews();
	}

	private void initViews() {
		clearCacheLayout = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		cacheSizeText= (TextView) findViewById(R.id.tv_cache_size);
		exitButton=(Button)findViewById(R.id.bt_exit);
		systemMsgSwitch = (SlipButton) findViewById(R.id.slipButton2);
		myMsgSwitch = (SlipButton) findViewById(R.id.slipButton3);
		backButton = (ImageView)findViewById(R.id.mine_set_back);
		kefuLayout = (RelativeLayout) findViewById(R.id.rl_kefu);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_aboat);

		helpLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		kefuLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);

		// Logout is offered only when a userId is stored in preferences.
		if (StringUtils.isNotEmpty((SharedPreferencesHelper.getValueByKey(this,"userId")))){
			exitButton.setVisibility(View.VISIBLE);
		}else {
			exitButton.setVisibility(View.GONE);
		}

		// The name passed here comes back as SwitchName in onChanged.
		systemMsgSwitch.SetOnChangedListener("系统消息",this);
		myMsgSwitch.SetOnChangedListener("我的消息", this);
		exitButton.setOnClickListener(this);

		try {
			// Size of AppGlobals.cacheDir, formatted. A result of ".00B" is shown as "0". Any
			// exception leaves the label as laid out.
			cacheSize = FilesUtil.FormetFileSize(FilesUtil.getFileSize(AppGlobals.cacheDir.getAbsoluteFile()));
			if (cacheSize.equalsIgnoreCase(".00B")) {
				cacheSizeText.setText("0");
			} else {
				cacheSizeText.setText(cacheSize);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.mine_set_back){
			finish();
		}else if (id == R.id.bt_exit){
			// Logs out, opens the login screen and closes settings, so Back does not return here.
			AppGlobals.logout();
			Intent it = new Intent(this,Login_activity.class);
			startActivity(it);
			finish();
		}else if (id == R.id.rl_clear_cache){
			// Only the image loader's disk cache is cleared. The label is blanked rather than
			// recomputed.
			AppGlobals.imageLoader.getDiskCache().clear();
			cacheSizeText.setText("");
			CustomToast.showToast(this,"清理成功",1000);
		}else if (id == R.id.rl_kefu){
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + "400-000-0000"));
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialIntent);
		}else if (id == R.id.rl_help){
			Intent helpIntent = new Intent(Activity_mine_set.this,Help.class);
			startActivity(helpIntent);
		}else if (id == R.id.rl_aboat){
			Intent aboatIntent = new Intent(Activity_mine_set.this,About.class);
			startActivity(aboatIntent);
		}
	}

	@Override
	public void onChanged(String SwitchName, boolean switchState) {
		// The switches only show a toast; no state is stored.
		if(switchState){
			Toast.makeText(this, SwitchName + " 打开!", Toast.LENGTH_LONG).show();
		}else {
			Toast.makeText(this, SwitchName + " 关闭!", Toast.LENGTH_LONG).show();
		}
	}
}
