/*
 * Loads province data on a worker thread and only then sends message 0 to the activity's handler,
 * so the wheels are filled after the data exists.
 */
package com.beltalin.jibaobao.main;

class InitBankThread extends Thread {

    final bind_bankcard_activity activity;

    InitBankThread(bind_bankcard_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        activity.initProvinceData(activity);
        activity.handler.sendEmptyMessage(0);
    }
}
