/*
 * Uploads an order comment together with its images. The background step maps each image path to a
 * File keyed by its file name, then passes the six strings given to execute, plus those files, to
 * MultipartUploader. On the UI thread the Result picks the toast text: code 200 closes the
 * appraisal activity, while any other outcome, including null, keeps it open.
 */
package com.beltalin.jibaobao.main;

import android.content.Context;

import com.beltalin.jibaobao.entity.Result;
import com.beltalin.jibaobao.api.MultipartUploader;
import com.beltalin.jibaobao.util.JBBAsyncTask;
import com.beltalin.jibaobao.util.PromptManager;
import com.beltalin.jibaobao.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 评论上传任务
 * 使用MultipartUploader上传评论数据和图片文件
 */
class CommentUploadTask extends JBBAsyncTask {

    final OrderAppraiseActivity activity;
    final ArrayList imagePaths;

    CommentUploadTask(OrderAppraiseActivity act, Context ctx, ArrayList paths) {
        super(ctx);
        activity = act;
        imagePaths = paths;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return uploadComment((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showUploadResult((Result) result);
    }

    protected Result uploadComment(String... params) {
        Map<String, File> fileMap = new HashMap<String, File>();
        // Two paths whose files have the same name share one map key, so only the last of them is
        // uploaded.
        for (String imgPath : (ArrayList<String>) imagePaths) {
            File file = new File(imgPath);
            fileMap.put(file.getName(), file);
        }

        MultipartUploader uploader = new MultipartUploader(activity.getApplicationContext());
        // execute must receive at least six strings; with fewer, this line throws
        // ArrayIndexOutOfBoundsException on the background thread.
        return uploader.upload(params[0], params[1], params[2], params[3], params[4], params[5], fileMap);
    }

    protected void showUploadResult(Result result) {
        super.onPostExecute(result);

        String msg;
        if (result != null && result.result_code == 200) {
            msg = StringUtils.isEmpty(result.msg) ? "评论发布成功！" : result.msg;
            activity.finish();
        } else {
            msg = (result == null || StringUtils.isEmpty(result.msg)) ? "评论发布失败！" : result.msg;
        }
        if (StringUtils.isNotEmpty(msg))
            PromptManager.showToast(activity.getApplicationContext(), msg);
        PromptManager.closeProgressDialog();
    }
}
