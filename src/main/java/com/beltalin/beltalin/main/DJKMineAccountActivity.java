/*
 * Account screen with rows for member balance, recharge, income, reward and points; each row opens
 * its own detail screen with one value from financesInfo. onCreate starts MyFinancesLoadTask for
 * the stored userId before binding views, and when there is no stored userId nothing is loaded.
 * Until financesInfo is non-null, every row tap is ignored and only the back icon works. The
 * member row is shown only for memberType "01".
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.beltalin.R;

public class DJKMineAccountActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    /**
     * 赢户余额
     */
    private RelativeLayout memberLayout;
    /**
     * 充值金额
     */
    private RelativeLayout rechargeLayout;
    /**
     * 收益余额
     */
    private RelativeLayout incomeLayout;
    /**
     * 奖励金额
     */
    private RelativeLayout rewardLayout;
    private RelativeLayout pointsLayout;
    /**
     * Every value passed to the detail screens is read from this object.
     */
    MyFinancesInfo financesInfo;
    TextView balanceText;
    TextView rechargeText;
    TextView incomeText;
    TextView rewardText;
    TextView commissionText;
    TextView pointsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dajike_mine_accpunt_activity);
        // Runs before bindViews, so the progress dialog and task start before any view is looked
        // up.
        loadAccountInfo();
        bindViews();
    }

    private void bindViews() {
        this.backButton = (ImageView) this.findViewById(R.id.iv_mal_back);
        this.memberLayout = (RelativeLayout) this
                .findViewById(R.id.rl_mal_yinghu);
        this.rechargeLayout = (RelativeLayout) this
                .findViewById(R.id.rl_mal_chonghu);
        this.incomeLayout = (RelativeLayout) this
                .findViewById(R.id.rl_mal_shouhu);
        this.rewardLayout = (RelativeLayout) this
                .findViewById(R.id.rl_mal_jiangyi);
        this.pointsLayout = (RelativeLayout) this
                .findViewById(R.id.rl_mal_jifen);
        this.balanceText = (TextView) this.findViewById(R.id.tv_yye_money);
        this.rechargeText = (TextView) this.findViewById(R.id.tv_cz_money);
        this.incomeText = (TextView) this.findViewById(R.id.tv_sy_money);
        this.rewardText = (TextView) this.findViewById(R.id.tv_jl_money);
        this.commissionText = (TextView) this.findViewById(R.id.tv_cj_money);
        this.pointsText = (TextView) this.findViewById(R.id.tv_jf);
        String memberType = getIntent().getStringExtra("memberType");
        // memberType is compared with "01" directly; any other value hides the member row, and a
        // row with visibility GONE cannot be tapped.
        if (!memberType.equals("01")) {
            this.memberLayout.setVisibility(View.GONE);
        }
        setListeners();
    }

    /**
     * 设置事件监听
     */
    private void setListeners() {
        this.backButton.setOnClickListener(this);
        this.memberLayout.setOnClickListener(this);
        this.rechargeLayout.setOnClickListener(this);
        this.incomeLayout.setOnClickListener(this);
        this.rewardLayout.setOnClickListener(this);
        this.pointsLayout.setOnClickListener(this);
    }

    /**
     * 加载账户信息
     */
    private void loadAccountInfo() {
        String userId = SharedPreferencesHelper.getValueByKey(
                DJKMineAccountActivity.this, "userId");
        // A missing or empty userId returns without showing the progress dialog or starting the
        // task.
        if (userId == null || userId.equals("")) {
            return;
        }
        PromptManager.showProgressDialog(this);
        MyFinancesLoadTask task = new MyFinancesLoadTask(this, this, userId);
        task.execute(new Void[0]);
    }

    @Override
    public void onClick(View v) {
        // The guard runs before the switch so that none of the detail intents below calls a getter
        // on a null financesInfo.
        if (v.getId() != R.id.iv_mal_back && financesInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_mal_back:
                this.finish();
                break;
            case R.id.rl_mal_yinghu: {// 赢户余额
                Intent memberIntent = new Intent(this, MineYingYeE.class);
                // Each row passes one value under its own short key: yye, cz, jf, sy or jl.
                memberIntent.putExtra("yye", financesInfo.getYye_yue());
                this.startActivity(memberIntent);
            }
            break;
            case R.id.rl_mal_chonghu: {//充值余额
                Intent rechargeIntent = new Intent(this, DJKMineAccountChongZhiDetail.class);
                rechargeIntent.putExtra("cz", financesInfo.getChongzhi_jine_index());
                this.startActivity(rechargeIntent);
            }
            break;
            case R.id.rl_mal_jifen: {//积分余额
                Intent jiFenIntent = new Intent(this, DJKMineAccountJiFenDetail.class);
                jiFenIntent.putExtra("jf", financesInfo.getJifen());
                this.startActivity(jiFenIntent);
            }
            break;
            case R.id.rl_mal_shouhu: {//收益余额
                Intent shouYiIntent = new Intent(this, DJKMineAccountShouYiDetail.class);
                shouYiIntent.putExtra("sy", financesInfo.getShouyi_yue());
                this.startActivity(shouYiIntent);
            }
            break;
            case R.id.rl_mal_jiangyi: {//奖励余额
                Intent rewardIntent = new Intent(this, MineAccountJiangliDetail.class);
                // The reward row passes getShouyi_yue_ing, a different getter from the income
                // row's getShouyi_yue.
                rewardIntent.putExtra("jl", financesInfo.getShouyi_yue_ing());
                this.startActivity(rewardIntent);
            }
            break;
        }
    }
}
