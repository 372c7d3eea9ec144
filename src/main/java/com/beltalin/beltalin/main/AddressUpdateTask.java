/*
 * Sends edits to an existing delivery address and closes the editor when the server accepts them.
 * The flow matches AddressCreateTask: fields are captured in the constructor, the request is built
 * and posted in doInBackground, and the String result is handled in onPostExecute. The method name
 * differs (MyAddress.update), the request also carries the activity's addressId as addrId, and the
 * street text goes under address1 rather than address.
 */
package com.beltalin.beltalin.main;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

class AddressUpdateTask extends DJKAsyncTask {
    final EditorAddress addressActivity;
    final String zipcode;
    final String address;
    final String consignee;
    final String phone;

    AddressUpdateTask(EditorAddress addressActivity, Context context,
                      String zipcode, String address, String consignee, String phone) {
        super(context);
        this.addressActivity = addressActivity;
        this.zipcode = zipcode;
        this.address = address;
        this.consignee = consignee;
        this.phone = phone;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestUpdateAddress((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUpdateAddressResult((String)result);
    }

    /**
     * userId, regionId and addrId are read from the activity when this runs on the background
     * thread, not when the task is constructed. Any change the activity makes to them before
     * execution is therefore sent.
     */
    protected String requestUpdateAddress(Void... params) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", addressActivity.userId);
        paramsMap.put("regionId", String.valueOf(addressActivity.regionId));
        paramsMap.put("addrId", addressActivity.addressId);
        paramsMap.put("zipcode", zipcode);
        paramsMap.put("address1", address);
        paramsMap.put("consignee", consignee);
        paramsMap.put("phoneMob", phone);

        String paramsJson = ConstructeParamsAndSendHttp.createParams("MyAddress.update", paramsMap, false, addressActivity);
        return ConstructeParamsAndSendHttp.postJsonData("http://app.shop.example/djks/call", paramsJson);
    }

    /**
     * The base completion handling runs before the result is inspected. The msg toast appears
     * whether the update passed or failed; finish() is requested only on success.
     */
    protected void handleUpdateAddressResult(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            addressActivity.finish();
        }
        String msg = JsonUtil.getValue(result, "msg");
        Toast.makeText(addressActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
