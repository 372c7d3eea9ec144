/*
 * Shows one red packet from intent extras: the amount, the packet number, the "inUsername" name
 * with "的" appended, and the formatted time. It then starts LoadHongBaoInfoTask for a signed-in
 * user. Views used in onCreate are looked up there and the rest in initViews; the task starts
 * last, so every view exists when it runs. The log button leaves this screen for
 * SendRedPacketActivity.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.HongbaoDetailAdapter;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.hongbao_detail_entity;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.CircleImageView;

public class HongBao_detail_in extends Activity implements View.OnClickListener {
    private String amount;
    private String username;
    CircleImageView userIcon;
    String imageUrl;
    private String dataTime;
    TextView typeText;
    TextView commentText;
    String hongbaoId;
    private TextView nicknameText;
    private TextView moneyText;
    private TextView dateText;
    private TextView hongbaoText;
    private Button logButton;
    ImageLoader imageLoader;
    private hongbao_detail_entity detailEntity=new hongbao_detail_entity();
    private HongbaoDetailAdapter adapter;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResources.LayoutRes.love_money_details);
        Intent intent = getIntent();
        amount = intent.getStringExtra("redJine");
        hongbaoId = intent.getStringExtra("hongbaoId");
        username= intent.getStringExtra("inUsername");
        imageUrl = intent.getStringExtra("imgUrl");
        dataTime = intent.getStringExtra("dataTime");
        nicknameText = (TextView) findViewById(AppResources.IdRes.tv_nicheng);
        hongbaoText = (TextView) findViewById(AppResources.IdRes.hongbaos);
        dateText = (TextView) findViewById(AppResources.IdRes.tv_dataTime);
        // dataTime must hold a decimal long. Null or non-numeric text makes Long.parseLong throw
        // here, before the rest of the screen is bound.
        dateText.setText(StringUtils.getDate(Long.parseLong(dataTime),0));
        nicknameText.setText(username+"的");
        hongbaoText.setText("红包编号："+hongbaoId);
        initViews();
        fetchDetails();


    }

    /**
     * Loads further details only when a non-empty userId is stored; otherwise the screen shows
     * just the extras.
     */
    private void fetchDetails() {
        String userId = SharedPreferencesHelper.getValueByKey(this,"userId");
        if (userId!=null&&!userId.equals("")){
            new LoadHongBaoInfoTask(this,this).execute(new Void[0]);
        }
    }

    private void initViews() {
        moneyText = (TextView) findViewById(AppResources.IdRes.tv_ld_moneys);
        logButton = (Button) findViewById(AppResources.IdRes.bt_log);
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_mal_back);
        userIcon = (CircleImageView) findViewById(AppResources.IdRes.iv_user_icon);
        typeText = (TextView) findViewById(AppResources.IdRes.tv_type);
        commentText = (TextView) findViewById(AppResources.IdRes.tv_talk);
        logButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The amount is shown as received, without parsing: the extra "8.88" becomes "￥8.88".
        moneyText.setText("￥"+amount);
        //异步加载图片
        imageLoader = ImageLoader.getInstance();
        // ImageLoader must be initialised before any displayImage call, so this runs before the
        // task starts.
        imageLoader.init(AppGlobals.getLoaderConfig());
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.IdRes.iv_mal_back) {
            this.finish();
        } else if (id == AppResources.IdRes.bt_log) {
            // Opens SendRedPacketActivity and finishes this screen, so pressing back from there
            // does not return here.
            Intent intent = new Intent(this, SendRedPacketActivity.class);
            startActivity(intent);
            this.finish();
        }
    }


}
