/*
 * Deletes orders on a worker thread through MultipartUploader, then refreshes the list. The first
 * two string arguments go to deleteOrders, so callers must pass at least two. On success the
 * selection is cleared, a success toast is shown and paging resets to page 1; on failure only a
 * failure toast appears. In both cases loadOrders(true) then replaces the list with a fresh load
 * of the current page.
 */
package com.beltalin.jibaobao.fragment;

import android.content.Context;
import android.widget.Toast;

import com.beltalin.jibaobao.api.MultipartUploader;
import com.beltalin.jibaobao.util.JBBAsyncTask;

class OrderDeleteTask extends JBBAsyncTask {
    final Fragment_Order_Base context;

    OrderDeleteTask(Fragment_Order_Base fragment, Context appContext) {
        super(appContext);
        this.context = fragment;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return this.deleteOrders((String[])args);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleDeleteResult((Boolean)result);
    }

    protected Boolean deleteOrders(String... args) {
        return new MultipartUploader(this.context.getActivity()).deleteOrders(args[0], args[1]);
    }

    protected void handleDeleteResult(Boolean success) {
        super.onPostExecute(success);
        if(success.booleanValue()) {
            this.context.orderIds.clear();
            Toast.makeText(this.context.context, "删除成功", Toast.LENGTH_SHORT).show();
            this.context.page = 1;
        } else {
            Toast.makeText(this.context.context, "删除失败", Toast.LENGTH_SHORT).show();
        }

        this.context.loadOrders(true);
    }
}
