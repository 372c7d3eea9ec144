/*
 * Shows the detail screen for one red packet whose number comes in the "hongbaoId" extra, with the
 * "pingjia" extra as the comment text. onCreate binds the views and the owner header first, then
 * starts LoadHongBaoDetailTask, so every view is already looked up when the task runs. Both the
 * header and the task depend on a non-empty "userId" in shared preferences; without it the header
 * is blanked and no request is made. Package-private fields stay reachable from other classes in
 * this package, such as the task that receives this activity.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.HongbaoDetailAdapter;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.entity.hongbao_detail_entity;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.CircleImageView;

import java.util.List;

public class HongBao_detail extends Activity implements View.OnClickListener {
    double amount;
    ListView loveList;
    TextView typeText;
    List<hongbao_detail_entity.details> details;
    private TextView hongbaoIdText;
    private String pendingId;
    private String comment;
    private TextView nicknameText;
    private TextView commentText;
    private CircleImageView userIcon;
    private ImageLoader imageLoader;
    private MyUserInfo userInfo;
    String hongbaoId;
    hongbao_detail_entity detailEntity;
    HongbaoDetailAdapter detailAdapter;
    TextView statusText;
    TextView statusMoney;
    LinearLayout refundLayout;
    private ImageView backButton;
    TextView statusSubText;
    public String remark;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResources.LayoutRes.love_money_details_2);
        Intent intent = getIntent();
        hongbaoId = intent.getStringExtra("hongbaoId");
        comment = intent.getStringExtra("pingjia");
        hongbaoIdText = (TextView) findViewById(AppResources.IdRes.hongbao_id);
        hongbaoIdText.setText("红包编号："+hongbaoId);
        initViews();
        fetchDetails();
    }

    /**
     * Starts the detail load only for a signed-in user, handing this activity to the task in both
     * constructor arguments; with no stored userId the list stays empty.
     */
    private void fetchDetails() {
        String userId = SharedPreferencesHelper.getValueByKey(this,"userId");
        if (userId!=null&&!userId.equals("")){
            new LoadHongBaoDetailTask(this,this).execute(new Void[0]);
        }
    }

    /**
     * Looks up every view before any is written to. The image loader is initialised here because
     * bindUserInfo may call displayImage, which needs the ImageLoader singleton to be initialised
     * first.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(AppResources.IdRes.iv_mal_backs);
        backButton.setOnClickListener(this);
        loveList = (ListView) findViewById(AppResources.IdRes.lv_love);
        typeText = (TextView) findViewById(AppResources.IdRes.tv_type);
        statusText = (TextView) findViewById(AppResources.IdRes.status_text);
        nicknameText = (TextView) findViewById(AppResources.IdRes.tv_nicheng);
        userIcon = (CircleImageView) findViewById(AppResources.IdRes.iv_user_icon);
        statusMoney = (TextView) findViewById(AppResources.IdRes.status_money);
        commentText = (TextView) findViewById(AppResources.IdRes.tv_talk);
        refundLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_tuihui);
        statusSubText = (TextView) findViewById(AppResources.IdRes.status_texts);
        commentText.setText(comment);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(AppGlobals.getLoaderConfig());
        bindUserInfo();
    }

    /**
     * Fills the owner header from the local user record for the stored userId. The nickname falls
     * back to the user name when it is null, empty or the literal text "null", and "的" is appended
     * either way, so nickname "Amy" shows "Amy的". The avatar is loaded from the portrait URL when
     * present; otherwise gender "2" picks the female image, and "1" or any other value picks the
     * male one.
     */
    private  void bindUserInfo(){
        String userId = SharedPreferencesHelper.getValueByKey(this,"userId");
        if (userId!=null&&!userId.equals("")){
            userInfo = AppGlobals.getUserDao().queryOne(userId);
            String nicheng = userInfo.getNickName();
            if (nicheng != null && !"".equals(nicheng) && !"null".equals(nicheng)) {
                nicknameText.setText(nicheng+"的");
            }else {
                nicknameText.setText(userInfo.getUserName()+"的");
            }
            String userIconurl = userInfo.getPortrait();
            if (userIconurl != null && !"".equals(userIconurl)) {
                imageLoader.displayImage(userIconurl,userIcon,AppGlobals.getDisplayOptions());
            }else {
                String sex = userInfo.getGender();
                if ("1".equals(sex)) {
                    userIcon.setImageResource(AppResources.DrawableRes.img_nan);
                }else if ("2".equals(sex)){
                    userIcon.setImageResource(AppResources.DrawableRes.img_nv);
                }else{
                    userIcon.setImageResource(AppResources.DrawableRes.img_nan);
                }
            }
        }else{
            // Signed out: the nickname is cleared and the default head is set as the background,
            // leaving the image source unchanged.
            nicknameText.setText("");
            userIcon.setBackgroundResource(AppResources.DrawableRes.img_head);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so any other id is ignored.
        if (view.getId()==AppResources.IdRes.iv_mal_backs){
            finish();
        }
    }
}
