/*
 * Email path of password recovery. It asks the server, via Sends.email with type findPassword, to
 * send a recovery mail to the email held by GetBackPassword2. On success DJKGetBackPsdByEmail
 * opens with request code 3 and no extras. On failure the server's msg is shown.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class SendFindPasswordEmailTask extends DJKAsyncTask {
    final GetBackPassword2 passwordActivity;

    SendFindPasswordEmailTask(GetBackPassword2 passwordActivity, Context context) {
        super(context);
        this.passwordActivity = passwordActivity;
    }

    protected String requestFindPasswordEmail(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        // The address is read from the activity when the task runs. GetBackPasswordTypeListener
        // disables the button when the email is unbound.
        map.put("address", passwordActivity.email);
        map.put("type", "findPassword");
        String paramsJson = ConstructeParamsAndSendHttp.createParams(
                "Sends.email", map, false, passwordActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.example/djks/call", paramsJson);
    }

    protected void handleFindPasswordEmailResult(String data) {
        super.onPostExecute(data);
        // msg is read up front but shown only on failure; success moves on with no toast.
        String msg = String.valueOf(JsonUtil.getValue(data, "msg"));
        if (JsonUtil.checkResult(data)) {
            Intent intent = new Intent(passwordActivity,
                    DJKGetBackPsdByEmail.class);
            passwordActivity.startActivityForResult(intent, 3);
        } else {
            Toast.makeText(passwordActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestFindPasswordEmail((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleFindPasswordEmailResult((String) result);
    }
}
