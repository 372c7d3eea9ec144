/*
 * Transfer screen. It shows the amount passed in the "jine" extra, opens ActivityCheckPayPsd for
 * request code 3 to collect the pay password, and runs TransferTask with the saved userId when
 * commit is pressed. Back closes the screen.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;

public class Activity_Zhuanzhang extends Activity implements View.OnClickListener {
    private TextView payPsdText;
    EditText amountEdit;
    private ImageView backButton;
    private Button commitButton;
    private TextView amountText;
    String payPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_zhang);

        initViews();
    }

    private void initViews(){
        payPsdText = (TextView)findViewById(R.id.tv_zz_psd);
        backButton = (ImageView)findViewById(R.id.iv_back);
        commitButton = (Button)findViewById(R.id.bt_commit);
        amountText = (TextView)findViewById(R.id.tv_zz_jine);
        amountEdit = (EditText)findViewById(R.id.et_zz_jine);
        // getStringExtra returns null when the extra is absent, which leaves the label empty.
        amountText.setText(getIntent().getStringExtra("jine"));

        bindListeners();
    }

    private void bindListeners(){
        payPsdText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_zz_psd){
            // Request code 3 is the one onActivityResult checks for.
            startActivityForResult(new Intent(this, ActivityCheckPayPsd.class), 3);
        }else if (id == R.id.bt_commit){
            submitTransfer();
        }else if (id == R.id.iv_back){
            finish();
        }
    }

    // 提交转账
    private void submitTransfer(){
        // The variable holds the saved userId. The task starts only when it is non-empty;
        // otherwise pressing commit does nothing and shows no message.
        String regionId = SharedPreferencesHelper.getValueByKey(this, "userId");
        if (regionId != null && !regionId.equals("")){
            new TransferTask(this, this, regionId).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from the password screen is accepted. The password is kept in
        // payPassword, and the label shows six stars whatever its length.
        if (requestCode == 3 && resultCode == 200){
            payPassword = data.getStringExtra("payPsd");
            payPsdText.setText("******");
        }
    }
}
