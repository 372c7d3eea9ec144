/*
 * Runs the voucher ordering screen. It shows the goods name and unit price from the launching
 * intent, lets the user change the quantity and toggle two balance deductions, and recomputes the
 * amount due through recalculatePrice after each change. While setting up it starts three async
 * tasks with this activity, and onResume switches between the logged-in and guest layouts.
 * Ordering goes through a login or guest order task. When result code 200 later reaches
 * onActivityResult, loadPayPage loads the payment page in the WebView, and the page answers
 * through PayResultBridge, which opens the next screen or shows an error.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltalin.jibaobao.AppResources.IdRes;
import com.beltalin.jibaobao.AppResources.LayoutRes;
import com.beltalin.jibaobao.api.CategoryDao;
import com.beltalin.jibaobao.database.AppGlobals;
import com.beltalin.jibaobao.db.UserDao;
import com.beltalin.jibaobao.entity.MyFinancesInfo;
import com.beltalin.jibaobao.entity.MyUserInfo;
import com.beltalin.jibaobao.entity.OrderCreated;
import com.beltalin.jibaobao.util.CheckUtil;
import com.beltalin.jibaobao.util.CustomToast;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.jibaobao.util.TimeCount;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 优惠券订单下单
 */
public class WriteVoucherOrderActivity extends Activity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView goodsNameText;
    private Button getCodeButton;
    private EditText codeEdit;
    private EditText phoneEdit;
    private TextView loginText;
    private ImageView backImage;
    private TextView priceText;
    private TextView totalText;
    private TextView lastPriceText;
    String goodsId;
    private double remainingAmount = 0.00;//剩余金额
    LinearLayout loginLayout;
    LinearLayout unloginLayout;
    private ImageView addButton;
    private ImageView minusButton;
    private TextView goodsCountText;
    private TextView incomeText;
    private Button sureButton;
    TextView phoneText;
    private WebView webView;
    private String callbackJson;
    /**
     * orderSns goes into the payment query, orderId is handed to Pay_platform, and payUrl is the
     * base address loadPayPage loads.
     */
    String orderId;
    String orderSns;
    String payUrl;
    TextView rechargeText;
    CheckBox incomeCheckBox;
    CheckBox rechargeCheckBox;
    /**
     * Both ids are sent to the payment page as query parameters and are dropped from the query
     * when empty or the text "null".
     */
    String authUserId;
    String authAppId;
    /**
     * Both flags start true, so the first recalculatePrice call in initViews applies both
     * deductions. onCheckedChanged keeps them in step with the two check boxes.
     */
    boolean incomeChecked = true;
    boolean rechargeChecked = true;
    /**
     * These balances and discountRate start at zero, and at zero recalculatePrice takes no
     * deduction at all.
     */
    double incomeBalance = 0.00;
    double rechargeBalance = 0.00;
    private RelativeLayout bindMobLayout;
    /**
     * Starts at 1 and is then replaced in initViews by the count the layout shows. The minus
     * button keeps it at 1 or above.
     */
    int quantity=1;
    private double deductAmount=0.00;
    String phoneNumber;
    MyFinancesInfo financesInfo;
    String extraInfo;
    CategoryDao orderPresenter;
    List<OrderCreated> createdOrders;
    /**
     * Passed to BuyConponActivity when the payment callback reports success with no further pay
     * address.
     */
    String[] orderIds;
    double discountRate=0.00;
    private double payAmount;
    private double totalAmount;
    private double unitPrice=0.00;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_write_voucher_order_layout);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so that coming back from the login screen switches layouts.
        // isLoggedIn also reloads the phone number as a side effect.
        boolean isLogin =isLoggedIn();
        if (isLogin) {
            unloginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.GONE);
            unloginLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 从SharedPreferences获取本地化数据，判断是否有用户登录
     */
    final boolean isLoggedIn(){
        // A stored userId that is non-null and non-empty counts as logged in, and then
        // loadUserPhone also runs, so phoneNumber and phoneText are refreshed on every check.
        boolean isLogin=false;
        String userId= SharedPreferencesHelper.getValueByKey(WriteVoucherOrderActivity.this,
                "userId");
        if(userId != null && !userId.equals("")) {
            isLogin=true;
            loadUserPhone(userId);
        }
         return isLogin;
    }
    
    public void initViews() {
        orderPresenter=new CategoryDao(this);
        goodsNameText = (TextView) findViewById(IdRes.tv_yh_name);
        getCodeButton = (Button) findViewById(IdRes.bt_yh_getCode);
        codeEdit = (EditText) findViewById(IdRes.et_yh_unlogin_code);
        phoneEdit = (EditText) findViewById(IdRes.et_yh_unlogin_mob);
        loginText = (TextView) findViewById(IdRes.tv_yh_toLogin);
        rechargeText = (TextView) findViewById(IdRes.tv_yh_cz);
        priceText = (TextView) findViewById(IdRes.tv_yh_price);
        totalText = (TextView) findViewById(IdRes.tv_yh_total);
        lastPriceText = (TextView) findViewById(IdRes.tv_last_price);
        incomeText = (TextView) findViewById(IdRes.tv_yh_sy);
        rechargeCheckBox = (CheckBox) findViewById(IdRes.ck_chongzhi);
        incomeCheckBox = (CheckBox) findViewById(IdRes.ck_shouyi);
        bindMobLayout = (RelativeLayout) findViewById(IdRes.rl_write_voucher_bind_mob);
        webView = (WebView) findViewById(IdRes.web);
        // JavaScript must be enabled for the payment page to call the bridge, and the page's
        // script reaches it under the name dajikePay.
        webView.getSettings().setJavaScriptEnabled(true);
        WriteVoucherOrderActivity.PayResultBridge bridge = new WriteVoucherOrderActivity.PayResultBridge();
        webView.addJavascriptInterface(bridge, "dajikePay");
        // A plain WebViewClient makes the WebView load followed links itself instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        backImage = (ImageView) findViewById(IdRes.iv_voucher_detail_back);
        goodsCountText = (TextView) findViewById(IdRes.tv_goods_number);
        addButton = (ImageView) findViewById(IdRes.iv_jia);
        minusButton = (ImageView) findViewById(IdRes.iv_jian);
        unloginLayout = (LinearLayout) findViewById(IdRes.layout_unlogin);
        loginLayout = (LinearLayout) findViewById(IdRes.layout_login);
        sureButton = (Button) findViewById(IdRes.bt_awol_sure);
        phoneText = (TextView) findViewById(IdRes.tv_awol_phone);
        goodsNameText.setText(getIntent().getStringExtra("goodsName"));
        goodsId=getIntent().getStringExtra("goodsId");
        // The quantity is seeded from the count text in the layout and then written back, so the
        // view and the field agree.
        quantity = Integer.parseInt(goodsCountText.getText().toString());//商品数量
        goodsCountText.setText(""+quantity);
        // The unit price comes from the "danjia" extra, and is 0.00 when that extra is absent,
        // which makes every total zero.
        unitPrice=getIntent().getDoubleExtra("danjia", 0.00);
        priceText.setText(String.valueOf(unitPrice));
        totalText.setText(String.valueOf(unitPrice*quantity));
        lastPriceText.setText(String.valueOf(unitPrice*quantity));
        // These loaders run asynchronously, and their results cannot arrive before onCreate
        // returns. The recalculatePrice call below therefore always uses the zero balances and
        // discount rate.
        loadOrderList();
        loadCouponInfo();
        loadBalance();
        bindListeners();
        recalculatePrice(incomeChecked, rechargeChecked);
    }
    private void  loadBalance(){
        LoadVoucherSpecsTask loadVoucherSpecsTask=new LoadVoucherSpecsTask(this,this);
        loadVoucherSpecsTask.execute(new Void[0]);
    }
    private void bindListeners() {
        bindMobLayout.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        rechargeCheckBox.setOnCheckedChangeListener(this);
        incomeCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Only a number that CheckUtil accepts starts the TimeCount tied to the code button and sends
     * SendSmsTask2. Otherwise only a toast is shown.
     */
    private void sendVerifyCode(){
        String mobstr = phoneEdit.getText().toString();
        if (CheckUtil.checkPhoneStyle(WriteVoucherOrderActivity.this, phoneEdit)) {
            TimeCount time_code = TimeCount.getInstance(getCodeButton);
            time_code.start();
            SendSmsTask2 sendSmsTask2 = new SendSmsTask2(this, this,
                    mobstr);
            sendSmsTask2.execute(new Void[0]);
        } else {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.tv_yh_toLogin) {
            Intent intent = new Intent(WriteVoucherOrderActivity.this,
                    Login_activity.class);
            startActivity(intent);
        } else if (id == IdRes.bt_yh_getCode) {//获取验证码，验证手机号码格式
            sendVerifyCode();
        } else if (id == IdRes.iv_voucher_detail_back) {
            finish();
        } else if (id == IdRes.iv_jia) {
            quantity = quantity + 1;
            recalculatePrice(incomeChecked, rechargeChecked);
        } else if (id == IdRes.iv_jian) {
            // Clamped so the quantity never drops below one.
            if (quantity <= 1) {
                quantity = 1;
            } else {
                quantity = quantity - 1;
            }
            recalculatePrice(incomeChecked, rechargeChecked);
        } else if (id == IdRes.bt_awol_sure) {//下单
             // Login state is read again at submit time. A logged-in user must have a phone number
             // loaded, while a guest order uses the typed phone and SMS code.
             boolean isLogin=isLoggedIn();
            if (isLogin) {
                if(StringUtils.isNotEmpty(phoneNumber)){
                    submitLoginOrder();
                }else{
                    CustomToast.showToast(this, "请选择手机号码", 2000);
                }

            } else {
                submitUnloginOrder();
            }

        } else if (id == IdRes.rl_write_voucher_bind_mob) {//绑定手机号
                Intent intent = new Intent(WriteVoucherOrderActivity.this,
                        YanzhengPhoneActivity.class);
                // Type 0 (Mine_editor_safe_set.TYPE_PHONE): verify, then bind a phone.
                // onActivityResult branches on resultCode only, not on request code 2.
                intent.putExtra("phone", phoneNumber);
                intent.putExtra("type", Mine_editor_safe_set.TYPE_PHONE);
                startActivityForResult(intent, 2);
        }
    }
    //提交下单
    private void submitUnloginOrder() {
       // The phone and code texts go to CreateOrderBeforeLoginTask as typed.
       String mobstr = phoneEdit.getText().toString();
        String codestr = codeEdit.getText().toString();
        CreateOrderBeforeLoginTask 
            createOrderBeforeLoginTask
                =new CreateOrderBeforeLoginTask(this,
                this, mobstr, codestr);
        createOrderBeforeLoginTask.execute(new Void[0]);
    }
    private void submitLoginOrder() {
        String userId=SharedPreferencesHelper.getValueByKey(
                WriteVoucherOrderActivity.this,"userId");
        // Does nothing if the stored userId has gone since the login check.
        if(userId !=null&&!userId.equals("")){
            CreateOrderTask2 createOrderTask=new CreateOrderTask2(this,this,userId);
            createOrderTask.execute(new Void[0]);
        }

    }
    private void loadOrderList(){
        LoadPaymentDomainTask2 paymentDomainTask=new LoadPaymentDomainTask2(this,this);
        paymentDomainTask.execute(new Void[0]);
    }
    /**
     * Builds the query from the order serials, both deduction flags as "true"/"false" and the auth
     * ids. The flag only decides whether payChannelId is added, and onActivityResult passes true
     * when payAmount is above zero.
     */
    private void loadPayPage(boolean isFree){

        Map<String, String> queryParams = new HashMap();
        queryParams.put("orderSns",orderSns);
        queryParams.put("shouyi",String.valueOf(incomeChecked));
        queryParams.put("chongzhi",String.valueOf(rechargeChecked));
        queryParams.put("authUserId",authUserId);//用户ID
        queryParams.put("authAppId",authAppId);
        if(isFree){
            queryParams.put("payChannelId","4");
        }
        queryParams.put("srcApp","example-app-android");
        webView.loadUrl(payUrl+"?"+buildQueryString(queryParams));
    }
    /**
     * Joins the entries as name=value pairs separated by '&', skipping empty values and the text
     * "null", then drops the trailing '&'. Example: {orderSns=S1, shouyi=true, authAppId=""} gives
     * "orderSns=S1&shouyi=true", in whatever order the HashMap iterates.
     */
    private String buildQueryString(Map<String,String> queryParams){
        StringBuffer queryString=new StringBuffer();
        if(queryParams != null && !queryParams.isEmpty()){
            Set<Map.Entry<String,String>> entries=queryParams.entrySet();
            Iterator<Map.Entry<String,String>> iterator=entries.iterator();
            String name;
            String value;
            while(iterator.hasNext()){
                Map.Entry<String, String> entry = iterator.next();
                name=entry.getKey();
                value=entry.getValue();
                if(!value.equals("")&&!"null".equalsIgnoreCase(value)){
                    queryString.append(name)
                            .append("=")
                            .append(value)
                            .append("&");
                }
            }
        }
        return queryString.substring(0,queryString.length()-1);
    }
    /**
     * Its onPayResult is exposed to the page's JavaScript as dajikePay.onPayResult and reads
     * result_code, data and msg from the JSON string it receives.
     */
    class PayResultBridge {
        @JavascriptInterface
        public void onPayResult(String json) {// 支付完成后回调
            // Closes the progress dialog that onActivityResult opened before the payment page was
            // loaded.
            callbackJson = json;
            PromptManager.closeProgressDialog();
            // This local payUrl hides the field of the same name; here it is the next address
            // taken from the callback's data.
            String payUrl=JsonUtil.getValue(callbackJson, "data");
            String msg=JsonUtil.getValue(callbackJson, "msg");
            String resultCode = JsonUtil.getValue(json, "result_code");
            // Compared as text. On 200, a non-empty data opens Pay_platform with the amount due
            // and closes this screen, while an empty data opens BuyConponActivity and leaves this
            // screen open.
            if(resultCode.equals("200")) {
                if(StringUtils.isNotEmpty(payUrl)){
                    Intent intent = new Intent(
                            WriteVoucherOrderActivity.this,
                            Pay_platform.class);
                    intent.putExtra("data",payUrl);
                    intent.putExtra("orderId",orderId);
                    intent.putExtra("price",String.valueOf(payAmount));
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(WriteVoucherOrderActivity.this,
                            BuyConponActivity.class);
                    intent.putExtra("orderIds", orderIds);
                    startActivity(intent);
                }
            }else {
                // A failure reply without a message still gets a generic retry message.
                if(StringUtils.isEmpty(msg)){
                    msg="支付失败,请重试";
                }
                Toast.makeText(WriteVoucherOrderActivity.this,msg,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 starts the payment page behind a progress dialog. Code 4 is what
        // YanzhengPhoneActivity forwards after a phone bind, with the number in the "phone" extra.
        if(resultCode ==200){
            PromptManager.showProgressDialog(this);
            if(payAmount<=0){//免费
                loadPayPage(false);
            }else {//付费
                loadPayPage(true);
            }
        }else if(resultCode == 4){
            // onResume runs after this callback, and its isLoggedIn check may set phoneText again
            // from the stored user record.
            phoneText.setText(StringUtils.getHidPhone(
                    data.getStringExtra("phone")));
        }
    }
    private void loadCouponInfo(){
        LoadVoucherPayRatioTask payRatioTask=new LoadVoucherPayRatioTask(this,this);
        payRatioTask.execute(new Void[0]);
    }
    /**
     * The locally stored user record is used first. Only when none exists is
     * LoadVoucherUserPhoneTask started for that userId. The number is shown through
     * StringUtils.getHidPhone.
     */
    private void loadUserPhone(String userId){
        if(userId !=null && !userId.equals("")) {
            UserDao infoDao = AppGlobals.getUserDao();
            MyUserInfo myUserInfo = infoDao.queryOne(userId);
            if(myUserInfo !=null){
                phoneNumber=myUserInfo.getPhoneMob();
                phoneText.setText(StringUtils.getHidPhone(phoneNumber));
            }else {
                LoadVoucherUserPhoneTask phoneTask=new LoadVoucherUserPhoneTask(
                        this,this,userId);
                phoneTask.execute(new Void[0]);
            }
        }
    }
    /**
     * Starts MyFinancesTask for the stored user and does nothing when no userId is stored.
     */
    final void refreshUserInfo(){
        String userId=SharedPreferencesHelper.getValueByKey(
                WriteVoucherOrderActivity.this,"userId");
        if(userId !=null && !userId.equals("")) {
            MyFinancesTask financesTask = new MyFinancesTask(this, this, userId);
            financesTask.execute();
        }
    }
    /**
     * 根据选取的优惠方式，重新计算需要支付的金额
     */
    final void recalculatePrice(boolean incomeChecked, boolean rechargeChecked) {
        // The parameters hide the fields of the same names, and callers pass the fields. The
        // income deduction is the total times discountRate, capped at incomeBalance, and the
        // recharge balance then covers what is left. Example: quantity 2, unitPrice 50,
        // discountRate 0.1, incomeBalance 6 and rechargeBalance 80 give a total of 100, a
        // deduction of 6, 94 remaining and a payAmount of 14. With recharge unchecked, payAmount
        // is 94.
        deductAmount=quantity*unitPrice*discountRate;//消耗收益金额
        totalAmount=quantity*unitPrice;
        if(incomeChecked){//收益抵扣
            if(deductAmount>=incomeBalance){
                deductAmount=incomeBalance;
            }
        }else {
            deductAmount=0.0;
        }
        remainingAmount=totalAmount-deductAmount;//收益抵扣后剩余金额
        //支付金额
        if (rechargeChecked) {//充值抵扣
            if (rechargeBalance>=remainingAmount) {
                payAmount = 0.00;
            } else {
                payAmount = remainingAmount - rechargeBalance;
            }
        } else {//充值抵扣未选中
            payAmount = totalAmount - deductAmount;
        }
        goodsCountText.setText("" + quantity);
        totalText.setText(StringUtils.getDoubletoString(totalAmount));
        // Shows the whole income balance, not the part deducted for this order.
        incomeText.setText(StringUtils.getDoubletoString(incomeBalance)
                + "元");
        lastPriceText.setText("实付款：" + StringUtils.getDoubletoString(payAmount) + "元");
    }
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // The new state is stored before recalculating, so later quantity changes keep using it.
        int id = v.getId();
        if (id == IdRes.ck_shouyi) {
            incomeChecked = isChecked;
            recalculatePrice(incomeChecked, rechargeChecked);
        } else if (id == IdRes.ck_chongzhi) {
            rechargeChecked = isChecked;
            recalculatePrice(incomeChecked, rechargeChecked);
        }
    }
}
