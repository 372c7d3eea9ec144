/*
 * Makes an address the default on the server and then updates the adapter's rows. doInBackground
 * posts a "MyAddress.saveDefault" call with the user and address ids. On success the handler swaps
 * state values between the clicked row and the old default row, and moves defaultPosition. The
 * server's "msg" text is always shown as a toast.
 */
package com.beltalin.beltalin.adapter;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.util.JsonUtil;
import com.beltalin.beltalin.util.ConstructeParamsAndSendHttp;
import com.beltalin.beltalin.util.DJKAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置默认地址请求
 */
class SetDefaultAddressTask extends DJKAsyncTask {
	final SetDefaultClickListener listener;

	SetDefaultAddressTask(SetDefaultClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The Void[] parameters are unused; the ids come from the listener's captured address.
		return requestSetDefault((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSetDefaultResult((String) result);
	}

	/**
     * 请求设置默认地址
     * @return 响应内容
     */
    protected String requestSetDefault(Void... params){
        //设置参数
        Map<String,String> argMap=new HashMap<String,String>();
        argMap.put("userId", listener.address.getUserId());
        argMap.put("addressId", listener.address.getAddrId());

        String uri = "MyAddress.saveDefault";

        //发送请求
        String url=ConstructeParamsAndSendHttp.
                postJsonData("http://app.mall.example/djks/call",
                        ConstructeParamsAndSendHttp.
                        createParams(uri,argMap,false,listener.adapter.context)
                );
        // The value returned is the response body from postJsonData.
        return url;
    }
    /**
     * 处理设置默认地址结果
     * @param string
     */
    protected void handleSetDefaultResult(String string){
        super.onPostExecute(string);
        // When the check fails, the rows and defaultPosition stay as they were and only the toast
        // appears.
        if (JsonUtil.checkResult(string)) {
        	// For example, with the default at row 0 and a click on row 3, row 3 gets state "0",
        	// row 0 gets "1", and defaultPosition becomes 3.
        	listener.adapter.addressList.get(listener.position).setState("0");
        	listener.adapter.addressList.get(listener.adapter.defaultPosition).setState("1");
        	// defaultPosition is updated last so that the previous default row is reset first; a
        	// later change then resets the right row.
        	listener.adapter.defaultPosition = listener.position;
        	listener.adapter.notifyDataSetChanged();
		}

		Toast.makeText(listener.adapter.context,
				JsonUtil.getValue(string, "msg"),
				Toast.LENGTH_SHORT).show();
    }
}
