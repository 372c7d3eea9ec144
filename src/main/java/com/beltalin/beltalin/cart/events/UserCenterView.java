/*
 * Builds and drives the user center page. createView inflates the layout, binds its widgets and
 * routes every tap to onClick, while refresh and loadUserInfo fill the page from shared
 * preferences and two background tasks. The package-private fields (text views, userId, userInfo,
 * userDao, financesInfo) are shared state that LoadUserInfoTask and LoadFinancesTask write into
 * when their requests finish. onClick opens other screens, most of them only after checkLoggedIn
 * finds a stored userId, and onActivityResult reloads the page when those screens return.
 */
package com.beltalin.beltalin.cart.events;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.view.CircleImageView;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.cart.BasePage;
import com.beltalin.beltalin.main.ChouJiang;
import com.beltalin.beltalin.main.DJKActivityMyFriends;
import com.beltalin.beltalin.main.DJKBindedBankCard;
import com.beltalin.beltalin.main.DJKHelp;
import com.beltalin.beltalin.main.DJKJifenGoodsListActivity;
import com.beltalin.beltalin.main.DJKMineAccountActivity;
import com.beltalin.beltalin.main.DJKMineAccountChongZhiDetail;
import com.beltalin.beltalin.main.DJKMineAccountJiFenDetail;
import com.beltalin.beltalin.main.DJKMineAccountShouYiDetail;
import com.beltalin.beltalin.main.DJKMineBanderPhone;
import com.beltalin.beltalin.main.DJKMineEditorSafeSet;
import com.beltalin.beltalin.main.DJKOrderActivity;
import com.beltalin.beltalin.main.DJKSendRedPacket;
import com.beltalin.beltalin.main.DJKYanZhengPhone;
import com.beltalin.beltalin.main.Login;
import com.beltalin.beltalin.main.ShouCangShopping;
import com.beltalin.beltalin.main.ShouCangStore;
import com.beltalin.beltalin.main.UserEdit;
import com.beltalin.beltalin.main.UserSet;
import com.beltalin.beltalin.main.XiaoXi;
import com.beltalin.beltalin.util.DampView;

public class UserCenterView extends BasePage implements View.OnClickListener {

    /**
     * Package-private so the load tasks in this package can write their results straight into
     * these views.
     */
    CircleImageView avatarView;
    TextView nameText, shoppingCountText, storeCountText, shouyiText,
            jifenText, chongzhiText;
    private ImageView setButton, messageButton, bigPicImage;
    private LinearLayout shoppingLayout, storeLayout, unpaidShipLayout,
            receivingLayout, reviewLayout, helpLayout;

    private LinearLayout paymentLayout, chongzhiLayout, shouyiLayout,
            jifenLayout;

    /**
     * Also written by LoadUserInfoTask, which sets the friend count suffix and the bound or
     * not-bound labels.
     */
    TextView friendCountText, bankCardText, phoneText;
    private RelativeLayout orderLayout, accountLayout, redPacketLayout,
            exchangeLayout, lotteryLayout, friendsLayout, bankCardLayout,
            phoneLayout, safeLayout;

    /**
     * Re-read from the "userId" preference by refresh, loadUserInfo and checkLoggedIn; null or
     * empty means no one is logged in. Both load tasks send it as the request's userId.
     */
    String userId;

    /**
     * Set only by LoadUserInfoTask after a successful load; click handlers that need it do nothing
     * while it is null.
     */
    MyUserInfo userInfo;
    /**
     * Recreated on every refresh. LoadUserInfoTask uses it to replace the stored row for the
     * current user.
     */
    UserDao userDao;
    /**
     * Set by LoadFinancesTask; the chongzhi, shouyi, jifen and duihuan handlers require it to be
     * non-null.
     */
    MyFinancesInfo financesInfo;

    /**
     * Sent as the "TAG" extra to DJKOrderActivity to choose which order list opens; the all-orders
     * entry sends no TAG at all.
     */
    final int tagPayment = 1;
    final int tagDelivery = 2;
    final int tagReceive = 3;
    final int tagReview = 4;

    public UserCenterView(Activity act) {
        super(act);
    }

