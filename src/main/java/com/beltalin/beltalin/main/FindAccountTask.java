/*
 * First step of password recovery: looks up an account by the typed user name with
 * MyAccounts.findByUserName. On success, the data field is URL-decoded, DES-decoded and parsed as
 * JSON. If neither phone nor email is bound, the user is told so. Otherwise GetBackPassword2 opens
 * with nickname, email, phone and user name, and this screen finishes.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class FindAccountTask extends DJKAsyncTask {
    final GetBackPassword passwordActivity;

    FindAccountTask(GetBackPassword passwordActivity, Context context) {
        super(context);
        this.passwordActivity = passwordActivity;
    }

    protected String requestAccountLookup(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", passwordActivity.infoEdit.getText().toString());
        String paramsJson = ConstructeParamsAndSendHttp.createParams(
                "MyAccounts.findByUserName", map, false, passwordActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.example/djks/call", paramsJson);
    }

    protected void handleAccountLookupResult(String data) {
        super.onPostExecute(data);
        try {
            if (JsonUtil.checkResult(data)) {
                // The order is URL-decode first, then DES-decode. Reversing it would hand
                // percent-escapes to the cipher.
                String info = URLDecoder.decode(
                        JsonUtil.getValue(data, "data"), "utf-8");
                info = DESUtil.decode(info, "YOUR_DES_KEY");
                JSONObject jsonObject = new JSONObject(info);
                // org.json's getString throws if a key is absent, which aborts into the catch
                // without navigating. A JSON null comes back as the text "null".
                String phone = jsonObject.getString("phoneMob");
                String email = jsonObject.getString("email");
                // Both a Java null and the text "null" count as unbound. The flow stops only when
                // phone and email are both unbound, so an account with just an email still
                // proceeds.
                if ((phone == null || phone.equals("null"))
                        && (email == null || email.equals("null"))) {
                    Toast.makeText(passwordActivity, "该用户未绑定手机或邮箱",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(passwordActivity,
                            GetBackPassword2.class);
                    intent.putExtra("nick", jsonObject.getString("nickName"));
                    intent.putExtra("email", jsonObject.getString("email"));
                    intent.putExtra("phoneMob", jsonObject.getString("phoneMob"));
                    intent.putExtra("userName", passwordActivity.infoEdit.getText().toString());
                    passwordActivity.startActivityForResult(intent, 3);
                    // This screen finishes right after launching the next, so back navigation from
                    // GetBackPassword2 skips it.
                    passwordActivity.finish();
                }
            } else {
                Toast.makeText(passwordActivity,
                        JsonUtil.getValue(data, "msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Decode and JSON errors are only printed, and the user gets no feedback.
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestAccountLookup((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleAccountLookupResult((String) result);
    }
}
