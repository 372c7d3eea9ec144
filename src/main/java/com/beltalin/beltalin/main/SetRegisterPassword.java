/*
 * Last step of registration: takes the phone number and code passed in by the launching intent,
 * asks for a new password twice, and starts a RegisterTask only when both entries match. When they
 * differ, a mismatch toast is shown. The back image just finishes the activity.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.beltalin.beltalin.R;

/**
 * 设置新的注册密码
 */
public class SetRegisterPassword extends Activity implements View.OnClickListener{

    /** 两次密码 */
    private EditText et_new_password, et_confirm_password;

    /** 提交按钮 */
    private Button btn_set_password;

    /** 手机号、验证码 */
    String phone, code;

    private ImageView iv_rl_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_register_password);

        initViews();
    }
    /**
     *  初始化视图
     */
    private void initViews() {
        // getStringExtra yields null when the launcher did not put the extra, so phone and code
        // can be null here; they are package-visible rather than private.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

        //绑定控件
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);//二次密码
        et_new_password = (EditText) findViewById(R.id.et_new_password);   //新设密码
        btn_set_password = (Button) findViewById(R.id.bt_set_password);//提交
        iv_rl_back = (ImageView) findViewById(R.id.iv_rl_back);//返回
        //设置监听
        btn_set_password.setOnClickListener(this);
        iv_rl_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_rl_back:
                finish();
                break;
            case R.id.bt_set_password:

                String new_password = et_new_password.getText().toString();  //第一次
                String confirm_password = et_confirm_password.getText().toString();  //第二次
                // This is an exact string comparison with no trimming or length check. Two empty
                // fields are equal and still start the task, while a trailing space in only one
                // field leads to the mismatch toast.
                if (new_password.equals(confirm_password)) {
                    new RegisterTask(this,SetRegisterPassword.this,new_password,confirm_password).execute();
                }else{
                    Toast.makeText(SetRegisterPassword.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
            break;

        }
    }

}
