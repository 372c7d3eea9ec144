/*
 * Builds the personal-center screen. onCreateView inflates the layout, looks up its views, makes
 * this fragment their click listener and fills a nine-cell grid from three parallel arrays.
 * onResume runs on every return to the screen and reads the stored user id. With an id it starts
 * the user-info and finance background tasks; without one it resets every counter to its
 * logged-out placeholder. It then rebuilds the grid so changed bind flags show. Header and finance
 * clicks pass through checkLogin, which sends a logged-out user to the login screen instead of the
 * target.
 */
package com.beltalin.jibaobao.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.adapter.BoxGridAdapter;
import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.entity.BoxEntity;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.main.Activity_Main;
import com.beltalin.jibaobao.main.Activity_mine_set;
import com.beltalin.jibaobao.main.Login_activity;
import com.beltalin.jibaobao.main.Mine_Account_ChongzhiDetail;
import com.beltalin.jibaobao.main.Mine_Account_JifenDetail;
import com.beltalin.jibaobao.main.Mine_Account_ShouyiDetail;
import com.beltalin.jibaobao.main.Mine_Account_activity;
import com.beltalin.jibaobao.main.Mine_collect_activity;
import com.beltalin.jibaobao.main.Mine_editor_activity;
import com.beltalin.jibaobao.main.Mine_quan_activity;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_mine extends Fragment implements View.OnClickListener {
    private View rootView;
    private ImageView backButton;
    private LinearLayout quanLayout;
    private LinearLayout collectLayout;
    private LinearLayout shouyiLayout;
    private LinearLayout chongzhiLayout;
    private LinearLayout jifenLayout;
    private RelativeLayout accountLayout;
    private RelativeLayout photoLayout;
    private GridView gridView;

    /**
     * Static so getUserHeadView can return it without a fragment reference; each initViews call
     * overwrites it with the view of the most recently created fragment.
     */
    static CircleImageView userHeadView;

    TextView nameText;
    TextView couponCountText;
    TextView collectCountText;
    TextView shouyiText;
    TextView jifenText;
    TextView chongzhiText;

    BoxGridAdapter adapter;
    UserDao userDao;
    MyFinancesInfo financesInfo;
    MyUserInfo userInfo;
    ImageLoader imageLoader;
    String userId;
    /**
     * activity and mainActivity are both set from the same getActivity() cast in initViews, so
     * they refer to the one host; the cast throws if the fragment is hosted by any other activity
     * type.
     */
    Activity_Main activity;
    Activity_Main mainActivity;
    List<BoxEntity> boxList = new ArrayList<BoxEntity>();
    /**
     * imageIds, labels and bindFlags are parallel arrays: entry i of each describes grid cell i,
     * and the rebuild loops take their bound from imageIds, so all three must keep the same nine
     * entries in the same order.
     */
    int[] imageIds = {AppResources.DrawableRes.img_whole_order, AppResources.DrawableRes.img_mine_04,
            AppResources.DrawableRes.img_bank_card, AppResources.DrawableRes.img_icon_redpackct,
            AppResources.DrawableRes.img_phone, AppResources.DrawableRes.img_ad,
            AppResources.DrawableRes.img_icon_friend, AppResources.DrawableRes.img_safe,
            AppResources.DrawableRes.img_help};
    String[] labels = {"全部订单", "我要抽奖", "我的银行卡", "红包","手机号码","地址管理", "我的好友","安全中心","帮助中心"};
    /**
     * Mutable per instance: when no user is stored, onResume forces indices 2 and 4 to true, and
     * every rebuild copies each flag into its cell's BoxEntity.
     */
    boolean[] bindFlags = {false, false, true, false,true,false, false, false,false};

    public static CircleImageView getUserHeadView() {
        return userHeadView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes.fragment_user_center, container, false);
        initViews();
        // First fill of the grid model; onResume, which follows view creation, clears this list
        // and refills it, so the cells shown come from that later pass.
        for (int i = 0; i < imageIds.length; i++) {
            BoxEntity model = new BoxEntity();
            model.setName(labels[i]);
            model.setImage(imageIds[i]);
            model.setBind(bindFlags[i]);
            boxList.add(model);
        }
        // GridView spacing is given in pixels, so the physical gap varies with screen density.
        gridView.setHorizontalSpacing(30);
        gridView.setVerticalSpacing(30);
        // The adapter is given boxList itself; onResume refills that same list in place and then
        // calls notifyDataSetChanged, so assigning a new list to the field would leave the adapter
        // on the old one.
        adapter = new BoxGridAdapter(getActivity().getLayoutInflater(), boxList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new MineItemClickListener(this));
        return rootView;
    }

    /**
     * Must run after rootView is inflated, since every lookup goes through it; listeners are bound
     * last, once all the fields they touch are set.
     */
    public void initViews() {
        mainActivity = (Activity_Main) getActivity();
        userDao = new UserDao(mainActivity);
        gridView = (GridView) rootView.findViewById(AppResources.IdRes.gv_user);
        imageLoader = ImageLoader.getInstance();
        // Initialises the shared image-loader singleton with the app-wide configuration each time
        // the view is created.
        imageLoader.init(com.beltalin.jibaobao.database.AppGlobals.getLoaderConfig());
        nameText = (TextView) rootView.findViewById(AppResources.IdRes.mine_name);
        quanLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.ll_fuc_quan);
        collectLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.ll_fuc_collect);
        userHeadView = (CircleImageView) rootView.findViewById(AppResources.IdRes.iv_fuc_editor);
        photoLayout = (RelativeLayout) rootView.findViewById(AppResources.IdRes.rl_mel_photo);
        accountLayout = (RelativeLayout) rootView.findViewById(AppResources.IdRes.rl_mine_Account);
        backButton = (ImageView) rootView.findViewById(AppResources.IdRes.iv_usercenter_back_djk);
        shouyiLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.ll_mine_sy);
        chongzhiLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.ll_mine_cz);
        jifenLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.ll_mine_jf);
        couponCountText = (TextView) rootView.findViewById(AppResources.IdRes.tv_mine_yhq_count);
        collectCountText = (TextView) rootView.findViewById(AppResources.IdRes.tv_mine_sc_count);
        shouyiText = (TextView) rootView.findViewById(AppResources.IdRes.tv_mine_sy);
        jifenText = (TextView) rootView.findViewById(AppResources.IdRes.tv_mine_jf);
        chongzhiText = (TextView) rootView.findViewById(AppResources.IdRes.tv_mine_cz);
        activity = (Activity_Main) getActivity();
        bindClickListeners();
    }

    private void bindClickListeners() {
        accountLayout.setOnClickListener(this);
        quanLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        userHeadView.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        chongzhiLayout.setOnClickListener(this);
        shouyiLayout.setOnClickListener(this);
        jifenLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rootView.findViewById(AppResources.IdRes.iv_fuc_set).setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // 本地登陆用户
        userId = SharedPreferencesHelper.getValueByKey(activity, "userId");

        if (StringUtils.isNotEmpty(userId)) {

            loadUserInfo();
            loadFinances();
        } else {
            // Logged-out branch: every counter shows zero and the avatar falls back to the default
            // drawable, so no earlier user's data stays on screen.
            userHeadView.setImageResource(AppResources.DrawableRes.img_user_head);
            nameText.setText("未登录");

            collectCountText.setText("0");
            couponCountText.setText("0");

            chongzhiText.setText("0.00");
            shouyiText.setText("0.00");
            jifenText.setText("0.00");
            bindFlags[2]=true;
            bindFlags[4]=true;
        }

        // Rebuilds the cells from the arrays so the bindFlags values set above reach the grid.
        boxList.clear();
        for (int i = 0; i < imageIds.length; i++) {
            BoxEntity model = new BoxEntity();
            model.setName(labels[i]);
            model.setImage(imageIds[i]);
            model.setBind(bindFlags[i]);
            boxList.add(model);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true when a user id is stored. Otherwise it shows a toast for 2000 ms, opens the
     * login screen through the fragment with request code 1 and returns false, so each caller
     * proceeds only on true. Example: after logout userId is empty, and tapping the coupon row
     * opens login instead of the coupon list.
     */
    final boolean checkLogin() {
        boolean isCheck = true;
        if (userId == null || userId.equals("")) {
            Intent login = new Intent(mainActivity, Login_activity.class);
            CustomToast.showToast(mainActivity, "亲，请您先登录哦！", 2000);
            startActivityForResult(login, 1);
            isCheck = false;
        }
        return isCheck;
    }



    private void loadUserInfo() {
        // Re-reads the id rather than trusting the field, and returns before the progress dialog
        // when none is stored.
        userId = SharedPreferencesHelper.getValueByKey(activity, "userId");
        if (userId == null || userId.equals("")) {
            return;
        }
        PromptManager.showProgressDialog(activity);
        new UserInfoLoadTask(this, activity).execute(new Void[0]);
    }

    private void loadFinances() {
        // Unlike loadUserInfo, this shows no dialog and does no id check; it relies on onResume
        // calling it only in the logged-in branch.
        new FinanceInfoLoadTask(this, activity).execute(new Void[0]);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // iv_fuc_set opens the settings. Every other id is matched below.
        if (id != AppResources.IdRes.iv_fuc_set) {
            if (id == AppResources.IdRes.rl_mine_Account) {
                if (checkLogin()) {
                    Intent intent = new Intent(activity, Mine_Account_activity.class);
                    intent.putExtra("memberType", userInfo.getMemberType());
                    startActivity(intent);
                }
            } else if (id == AppResources.IdRes.ll_fuc_quan) {
                if (checkLogin()) {
                    Intent quan_intent = new Intent(activity, Mine_quan_activity.class);
                    startActivity(quan_intent);
                }
            } else if (id == AppResources.IdRes.ll_fuc_collect) {
                if (checkLogin()) {
                    Intent collect_intent = new Intent(activity, Mine_collect_activity.class);
                    startActivity(collect_intent);
                }
            } else if (id == AppResources.IdRes.rl_mel_photo) {
                if (checkLogin()) {
                    Intent photo_intent = new Intent(activity, Mine_editor_activity.class);
                    startActivity(photo_intent);
                }
            } else if (id == AppResources.IdRes.iv_fuc_editor) {
                if (checkLogin()) {
                    // Shows the items_dialog entries as a plain list; AvatarPickDialogListener,
                    // given this fragment, handles the chosen index.
                    new AlertDialog.Builder(activity).setItems(AppResources.ArrayRes.items_dialog, new AvatarPickDialogListener(this)).show();
                }
            } else if (id == AppResources.IdRes.ll_mine_cz) {
                if (checkLogin() && financesInfo != null) {
                    Intent cz_intent = new Intent(activity, Mine_Account_ChongzhiDetail.class);
                    // The three finance entries do nothing until the finance load has filled
                    // financesInfo.
                    cz_intent.putExtra("cz", financesInfo.getChongzhi_jine_index());
                    startActivity(cz_intent);
                }
            } else if (id == AppResources.IdRes.ll_mine_sy) {
                if (checkLogin() && financesInfo != null) {
                    Intent sy_intent = new Intent(activity, Mine_Account_ShouyiDetail.class);
                    sy_intent.putExtra("sy", financesInfo.getShouyi_yue());
                    startActivity(sy_intent);
                }
            } else if (id == AppResources.IdRes.ll_mine_jf) {
                if (checkLogin() && financesInfo != null) {
                    Intent jf_intent = new Intent(activity, Mine_Account_JifenDetail.class);
                    jf_intent.putExtra("jf", financesInfo.getJifen());
                    startActivity(jf_intent);
                }
            } else if (id == AppResources.IdRes.iv_usercenter_back_djk) {
                // Finishes the whole host activity, not just this fragment.
                mainActivity.finish();
            }
        } else {
            startActivity(new Intent(activity, Activity_mine_set.class));
        }
    }
}
