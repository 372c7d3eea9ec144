/*
 * Loads the bank card channels for bind_bankcard_activity in the background and writes the result
 * into that activity's shared fields. doInBackground posts a "MyBanks.ChannelList" request with no
 * extra parameters. onPostExecute then parses the reply, fills channelList, channelNames and
 * channelCodeMap, and calls showChannels so the activity can display them.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;
import android.text.TextUtils;

import com.beltalin.jibaobao.entity.BankCardChannel;
import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

class BankChannelTask extends JBBAsyncTask<Void, Void, String> {

    final bind_bankcard_activity activity;

    BankChannelTask(bind_bankcard_activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchChannels(params);
    }

    @Override
    protected void onPostExecute(String s) {
        handleChannels(s);
    }

    protected String fetchChannels(Void... params) {
        return HttpUtil.post("http://app.service.example/api/call", PostUtil.createParams("MyBanks.ChannelList", null, false, activity));
    }

    protected void handleChannels(String result) {
        super.onPostExecute(result);
        // A null or empty response leaves every activity field unchanged and skips showChannels.
        if (!TextUtils.isEmpty(result)) {
            activity.channelList = JsonUtil.getBankCardChannelList(result);
            // The prompt entry goes in first, so each channel sits in channelNames one position
            // after its index in channelList.
            activity.channelNames.add("请选择银行卡");
            for (int i = 0; i < activity.channelList.size(); i++) {
                activity.channelNames.add(((BankCardChannel) activity.channelList.get(i)).getChannelName());
                // The map is keyed by display name so that BankSelectListener can turn a selected
                // name back into a code. If two channels share a name, only the later code is
                // kept.
                activity.channelCodeMap.put(((BankCardChannel) activity.channelList.get(i)).getChannelName(),
                        ((BankCardChannel) activity.channelList.get(i)).getChannelCode());
            }
            activity.showChannels();
        }
    }
}
