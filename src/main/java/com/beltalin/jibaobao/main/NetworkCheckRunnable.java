/*
 * Runs the welcome screen's network check off the UI thread, then switches to the UI thread to
 * start the launch task. The launch task starts only after checkNetwork has returned.
 */
package com.beltalin.jibaobao.main;

/**
 * 欢迎界面的网络检测线程：检测网络后回到主线程启动 LaunchTask，由它进入下一个界面。
 */
class NetworkCheckRunnable implements Runnable {

    final Activity_Welcome activity;

    NetworkCheckRunnable(Activity_Welcome activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkNetwork();
        // The launch task is started from the UI thread, because that is where it needs to begin
        // executing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.new LaunchTask().execute();
            }
        });
    }
}
