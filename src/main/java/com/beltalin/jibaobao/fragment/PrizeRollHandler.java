/*
 * Shows the next winner broadcast entry from headEntity each time message 100 arrives, runs an
 * animation on winnerLayout, and then advances currentIndex. Messages are handled on the looper of
 * the thread that created the handler. Other message codes are ignored.
 */
package com.beltalin.jibaobao.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beltalin.jibaobao.AppResources;
import com.beltalin.jibaobao.entity.ChoujiangHeadEntity;

class PrizeRollHandler extends Handler{
    final Fragment_prize fragment;

    PrizeRollHandler(Fragment_prize fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 100:
            Animation animation = AnimationUtils.loadAnimation(this.fragment.activity, AppResources.AnimRes.set);
            // currentIndex wraps to 0 when it reaches prizeCount. With three entries it shows 0, 1
            // and 2, then resets and shows 0 again.
            if(this.fragment.currentIndex == this.fragment.prizeCount)
                this.fragment.currentIndex = 0;
            this.fragment.setSummaryTexts(this.fragment.headEntity.getZhongjiangBoBao().get(this.fragment.currentIndex).getChoujiangDate(), this.fragment.headEntity.getZhongjiangBoBao().get(this.fragment.currentIndex).getJine(), this.fragment.headEntity.getZhongjiangBoBao().get(this.fragment.currentIndex).getUserName());
            this.fragment.winnerLayout.startAnimation(animation);
            fragment.currentIndex++;
            break;
        }
    }
}