    @Override
    public void refresh() {
        super.refresh();
        userId = SharedPreferencesHelper.getValueByKey(activity, "userId");
        userDao = new UserDao(activity);
        // Logged out: every label, count and amount goes back to its default here, without any
        // network call.
        if (userId == null || "".equals(userId)) {
            avatarView.setImageResource(R.drawable.img_user_head);
            nameText.setText("未登录");
            shoppingCountText.setText("0");
            storeCountText.setText("0");
            friendCountText.setText("0个好友");
            phoneText.setText("未绑定");
            bankCardText.setText("未绑定");

            chongzhiText.setText("0.00");
            shouyiText.setText("0.00");
            jifenText.setText("0.00");

        } else {
            // Logged in: the two requests run independently. Each fills its own views, and both
            // close the progress dialog that loadUserInfo opened.
            loadUserInfo();
            loadFinances();

        }
    }

    @Override
    public void createView() {
        super.createView();

        // The profile request starts before the layout is inflated; the task only touches the
        // views when it completes, in applyUserInfo.
        loadUserInfo();

        rootView = activity.getLayoutInflater().inflate(
                R.layout.view_usercenter_layout, null);

        nameText = (TextView) rootView.findViewById(R.id.name);
        avatarView = (CircleImageView) rootView
                .findViewById(R.id.iv_fuc_editor);
        shoppingCountText = (TextView) rootView
                .findViewById(R.id.tv_shopping_count);
        storeCountText = (TextView) rootView.findViewById(R.id.tv_store_count);

        shouyiText = (TextView) rootView.findViewById(R.id.tv_shouyi);
        jifenText = (TextView) rootView.findViewById(R.id.tv_jifen);
        chongzhiText = (TextView) rootView.findViewById(R.id.tv_chongzhi);

        setButton = (ImageView) rootView.findViewById(R.id.img_set);
        messageButton = (ImageView) rootView.findViewById(R.id.img_xiaoxi);
        shoppingLayout = (LinearLayout) rootView.findViewById(R.id.ll_shangpin);
        storeLayout = (LinearLayout) rootView.findViewById(R.id.ll_dianpu);
        unpaidShipLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_daifahuo);
        receivingLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_daishouhuo);

        reviewLayout = (LinearLayout) rootView.findViewById(R.id.ll_daipingjia);
        helpLayout = (LinearLayout) rootView.findViewById(R.id.ll_helpcenter);
        paymentLayout = (LinearLayout) rootView.findViewById(R.id.ll_daifukuan);

        chongzhiLayout = (LinearLayout) rootView.findViewById(R.id.ll_chongzhi);
        shouyiLayout = (LinearLayout) rootView.findViewById(R.id.ll_shouyi);
        jifenLayout = (LinearLayout) rootView.findViewById(R.id.ll_jifen);

        bankCardText = (TextView) rootView.findViewById(R.id.tv_bankcard_bd);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone_bd);
        friendCountText = (TextView) rootView
                .findViewById(R.id.tv_friend_accounts);
        bigPicImage = (ImageView) rootView.findViewById(R.id.big_pic);
        DampView dampView = (DampView) rootView.findViewById(R.id.dampview);
        dampView.setImageView(bigPicImage);

        orderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_dingdan);
        accountLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_wodezhanghu);

        redPacketLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_fahongbao);
        exchangeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_duihuan);
        lotteryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_choujiang);
        friendsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_haoyou);
        bankCardLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_yinhangka);
        phoneLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shouji);
        safeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_anquan);

        // This page is the single listener for every clickable widget, and onClick tells them
        // apart by view id. A new entry therefore needs both a setOnClickListener call here and a
        // case in onClick.
        setButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        shoppingLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        unpaidShipLayout.setOnClickListener(this);
        receivingLayout.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        paymentLayout.setOnClickListener(this);

        chongzhiLayout.setOnClickListener(this);
        shouyiLayout.setOnClickListener(this);
        jifenLayout.setOnClickListener(this);

        avatarView.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        lotteryLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        safeLayout.setOnClickListener(this);
    }

    /**
     * Starts the profile request only when a userId is stored. The progress dialog is shown here
     * and closed by LoadUserInfoTask. With no userId nothing runs, and the labels keep their
     * current text.
     */
    private void loadUserInfo() {
        // 获取用户userId，判断是否登录
        userId = SharedPreferencesHelper.getValueByKey(activity, "userId");
        if (userId != null && !userId.equals("")) {
            PromptManager.showProgressDialog(activity);
            new LoadUserInfoTask(this, activity).executeProxy(new Void[0]);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_fuc_editor:
                // When checkLoggedIn returns false it has already opened the login screen, so the
                // case just breaks.
                if (checkLoggedIn()) {
                    Intent intent = new Intent(activity, UserEdit.class);
                    activity.startActivityForResult(intent, 20);
                }
                break;

            case R.id.img_set:
                // Settings opens without a login check; its result code 5 triggers a full refresh.
                Intent intentToSet = new Intent(activity, UserSet.class);
                activity.startActivityForResult(intentToSet, 5);
                break;

            case R.id.img_xiaoxi:
                if (checkLoggedIn()) {
                    Intent messageIntent = new Intent(activity, XiaoXi.class);
                    activity.startActivity(messageIntent);
                }
                break;

            case R.id.ll_shangpin:

                if (checkLoggedIn()) {
                    Intent shoppingIntent = new Intent(activity,
                            ShouCangShopping.class);
                    activity.startActivityForResult(shoppingIntent, 6);
                }
                break;

            case R.id.ll_dianpu:
                if (checkLoggedIn()) {
                    Intent storeIntent = new Intent(activity,
                            ShouCangStore.class);
                    activity.startActivityForResult(storeIntent, 7);
                }
                break;

            case R.id.rl_dingdan:

                if (checkLoggedIn()) {
                    Intent allOrderIntent = new Intent(activity,
                            DJKOrderActivity.class);
                    activity.startActivity(allOrderIntent);
                }

                break;

            case R.id.ll_daifukuan:

                if (checkLoggedIn()) {
                    // Opens the order list filtered by tagPayment (1); the next three cases pass
                    // 2, 3 and 4 the same way.
                    Intent unPayOrderIntent = new Intent();
                    unPayOrderIntent.putExtra("TAG", tagPayment);
                    unPayOrderIntent.setClass(activity, DJKOrderActivity.class);
                    activity.startActivity(unPayOrderIntent);
                }

                break;

            case R.id.ll_daifahuo:

                if (checkLoggedIn()) {
                    Intent notSendIntent = new Intent();
                    notSendIntent.putExtra("TAG", tagDelivery);
                    notSendIntent.setClass(activity, DJKOrderActivity.class);
                    activity.startActivity(notSendIntent);
                }

                break;

            case R.id.ll_daishouhuo:

                if (checkLoggedIn()) {
                    Intent notReceiveIntent = new Intent();
                    notReceiveIntent.putExtra("TAG", tagReceive);
                    notReceiveIntent.setClass(activity, DJKOrderActivity.class);
                    activity.startActivity(notReceiveIntent);
                }

                break;

            case R.id.ll_daipingjia:

                if (checkLoggedIn()) {
                    Intent notEvaIntent = new Intent();
                    notEvaIntent.putExtra("TAG", tagReview);
                    notEvaIntent.setClass(activity, DJKOrderActivity.class);
                    activity.startActivity(notEvaIntent);
                }

                break;

            case R.id.ll_helpcenter:

                Intent helpintent = new Intent(activity, DJKHelp.class);
                activity.startActivity(helpintent);
                break;

            case R.id.rl_wodezhanghu:

                // Also needs a loaded profile, since memberType comes from userInfo; before
                // LoadUserInfoTask succeeds, the tap does nothing.
                if (checkLoggedIn() && userInfo != null) {
                    Intent myaccIntent = new Intent(activity, DJKMineAccountActivity.class);
                    myaccIntent.putExtra("memberType", userInfo.getMemberType());
                    activity.startActivity(myaccIntent);
                }
                break;

            case R.id.ll_chongzhi:

                // Opens the chongzhi detail only once LoadFinancesTask has set financesInfo,
                // passing the displayed value as "cz". The shouyi and jifen cases below do the
                // same with "sy" and "jf".
                if (checkLoggedIn() && financesInfo != null) {
                    Intent recentintent = new Intent(activity, DJKMineAccountChongZhiDetail.class);
                    recentintent.putExtra("cz", financesInfo.getChongzhi_jine_index());
                    activity.startActivity(recentintent);
                }
                break;

            case R.id.ll_shouyi:

                if (checkLoggedIn() && financesInfo != null) {
                    Intent sy = new Intent(activity, DJKMineAccountShouYiDetail.class);
                    sy.putExtra("sy", financesInfo.getShouyi_yue());
                    activity.startActivity(sy);
                }
                break;

            case R.id.ll_jifen:

                if (checkLoggedIn() && financesInfo != null) {
                    Intent jf = new Intent(activity, DJKMineAccountJiFenDetail.class);
                    jf.putExtra("jf", financesInfo.getJifen());
                    activity.startActivity(jf);
                }
                break;

            case R.id.rl_fahongbao:

                if (checkLoggedIn()) {
                    Intent reintent = new Intent(activity, DJKSendRedPacket.class);
                    activity.startActivity(reintent);
                }

                break;

            case R.id.rl_duihuan:
                // Requires both loads to have succeeded: the name and portrait come from userInfo,
                // and the jifen value from financesInfo.
                if (checkLoggedIn() && userInfo != null && financesInfo != null) {
                    Intent exintent = new Intent(activity, DJKJifenGoodsListActivity.class);
                    exintent.putExtra("name", userInfo.getNickName());
                    exintent.putExtra("icon", userInfo.getPortrait());
                    exintent.putExtra("jifen", financesInfo.getJifen());
                    activity.startActivity(exintent);

                }

                break;

            case R.id.rl_choujiang:
                // Opens ChouJiang without a login check.
                Intent choujiangintent = new Intent(activity, ChouJiang.class);
                activity.startActivity(choujiangintent);
                break;

            case R.id.rl_haoyou:
                if (checkLoggedIn()) {
                    Intent hyintent = new Intent(activity, DJKActivityMyFriends.class);
                    activity.startActivity(hyintent);
                }

                break;

            case R.id.rl_yinhangka:

                if (checkLoggedIn()) {
                    Intent ykintent = new Intent(activity, DJKBindedBankCard.class);
                    // The bank card screen returns through code 21, which refreshes the page so
                    // the bank card label is re-read from the server.
                    activity.startActivityForResult(ykintent, 21);
                }

                break;

            case R.id.rl_shouji:
                // Bind status "0" opens DJKMineBanderPhone; any other status opens
                // DJKYanZhengPhone with the stored phone. Both send type 0 and return through code
                // 9, which reloads only the profile.
                if (checkLoggedIn() && userInfo != null && userInfo.getPhoneMobBindStatus() != null) {
                    Intent i = null;
                    if (userInfo.getPhoneMobBindStatus().equals("0")) {
                        i = new Intent(activity, DJKMineBanderPhone.class);
                        i.putExtra("type", 0);
                    } else {
                        i = new Intent(activity, DJKYanZhengPhone.class);
                        i.putExtra("phone", userInfo.getPhoneMob());
                        i.putExtra("type", 0);
                    }
                    activity.startActivityForResult(i, 9);
                }
                break;

            case R.id.rl_anquan:
                // Requires a non-empty bind status. It passes the bind status, phone and both
                // password fields from userInfo, and code 22 triggers a full refresh on return.
                if (checkLoggedIn() && userInfo != null && (userInfo.getPhoneMobBindStatus() != null && !userInfo.getPhoneMobBindStatus().equals(""))) {
                    Intent i = new Intent(activity, DJKMineEditorSafeSet.class);
                    i.putExtra("phoneBindStatus", userInfo.getPhoneMobBindStatus());
                    i.putExtra("phone", userInfo.getPhoneMob());
                    i.putExtra("psd", userInfo.getPassword());
                    i.putExtra("psd2", userInfo.getPassword2());
                    activity.startActivityForResult(i, 22);
                }
                break;

            default:
                break;
        }
    }

    private void loadFinances() {
        // Called only from refresh's logged-in branch, so userId is already non-empty when the
        // task reads it.
        new LoadFinancesTask(this, activity).execute(new Void[0]);
    }

    private boolean checkLoggedIn() {
        // Returns true when a non-empty userId is stored. Otherwise it shows a toast and opens
        // Login with request code 2, whose result refreshes the whole page, then returns false so
        // the caller skips its own screen.
        boolean loggedIn = true;
        userId = SharedPreferencesHelper.getValueByKey(activity, "userId");
        if (userId == null || userId.equals("")) {
            loggedIn = false;
            Intent loginIntent = new Intent(activity, Login.class);
            CustomToast.showToast(activity, "亲，请您先登录哦！", 800);
            activity.startActivityForResult(loginIntent, 2);
        }
        return loggedIn;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This switches on request codes, not result codes, so the page reloads whenever these
        // screens close, even if the user backed out. Code 9 (phone binding) reloads only the
        // profile and leaves the amounts as they are; every other listed code runs a full refresh.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 2:// 登录页面
                refresh();
                break;

            case 5:// 设置
                refresh();
                break;

            case 6:// 商品
                refresh();
                break;

            case 7:// 店铺
                refresh();
                break;

            case 9:
                loadUserInfo();
                break;
            case 20:
                refresh();
                break;
            case 21:
                refresh();
                break;
            case 22:
                refresh();
                break;

            default:
                break;
        }
    }

}
