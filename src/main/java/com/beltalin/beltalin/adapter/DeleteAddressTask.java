/*
 * Deletes an address on the server in the background and then updates the list. doInBackground
 * posts a "MyAddress.delete" call with the user and address ids. onPostExecute checks the JSON
 * response, shows a toast, and removes the row from the adapter only when the check passes.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除地址异步请求
 */
class DeleteAddressTask extends DJKAsyncTask {
	final ConfirmClickListener confirmListener;

	DeleteAddressTask(ConfirmClickListener confirmListener, Context context) {
		super(context);
		this.confirmListener = confirmListener;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The Object[] parameters are cast to Void[]; the request only uses state reached through
		// confirmListener.
		return requestDelete((Void[]) params);
	}



	@Override
	protected void onPostExecute(Object result) {
		showDeleteResult((String) result);
	}

	/**
     * 请求删除某个地址
     * @return 响应内容
     */
    protected String requestDelete(Void... params){
		// Both ids come from the MyAddress that was captured when the row was bound.
		Map<String, String> argMap = new HashMap<String, String>();
		argMap.put("userId", confirmListener.holder.address.getUserId());
		argMap.put("addressId", confirmListener.holder.address.getAddrId());

        String uri = "MyAddress.delete";
        //发送请求
        String url= ConstructeParamsAndSendHttp.
                postJsonData("http://app.mall.example/djks/call",
                        ConstructeParamsAndSendHttp.
                        createParams(uri,argMap,false,confirmListener.holder.adapter.context)
                );
        // The value returned is the response body from postJsonData, not a URL, despite the
        // variable name.
        return url;
    }
    /**
     * 显示删除结果
     * @param string
     */
    protected void showDeleteResult(String string){
        // The base class completion step runs before the response is examined.
        super.onPostExecute(string);
        try {
        	if (JsonUtil.checkResult(string)) {
				Toast.makeText(confirmListener.holder.adapter.context, "删除成功", Toast.LENGTH_SHORT).show();
				// This removes by the index captured at bind time. For example, confirming on row
				// 2 removes addressList element 2.
				confirmListener.holder.adapter.addressList.remove(confirmListener.holder.position);
			}else {
				Toast.makeText(confirmListener.holder.adapter.context, "删除失败", Toast.LENGTH_SHORT).show();
			}
        	// The list is refreshed after both success and failure.
        	confirmListener.holder.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			// Any exception while handling the response is only logged, so the list stays
			// unchanged.
			Log.i("Exception", e.toString());
		}
    }
}
