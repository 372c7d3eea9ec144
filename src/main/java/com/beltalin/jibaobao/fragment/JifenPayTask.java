/*
 * Loads one page of pay-type points records for a Fragment_Account_Jifen3 and merges it into that
 * fragment's list. The request carries the fragment's userId and page with type set to pay. A
 * successful reply has its "data" field DES-decoded and parsed into entries. Those entries either
 * replace or extend fragment.dataList according to mode, and totalCount is refreshed for the
 * load-more check. The header and footer indicators are reset on the success and failed-result
 * branches.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.http.HttpUtil;
import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class JifenPayTask extends JBBAsyncTask {
    final Fragment_Account_Jifen3 fragment;

    /**
     * 0 clears the list before adding the page, as a refresh does; any other value appends, as
     * load-more does with 1.
     */
    final int mode;

    JifenPayTask(Fragment_Account_Jifen3 fragment_account_jifen3, Context context, int i) {
        super(context);
        fragment = fragment_account_jifen3;
        mode = i;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return requestJifenPay((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleJifenPayResult((String) obj);
    }

    /**
     * fragment.page is read when the request is built, so the listener sets it before the task is
     * started.
     */
    protected String requestJifenPay(Void... avoid) {
        Map map = new HashMap<>();
        map.put("userId", fragment.userId);
        map.put("page", (new StringBuilder()).append(fragment.page).toString());
        map.put("pageSize", (new StringBuilder()).append(10).toString());
        map.put("type", "pay");
        return HttpUtil.post("http://app.example/Jbbs/call",
                PostUtil.createParams("MyFinances.jiFen", map, false, fragment.activity));
    }

    protected void handleJifenPayResult(String s) {
        super.onPostExecute(s);
        try {
            if (JsonUtil.checkResult(s)) {
                // StringBuilder turns a null "data" value into the text "null" before decoding.
                s = DESUtil.decode((new StringBuilder()).append(JsonUtil.getValue(s, "data")).toString(), "YOUR_DES_KEY");
                if (mode == 0) {
                    fragment.dataList.clear();
                }
                // Uses the same getJifenDetailInfos parser as the other points lists.
                fragment.dataList.addAll(JsonUtil.getJifenDetailInfos(s));
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                // A missing or non-numeric totalCount throws here and goes to the catch.
                fragment.totalCount = Integer.parseInt(JsonUtil.getValue(s, "totalCount"));
                fragment.pullView.onHeaderRefreshComplete();
                fragment.pullView.onFooterRefreshComplete();
            } else {
                // On a failed result the pull view is released first, then the server's "msg" text
                // is toasted.
                fragment.pullView.onHeaderRefreshComplete();
                fragment.pullView.onFooterRefreshComplete();
                Toast.makeText(fragment.activity, JsonUtil.getValue(s, "msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Parsing and decoding exceptions are only logged here.
            e.printStackTrace();
        }
    }
}
