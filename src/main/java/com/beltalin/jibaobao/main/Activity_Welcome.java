/*
 * Startup screen. It enables the push agent and registers with it, starts RegionTask, records
 * whether this is the first run, copies two bundled databases from assets into the app's database
 * directory, and loads saved login, city and screen values into AppConfig static fields. It then
 * starts NetworkCheckRunnable on a new thread. When run, LaunchTask waits three seconds, checks
 * connectivity, then finishes this screen and opens the guide on a first run or the main screen
 * otherwise.
 */
package com.beltalin.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.beltalin.jibaobao.R;
import com.beltalin.jibaobao.database.AppConfig;
import com.beltalin.jibaobao.util.NetWorkUtil;
import com.beltalin.jibaobao.util.SharedPreferencesHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能描述：应用启动的欢迎界面。
 */
public class Activity_Welcome extends Activity {

    private boolean isFirstRun;
    private static final String TAG = "Activity_Welcome";
    private ConnectivityManager connectivityManager;
    private boolean isConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        mPushAgent.setMessageChannel("ExampleChannel");
        PushAgent.getInstance(this).onAppStart();
        UmengRegistrar.getRegistrationId(this);
        startDataLoad();
        // 检测是否为首次运行
        checkFirstRun();
        // 复制数据库到本地
        copyDatabase("region.db");
        copyDatabase("jibaobao.db");
        // Fills the AppConfig statics that later screens read, after the bundled databases are in
        // place.
        loadSavedPreferences();

        // Must be set before the thread starts, because checkNetwork reads it.
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        Thread networkThread = new Thread(new NetworkCheckRunnable(this));
        networkThread.start();
    }

    public void startDataLoad() {
        RegionTask regionTask = new RegionTask(this, this);
        regionTask.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Kills the whole process after the normal back handling finishes the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 读取保存的用户与城市信息及屏幕尺寸
     */
    private void loadSavedPreferences() {
        NetWorkUtil.checkNet(this);
        // The saved userId is used both as userId and as userToken.
        String user_id = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "userId");
        if (!TextUtils.isEmpty(user_id))
            AppConfig.userId = AppConfig.userToken = user_id;


        // The value under the "cityName" key becomes loginCityName.
        String loginTime = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "cityName");
        if (!TextUtils.isEmpty(loginTime))
            AppConfig.loginCityName = loginTime;

        boolean isLogin = SharedPreferencesHelper.getBooleanByKey(getApplicationContext(), "isLogin");
        // Login counts only when userId, loginCityName and the saved isLogin flag are all present.
        // AppConfig.isLogin is never set to false here, so an earlier true value stays.
        if (!TextUtils.isEmpty(AppConfig.userId) && !TextUtils.isEmpty(AppConfig.loginCityName) && isLogin) {
            AppConfig.isLogin = true;
        }


        String cityId = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "cityId");
        if (!TextUtils.isEmpty(cityId))
            AppConfig.cityId = cityId;

        String cityName = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "cityName");
        if (!TextUtils.isEmpty(cityId))
            AppConfig.cityName = cityName;

        String regionId = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "regionId");
        if (!TextUtils.isEmpty(cityId))
            AppConfig.regionId = regionId;

        String regionName = SharedPreferencesHelper.getValueByKey(getApplicationContext(), "regionName");
        if (!TextUtils.isEmpty(cityId))
            AppConfig.regionName = regionName;

        // Pixel size of the default display in its current orientation.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
    }

    /**
     * isConnected becomes true if any network reports CONNECTED. It is never reset to false, so
     * once true it stays true.
     */
    void checkNetwork() {
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo ni : networkInfo) {
            if (ni.getState() == NetworkInfo.State.CONNECTED) {
                isConnected = true;
            }
        }
    }

    public void copyDatabase(String fileName) {

        String packageName = getPackageName();

        // The parent directory of the database path, with a trailing slash, is where the copy is
        // written.
        String databaseFilename = getDatabasePath(fileName).getParent() + "/";
        File f = new File(databaseFilename + fileName);

        // A non-empty existing file is kept, so each database is copied only once and later copies
        // of the asset never replace it.
        if (f.exists() && f.length() > 0) {
            Log.i(TAG, "文件已存在");
        } else {
            AssetManager manager = getAssets();//获得assets资源管理器
            try {
                File file = new File(databaseFilename);
                // mkdir creates only the last directory level.
                if (!file.exists()) {
                    file.mkdir();
                }
                InputStream inputStream = manager.open(fileName);//通过管理器打开文件并读取
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(f));
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                f.delete();
            }
        }
    }

    /**
     * 检测是否是第一次运行
     */
    public void checkFirstRun() {
        // The first call reads the default true and then stores false, so only the first launch
        // sees isFirstRun as true. commit writes synchronously.
        SharedPreferences prefs = getSharedPreferences("flag", 0);
        isFirstRun = prefs.getBoolean("flag", true);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("flag", false);
        editor.commit();
    }

    class LaunchTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The result is always null; the outcome is carried in isConnected.
            return sleepAndCheckNetwork(strings);
        }

        @Override
        protected void onPostExecute(String s) {
            launchNextScreen(s);
        }

        protected String sleepAndCheckNetwork(String... strings) {
            try {
                // The three-second sleep is the splash duration. checkNetwork runs on the task's
                // background thread.
                Thread.sleep(3000);
                checkNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void launchNextScreen(String s) {
            super.onPostExecute(s);
            // The warning does not block navigation; the next screen opens either way.
            if (!isConnected) {
                Toast.makeText(Activity_Welcome.this, "没有联网，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
            // The welcome screen is finished before the next screen is started, so Back does not
            // return to it.
            if (isFirstRun) {
                Activity_Welcome.this.finish();
                Intent naviIntent = new Intent(Activity_Welcome.this, Activity_Navigation.class);
                startActivity(naviIntent);
            } else {
                Activity_Welcome.this.finish();
                Intent main = new Intent(Activity_Welcome.this, Activity_Main.class);
                startActivity(main);
            }
        }
    }

}
