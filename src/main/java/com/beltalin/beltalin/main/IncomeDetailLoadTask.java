/*
 * Loads one page of records from "MyFinances.jiangLiShouYi", 20 rows at a time, into
 * detail.details. pageMode 0 replaces the list and any other mode appends to it. The refresh and
 * load-more listeners set detail.page before starting the task. On success the decrypted payload
 * supplies both the rows and totalCount. IncomeLoadMoreListener compares totalCount with the list
 * size to decide when no pages remain.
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

class IncomeDetailLoadTask extends DJKAsyncTask {
    final MineAccountJiangliDetail detail;
    final int pageMode;

    IncomeDetailLoadTask(MineAccountJiangliDetail detail, Context context, int pageMode) {
        super(context);
        this.detail = detail;
        this.pageMode = pageMode;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestIncomeDetail((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }

    protected String requestIncomeDetail(Void... params) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", detail.userId);
        map.put("page", String.valueOf(detail.page));
        map.put("pageSize", String.valueOf(20));
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/api/call",
                ConstructeParamsAndSendHttp.createParams("MyFinances.jiangLiShouYi", map, false, detail));
    }

    protected void handleResponse(String result) {
        super.onPostExecute(result);
        try {
            boolean success = JsonUtil.checkResult(result);
            if (success) {
                String encryData = String.valueOf(JsonUtil.getValue(result, "data"));
                String decryData = DESUtil.decode(encryData, "DES_KEY_PLACEHOLDER");
                // mode 0 reloads from the first page
                if (pageMode == 0) {
                    detail.details.clear();
                }
                // In append mode the new rows go after the existing ones. Mode 0 has just emptied
                // the list, so the page becomes the whole list.
                detail.details.addAll(JsonUtil.getJiangLiDetailInfos(decryData));
                if (detail.detailAdapter != null) {
                    detail.detailAdapter.notifyDataSetChanged();
                }
                // If totalCount is non-numeric, parseInt throws here. The header and footer resets
                // below are then skipped, and control passes to the catch.
                detail.loadedCount = Integer.parseInt(JsonUtil.getValue(decryData, "totalCount"));
                detail.refreshView.onHeaderRefreshComplete();
                detail.refreshView.onFooterRefreshComplete();
            } else {
                Toast.makeText(detail, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT).show();
                // A failed page is stepped back so the next load-more asks for it again. For
                // example, a failure on page 3 leaves page at 2, and the next pull sets it back to
                // 3. Page 1 is never decremented, so page stays at least 1.
                if (detail.page > 1)
                    detail.page--;
                detail.refreshView.onHeaderRefreshComplete();
                detail.refreshView.onFooterRefreshComplete();
            }
        } catch (Exception e) {
            // On an exception both refresh indicators stay as they were; only the progress dialog
            // below is still closed.
            e.printStackTrace();
        }
        PromptManager.closeProgressDialog();
    }
}
