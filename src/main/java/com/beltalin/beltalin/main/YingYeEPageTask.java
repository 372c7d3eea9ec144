/*
 * Fetches one page of MineYingYeE's entries on a background thread and merges it into the
 * activity's detailInfos on the UI thread. The request reads owner.page, while the page value
 * passed to the constructor only decides whether to replace or append. On success it stores the
 * server's totalCount in owner.offset, which PullLoadMoreListener compares with the list size.
 * Both refresh indicators are closed on either outcome, and the progress dialog is closed last.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.util.DESUtil;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class YingYeEPageTask extends DJKAsyncTask {
    final MineYingYeE owner;
    // 0 replaces the list, any other value appends to it
    final int page;

    YingYeEPageTask(MineYingYeE activity, Context context, int page) {
        super(context);
        this.owner = activity;
        this.page = page;
    }

    @Override
    protected Object doInBackground(Object[] array) {
        return requestPage((Void[]) array);
    }

    @Override
    protected void onPostExecute(Object result) {
        showPageResult((String) result);
    }

    protected String requestPage(Void... voids) {
        Map map = new HashMap();
        map.put("userId", owner.userId);
        // The page sent is owner.page as it is when the task runs; for example, owner.page 3 sends
        // "3" with pageSize "20".
        map.put("page", String.valueOf(owner.page));
        // Page size is fixed at 20 entries per request.
        map.put("pageSize", String.valueOf(20));

        String url = "http://app.shop.example/api/call";
        String params = ConstructeParamsAndSendHttp.createParams("MyFinances.yingYeE", map, false, owner);
        return ConstructeParamsAndSendHttp.postJsonData(url, params);
    }

    protected void showPageResult(String result) {
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                // The data field is DES-decoded before parsing; String.valueOf turns a null value
                // into the text null rather than passing null on.
                String data = DESUtil.decode(String.valueOf(JsonUtil.getValue(result, "data")), "DES_KEY_PLACEHOLDER");
                // Clearing happens only after a successful check, so a failed refresh keeps the
                // old entries.
                if (page == 0) {
                    owner.detailInfos.clear();
                }
                owner.detailInfos.addAll(JsonUtil.getYYEDetailInfos(data));
                if (owner.detailAdapter != null) {
                    owner.detailAdapter.notifyDataSetChanged();
                }
                // totalCount must be an integer string; a bad value throws here, skipping the
                // completion calls below.
                owner.offset = Integer.parseInt(JsonUtil.getValue(data, "totalCount"));

                // Both header and footer completion are called because this code does not track
                // which gesture started the load.
                owner.refreshView.onHeaderRefreshComplete();
                owner.refreshView.onFooterRefreshComplete();
            } else {
                if (page != 0) {
                    // A failed append rolls the page back, so the next pull-up asks for the same
                    // page again; if page 4 fails, owner.page returns to 3.
                    owner.page--;
                }
                owner.refreshView.onHeaderRefreshComplete();
                owner.refreshView.onFooterRefreshComplete();
                Toast.makeText(owner, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception, such as a decode or parse error, is only printed, and the refresh
            // completion calls inside the try are skipped.
            e.printStackTrace();
        }

        // The progress dialog is closed on every path, including after an exception.
        PromptManager.closeProgressDialog();
    }
}
