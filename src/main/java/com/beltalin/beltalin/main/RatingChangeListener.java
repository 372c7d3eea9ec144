/*
 * Rating-bar listener that truncates the rating to an int, stores it in OrderSaid.photoCount for
 * EvaluateSubmitTask to send, and updates the score and description texts.
 */
package com.beltalin.beltalin.main;

import android.widget.RatingBar;

/**
 * 评星点击
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final OrderSaid activity;

    RatingChangeListener(OrderSaid activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.photoCount = (int) rating;
        activity.satisfactionText.setText("商品满意度：" + activity.photoCount + "分");
        // Ratings 1 to 5 each get their own description; for example, 3.5 truncates to 3 and shows
        // the third wording, while 0 leaves the previous description in place.
        if (activity.photoCount == 1) {
            activity.satisfactionDescText.setText("不满意");
        } else if (activity.photoCount == 2) {
            activity.satisfactionDescText.setText("一般");
        } else if (activity.photoCount == 3) {
            activity.satisfactionDescText.setText("还可以");
        } else if (activity.photoCount == 4) {
            activity.satisfactionDescText.setText("满意");
        } else if (activity.photoCount == 5) {
            activity.satisfactionDescText.setText("非常满意");
        }
    }
}
