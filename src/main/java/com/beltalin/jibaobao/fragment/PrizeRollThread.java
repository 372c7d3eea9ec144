/*
 * Drives the winner broadcast by sending message 100 to the fragment's handler, the first one at
 * once. isAdded is checked only between sleeps, so one more message can follow detachment. An
 * interrupt during sleep ends the thread through the catch.
 */
package com.beltalin.jibaobao.fragment;

class PrizeRollThread extends Thread{
    final PrizeIndexTask task;

    PrizeRollThread(PrizeIndexTask task)
    {
        super();
        this.task = task;
    }

    @Override
    public void run()
    {
        try
        {
            // Advances the winner broadcast every four seconds while the page is shown
            while(task.fragment.isAdded())
                {
                    task.fragment.handler.sendEmptyMessage(100);
                    Thread.sleep(4000L);
                }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
