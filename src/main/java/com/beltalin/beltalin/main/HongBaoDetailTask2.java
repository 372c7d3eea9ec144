/*
 * Fetches the detail of one hongbao and fills the owning HongBaoDetailIn screen with it.
 * doInBackground reads the hongbaoId held on that screen and posts a "MyHongBaos.detail" request
 * on a worker thread. onPostExecute then hands the raw response string to showDetail on the UI
 * thread. showDetail parses the response and sets the type text, the description and the user
 * icon.
 */
package com.beltalin.beltalin.main;

import android.content.Context;

import com.beltalin.jibaobao.entity.hongbao_detail_entity;
import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.app.DJKApplication;
import com.beltalin.beltalin.scene.ILoader;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;

class HongBaoDetailTask2 extends DJKAsyncTask {
    final HongBaoDetailIn hongBaoDetail;

    HongBaoDetailTask2(HongBaoDetailIn hongBaoDetailIn, Context context) {
        super(context);
        this.hongBaoDetail = hongBaoDetailIn;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadDetail((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showDetail((String) obj);
    }

    /**
     * Runs off the UI thread. It builds a one-entry parameter map and returns the raw response
     * string from postJsonData, passing false as the third createParams argument.
     */
    protected String loadDetail(Void... voidArr) {
        HashMap hashMap = new HashMap();
        hashMap.put("hongbaoId", this.hongBaoDetail.hongbaoId);
        return ConstructeParamsAndSendHttp
                .postJsonData("http://app.shop.example/api/call", ConstructeParamsAndSendHttp.createParams("MyHongBaos.detail", hashMap, false, this.hongBaoDetail));
    }

    /**
     * Passes the result on to DJKAsyncTask's own onPostExecute before any view is touched.
     */
    protected void showDetail(String str) {
        super.onPostExecute(str);
        // A null or empty response skips every update without feedback, so the views keep their
        // earlier contents.
        if (str != null && !str.equals("")) {
            try {
                // Only a result_code of exactly 200 fills the views. A non-numeric code throws
                // NumberFormatException, which is caught below together with any parse error and
                // only logged.
                if (Integer.parseInt(JsonUtil.getValue(str, "result_code")) == 200) {
                    new hongbao_detail_entity();
                    hongbao_detail_entity detailEntity = JsonUtil.gethongbao(str);
                    this.hongBaoDetail.typeText.setText(detailEntity.getType_text());
                    this.hongBaoDetail.talkText.setText(detailEntity.getDescr());
                    // The icon URL is the imageUrl already stored on the screen, not a value read
                    // from this response.
                    DJKApplication.getImageDisplayer().load(this.hongBaoDetail, this.hongBaoDetail.userIcon, this.hongBaoDetail.imageUrl, ILoader.LOADER_TYPE.LIST_GENERAL, ILoader.DRWABLE.SMALL_LOADING_GENERAL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
