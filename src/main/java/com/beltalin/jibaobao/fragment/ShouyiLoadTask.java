/*
 * Loads one page of income records for Fragment_Account_Shouyi3 and merges it into the shared
 * list. The request, built by PostUtil for the MyFinances.shouYi call, posts the user id, the
 * current page, a page size of 10 and the type pay. On a successful result the data field is
 * decoded by DESUtil into JSON and parsed into records; the list is cleared first when page_type
 * is 0, and the records are added. totalCount is then read from the decoded JSON and both refresh
 * indicators close.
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

class ShouyiLoadTask extends JBBAsyncTask {
    final Fragment_Account_Shouyi3 context;
    final int page_type;

    ShouyiLoadTask(Fragment_Account_Shouyi3 fragment, Context appContext, int pageType) {
        super(appContext);
        this.context = fragment;
        this.page_type = pageType;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return this.requestPage((Void[])args);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResult((String)result);
    }

    protected String requestPage(Void... args) {
        HashMap params = new HashMap();
        params.put("userId", this.context.userId);
        params.put("page", String.valueOf(this.context.page));
        params.put("pageSize", String.valueOf(10));
        params.put("type", "pay");
        return HttpUtil.post("http://app.shop.example/Jbbs/call", PostUtil.createParams("MyFinances.shouYi", params, false, this.context.context));
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);

        try {
            // When the check fails, the server's msg is shown as a toast and the refresh
            // indicators keep running. Any exception, such as a totalCount that is not a number,
            // is printed and ignored.
            if(JsonUtil.checkResult(result)) {
                result = String.valueOf(JsonUtil.getValue(result, "data"));
                String json = DESUtil.decode(result, "YOUR_DES_KEY");
                if(this.page_type == 0) {
                    this.context.shouyiList.clear();
                }

                this.context.shouyiList.addAll(JsonUtil.getSYDetailInfos(json));
                // The adapter may still be null on the first load, so the notification is skipped
                // until one exists.
                if(this.context.adapter != null) {
                    this.context.adapter.notifyDataSetChanged();
                }

                this.context.totalCount = Integer.parseInt(JsonUtil.getValue(json, "totalCount"));
                this.context.pullToRefreshView.onHeaderRefreshComplete();
                this.context.pullToRefreshView.onFooterRefreshComplete();
            } else {
                Toast.makeText(this.context.context, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
