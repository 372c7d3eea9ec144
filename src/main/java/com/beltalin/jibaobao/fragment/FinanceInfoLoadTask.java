/*
 * Fetches the signed-in user's finance summary in the background and shows it on the mine
 * fragment. doInBackground builds a MyFinances.index request from fragment.userId and posts it,
 * and onPostExecute casts the reply back to a String and hands it to handleFinanceInfo on the UI
 * thread. On a successful reply the data field is URL-decoded, then DES-decoded, parsed into
 * fragment.financesInfo and written into three text views; otherwise the server's msg is toasted.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class FinanceInfoLoadTask extends JBBAsyncTask {
    final Fragment_mine fragment;

    FinanceInfoLoadTask(Fragment_mine fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestFinanceInfo((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleFinanceInfo((String) result);
    }

    protected String requestFinanceInfo(Void... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", fragment.userId);
        String paramsJson = PostUtil.createParams("MyFinances.index", map, false, fragment.activity);
        return HttpUtil.post("http://app.mall-api.example/Jbbs/call", paramsJson);
    }

    protected void handleFinanceInfo(String result) {
        // Runs the base class's post-execute handling first, before any parsing here can throw.
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                String myFinance = URLDecoder.decode(String.valueOf(JsonUtil.getValue(result, "data")), "utf-8");
                myFinance = DESUtil.decode(myFinance, "YOUR_DES_KEY_HERE");
                fragment.financesInfo = JsonUtil.getMyFinancesInfo(myFinance);

                fragment.chongzhiText.setText(fragment.financesInfo.getChongzhi_jine_index());
                fragment.shouyiText.setText(fragment.financesInfo.getShouyi_yue());
                fragment.jifenText.setText(fragment.financesInfo.getJifen());
            } else {
                Toast.makeText(fragment.activity, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
