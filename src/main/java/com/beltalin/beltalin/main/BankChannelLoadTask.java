/*
 * Fetches the bank card channels for the bind-card screen and builds the data its bank spinner
 * needs. The request sends "MyBanks.ChannelList" with no extra parameters. On the UI thread the
 * response is parsed into activity.channels, a display list of names headed by a placeholder, and
 * a name-to-code map. The screen is then told to set up its spinner.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.text.TextUtils;

import com.beltalin.jibaobao.entity.BankCardChannel;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

class BankChannelLoadTask extends DJKAsyncTask {
    final BindBankCard activity;

    BankChannelLoadTask(BindBankCard activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestBankChannels((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    protected String requestBankChannels(Void... params) {
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                ConstructeParamsAndSendHttp.createParams("MyBanks.ChannelList", null, false, activity));
    }

    protected void handleResponse(String result) {
        super.onPostExecute(result);
        // A null or empty response skips all of this, including the spinner setup.
        if (!TextUtils.isEmpty(result)) {
            activity.channels = JsonUtil.getBankCardChannelList(result);
            // The placeholder takes index 0, so bankNames is offset by one from channels. For
            // example, spinner position 2 corresponds to channels.get(1).
            activity.bankNames.add("请选择银行卡");
            for (int i = 0; i < activity.channels.size(); i++) {
                activity.bankNames.add(activity.channels.get(i).getChannelName());
                // The map is keyed by display name, so if two channels share a name, only the
                // later code is kept.
                activity.nameCodeMap.put(
                        activity.channels.get(i).getChannelName(),
                        activity.channels.get(i).getChannelCode());
            }
            activity.setupBankSpinner();
        }
    }
}
