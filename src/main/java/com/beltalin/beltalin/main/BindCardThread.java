/*
 * Runs the activity's bindCard on a separate thread and then signals its handler with message 0,
 * only after bindCard has returned.
 */
package com.beltalin.beltalin.main;


class BindCardThread extends Thread {
    final BindBankCard bindBankCardActivity;

    BindCardThread(BindBankCard activity) {
        bindBankCardActivity = activity;
    }

    @Override
    public void run() {
        super.run();
        bindBankCardActivity.bindCard(bindBankCardActivity);
        bindBankCardActivity.handler.sendEmptyMessage(0);
    }
}
