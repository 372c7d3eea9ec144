/*
 * Watches each touch gesture before it reaches the children and detects a quick rightward swipe.
 * ACTION_DOWN records the start point and resets a VelocityTracker. Each ACTION_MOVE adds up how
 * much the velocity changed since the previous move. ACTION_UP compares the distance and the
 * accumulated change against fixed thresholds, and a matching swipe calls the listener's startAnim
 * and withholds the up event from the children.
 */
package com.beltalin.beltalin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;

public class MyScrollFrameLayout extends FrameLayout {
    private float startX;
    private float currentX;
    private float startY;
    private float currentY;
    private float velocityXOffset = 0f;
    private float velocityYOffset = 0f;
    /**
     * These are the minimum rightward travel in pixels and the minimum summed change of X velocity
     * in pixels per second.
     */
    private float offsetXMin = 40f;
    private float trackerMin = 5000;
    private VelocityTracker tracker;
    private float velocityX;
    private float velocityY;
    private OnHorizontalMoveListener listener;

    public MyScrollFrameLayout(Context context) {
        super(context);
    }

    public MyScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                currentX = startX;
                startY = ev.getY();
                currentY = startY;
                velocityYOffset = 0f;
                velocityXOffset = 0f;
                // One tracker is reused across gestures, and MOVE and UP rely on an earlier DOWN
                // having created it.
                if (tracker == null) {
                    tracker = VelocityTracker.obtain();
                } else {
                    tracker.clear();
                }
                tracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                tracker.addMovement(ev);
                // Units of 1000 give velocities in pixels per second. The sums grow with every
                // move, so a long or uneven gesture can pass the threshold as well as a fast one.
                tracker.computeCurrentVelocity(1000);
                velocityXOffset += Math.abs(velocityX - tracker.getXVelocity());
                velocityYOffset += Math.abs(velocityY - tracker.getYVelocity());
                velocityX = tracker.getXVelocity();
                velocityY = tracker.getYVelocity();
                currentX = ev.getX();
                currentY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float offsetX = currentX - startX;
                float offsetY = currentY - startY;
                // The offsets are signed, so only left-to-right swipes qualify. For example, a
                // drag from x 100 to 180 with a y change of 10 gives offsetX 80, which is above 40
                // and above 10. It then also needs an X velocity-change sum over 5000 that is
                // larger than the Y sum.
                if (offsetX > offsetXMin && offsetX > offsetY && velocityXOffset > trackerMin && velocityXOffset > velocityYOffset) {
                    if (listener != null) {
                        listener.startAnim();
                    }
                    // Returning false without calling super means the children never see this up
                    // event.
                    return false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnHorizontalMoveListener(OnHorizontalMoveListener listener) {
        this.listener = listener;
    }

    interface OnHorizontalMoveListener {
        void startAnim();
    }
}
