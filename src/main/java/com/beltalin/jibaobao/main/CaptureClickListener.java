/*
 * Click listener that opens the system camera through the holder's activity with request code 1,
 * so the captured image comes back to that activity's onActivityResult.
 */
package com.beltalin.jibaobao.main;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

  class CaptureClickListener implements View.OnClickListener {
    final BaseAppraiseActivity.AppraiseHolder holder;
    CaptureClickListener(BaseAppraiseActivity.AppraiseHolder holder) {
      this.holder = holder;
    }
    /**
     * 点击添加照片，启动系统相机
     */
    @Override
    public void onClick(View view) {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      holder.activity.startActivityForResult(intent, 1);
    }
  }
