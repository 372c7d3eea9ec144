/*
 * Splash screen that loads saved settings into static AppConfig fields, starts a version check,
 * and routes to the guide on first launch or to MainActivity otherwise. onCreate runs in a fixed
 * order. It reads and clears the first-launch flag, copies preferences and screen size into
 * AppConfig (fetching domain config if any of three entries is missing), and then starts
 * CheckVersionTask. LaunchTask waits three seconds off the UI thread and probes connectivity into
 * hasNetwork. It then warns if offline, starts the next activity and finishes this one.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.beltalin.jibaobao.util.StringUtils;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.app.DJKApplication;

public class ActivityWelcome extends Activity {
    /**
     * Captured once per onCreate; the stored flag is cleared in the same call.
     */
    private boolean isFirstLaunch;// 程序是否第一次启动
    /** 保存联网状态 */
    private boolean hasNetwork;

    private ConnectivityManager connectivityManager;// 连接管理器

    /**
     * 获取程序第一次启动标记
     */
    public void checkFirstLaunch() {
        SharedPreferences preFlag = this.getSharedPreferences("flag", Context.MODE_PRIVATE);
        // Reads the flag with a default of true and writes false right after, so only the first
        // run on an install sees true. commit writes synchronously before onCreate goes on.
        isFirstLaunch = preFlag.getBoolean("flag", true);
        SharedPreferences.Editor editor = preFlag.edit();
        editor.putBoolean("flag", false);// 改变程序启动标记
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        checkFirstLaunch();
        loadLocalSettings();
        // Assigned after loadLocalSettings and before the task starts; detectNetwork depends on
        // it.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        startNetworkCheck();
    }

    public void startNetworkCheck() {
        CheckVersionTask task = new CheckVersionTask(this, ActivityWelcome.this);
        task.execute(new Void[0]);
    }
    
    public static String getVersionName() {  
        // Stays empty if the package lookup throws, so callers get "" instead of an exception.
        String versionName = "";  
        Context context = DJKApplication.getAppContext();
        try {  
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(  
                    context.getPackageName(), 0);  
            versionName = String.valueOf(packageInfo.versionName);  
        } catch (PackageManager.NameNotFoundException e) {  
        }  
        return versionName;  
    } 

    /**
     * 网络检测
     */
    private void detectNetwork() {
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
        // hasNetwork starts false and is only set to true here, so one connected network of any
        // type is enough.
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                hasNetwork = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 读取保存在本地的内容
     */

    private void loadLocalSettings() {
        String loginName = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "userId");
        if (!TextUtils.isEmpty(loginName)) {
            AppConfig.userId = loginName;
        }
        // The logged-in state needs the stored flag plus non-empty userId and AppConfig.userToken;
        // the saved flag alone does not set AppConfig.isLogin.
        boolean isLogin = SharedPreferencesHelper.getBooleanByKey(getApplicationContext(), "isLogin");
        if (!TextUtils.isEmpty(AppConfig.userId) && !TextUtils.isEmpty(AppConfig.userToken) && isLogin) {
            AppConfig.isLogin = true;
        }
        String city = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "cityId");
        if (!TextUtils.isEmpty(city)) {
            AppConfig.cityId = city;
        }

        String cityName = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "cityName");
        if (!TextUtils.isEmpty(city)) {
            AppConfig.cityName = cityName;
        }

        String regionId = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "regionId");
        if (!TextUtils.isEmpty(city)) {
            AppConfig.regionId = regionId;
        }
        String regionNameString = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "regionName");
        if (!TextUtils.isEmpty(city)) {
            AppConfig.regionName = regionNameString;
        }

        // Screen size in pixels from the default display, stored for other screens to read from
        // AppConfig.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        String imgDomain = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "imgDomain");
        String paymentDomain = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "paymentDomain");
        String paymentUrl = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "paymentUrl");
        
        // Fetches domain config when any one of the three saved values is empty; when all three
        // are present, no request is made.
        if(StringUtils.isEmpty(imgDomain) || StringUtils.isEmpty(paymentDomain) || StringUtils.isEmpty(paymentUrl)){
        	fetchConfig();
        }
        
    }
    
    private void fetchConfig(){
    	 ConfigDomainTask configDomainTask = new ConfigDomainTask(ActivityWelcome.this,this);
    	 configDomainTask.execute(new Void[0]) ;
    }

    /**
     * 等待3秒并检测网络，然后进入引导界面（第一次启动）或主界面
     */
    class LaunchTask extends AsyncTask<String, Integer, String> {
    	
        protected String doInBackground(String... versionName) {
            try {
                // The sleep and the probe run on the background thread. If either throws, the
                // trace is printed and onPostExecute still runs with whatever hasNetwork holds.
                Thread.sleep(3000);
                detectNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String version) {
            super.onPostExecute(version);
            // The offline toast is only a warning; navigation continues either way.
            if (!hasNetwork) {
                Toast.makeText(ActivityWelcome.this, "没有联网，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
            if (isFirstLaunch) {
                Intent introIntent = new Intent(ActivityWelcome.this, ActivityNav.class);
                startActivity(introIntent);
            } else {
                Intent i = new Intent(ActivityWelcome.this, com.beltalin.beltalin.main.MainActivity.class);
                startActivity(i);
            }
            // Finishing the splash keeps it out of the back stack for both targets.
            finish();
        }

    }
}
