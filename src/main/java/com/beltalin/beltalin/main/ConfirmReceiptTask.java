/*
 * Sends three caller-supplied strings through MultipartUploader on a background thread and reports
 * the outcome to the user. On result_code 200 it also closes OrderDetails with RESULT_OK.
 */
package com.beltalin.beltalin.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.beltalin.jibaobao.api.MultipartUploader;
import com.beltalin.jibaobao.entity.Result;
import com.beltalin.beltalin.util.DJKAsyncTask;

class ConfirmReceiptTask extends DJKAsyncTask {
    final OrderDetails owner;

    ConfirmReceiptTask(OrderDetails activity, Context context) {
        super(context);
        this.owner = activity;
    }

    @Override
    protected Object doInBackground(Object[] array) {
        return requestConfirmReceipt((String[]) array);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleConfirmResult((Result) result);
    }

    protected Result requestConfirmReceipt(String... returnGoods) {
        // At least three execute arguments are required, and they are passed on in the same order;
        // fewer throws ArrayIndexOutOfBoundsException on the background thread.
        return new MultipartUploader(owner).upload(returnGoods[0], returnGoods[1], returnGoods[2]);
    }

    protected void handleConfirmResult(Result result) {
        super.onPostExecute(result);
        String msg = "";
        // A null Result, meaning no response was produced, gets the default failure text.
        if(result != null){
            if(result.result_code == 200){
                // The server's msg is preferred whenever it is non-empty; otherwise the fixed
                // success text is used.
                msg = TextUtils.isEmpty(result.msg) ? "确认收货成功" : result.msg;
                owner.setResult(Activity.RESULT_OK);
                owner.finish();
            } else {
                msg = TextUtils.isEmpty(result.msg) ? "无法确认收货" : result.msg;
            }
        } else {
            msg =  "无法确认收货";
        }
        // A toast is shown on every path through the method; on success this happens after
        // owner.finish() has been called.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
