/*
 * Asks the server whether the installed version is current before the welcome screen moves on. The
 * reply's latest version is compared with ActivityWelcome.getVersionName(). On a mismatch, a
 * Downloader is given the force flag, the download URL and a new LaunchTask. Every other outcome
 * executes a LaunchTask at once: a failed check, a null Version or an equal version.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.entity.Version;
import com.beltalin.jibaobao.util.Downloader;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;
import android.util.Log;

class CheckVersionTask extends DJKAsyncTask {
    final ActivityWelcome welcome;

    CheckVersionTask(ActivityWelcome welcome, Context context) {
        super(context);
        this.welcome = welcome;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestVersionCheck((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVersionResult((String) result);
    }

    protected String requestVersionCheck(Void... params) {
        // No parameters are sent; the call name alone selects the check.
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", ConstructeParamsAndSendHttp.createParams("Configs.checkVersion", null, false, welcome));
    }

    protected void handleVersionResult(String response) {
        Log.i("checkVersion", String.valueOf(response));
        if (JsonUtil.checkResult(response)) {
            Version ver = JsonUtil.UpdateVersion(response);
            if (ver != null) {
                // Any difference triggers the update path, because the strings are compared with
                // equals and not ordered. An older server value also counts.
                if (!ver.getLatestVersion().equals(ActivityWelcome.getVersionName())) {
                    Downloader downloader = new Downloader(welcome, ver.isUpdatedByForce(), ver.getDownloadUrl(), welcome.new LaunchTask());
                    downloader.checkUpdate();
                } else {
                    welcome.new LaunchTask().execute(new String[0]);
                }
            } else {
                // An unparseable version is treated like an up-to-date one, so startup is not
                // blocked.
                welcome.new LaunchTask().execute(new String[0]);
            }
        } else {
            welcome.new LaunchTask().execute(new String[0]);
        }
    }
}
