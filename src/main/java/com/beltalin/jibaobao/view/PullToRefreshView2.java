/*
 * Vertical layout that adds a pull-down refresh header above its XML children and hides it with a
 * negative top margin equal to its measured height. onInterceptTouchEvent asks canScroll whether
 * the wrapped AdapterView or ScrollView sits at an edge and, if so, claims the drag. onTouchEvent
 * then feeds each move through updatePullState and moveHeader, which shift the margin and update
 * the status text. Releasing with the margin at zero or above calls startRefresh and the header
 * listener. The header stays shown, and canScroll refuses new drags, until resetHeader or
 * completeRefresh is called.
 */
package com.beltalin.jibaobao.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;

public class PullToRefreshView2 extends LinearLayout{
	   private static final String TAG = "PullToRefreshHeaderView";
       private static final int STATE_PULL_DOWN = 2;
       private static final int STATE_RELEASE_TO_REFRESH = 3;
       private static final int STATE_REFRESHING = 4;
       private static final int DIRECTION_UP = 0;
       private static final int DIRECTION_DOWN = 1;
       /**
        * Raw screen Y of the previous touch; raw coordinates keep the drag measurement independent
        * of the header shifting this layout's content.
        */
       private int lastTouchY;
       private String lastUpdatedText;
       private LayoutInflater inflater;
       private boolean touchLocked;
       private ImageView arrowImage;
       private ProgressBar progressBar;
       private RotateAnimation rotateAnimation;
       private ScrollView scrollView;
       private AdapterView<?> adapterView;
       private TextView statusText;
       private OnHeaderRefreshListener headerListener;
       private OnFooterRefreshListener footerListener;
       private TextView subText;
       private TextView lastUpdatedView;
       private int footerState;
       /**
        * Holds one of the STATE_* values; REFRESHING makes canScroll refuse every drag.
        */
       private int state;
       /**
        * Set by canScroll when it claims a drag and read by onTouchEvent and moveHeader for the
        * rest of the gesture.
        */
       private int direction;
       private View headerView, footerView;
       private ImageView loadingImage;
       private int headerHeight, footerHeight;
       private AnimationDrawable frameAnimation;
       public PullToRefreshView2(Context context, AttributeSet attrs) {
              super(context, attrs);
              initView();
       }
       public PullToRefreshView2(Context context) {
              super(context);
              initView();
       }
       private void initView() {
              setOrientation(VERTICAL);
              inflater = LayoutInflater.from(getContext());
              // Runs from the constructor, before XML children are added, so the header becomes
              // child 0.
              initHeader();
       }
       private void initHeader() {
              // Inflated without attaching so it can be added below with explicit size and margin
              // parameters.
              headerView = inflater.inflate(AppResources.LayoutRes.refresh_header, this, false);
              arrowImage = (ImageView) headerView.findViewById(AppResources.IdRes.pull_to_refresh_image);
              statusText = (TextView) headerView.findViewById(AppResources.IdRes.pull_to_refresh_text);
              // Measured now, before any layout pass, because its height is needed for the hiding
              // margin.
              measureView(headerView);
              headerHeight = headerView.getMeasuredHeight();
              LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                           LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
              // Header starts hidden above the top edge
              layoutParams.topMargin = -headerHeight;
              addView(headerView, layoutParams);

       }
       @Override
       protected void onFinishInflate() {
              super.onFinishInflate();
              checkChildViews();
       }
       /**
        * The header counts as a child, so fewer than two means no XML child was given; if several
        * AdapterViews or ScrollViews are present, the last one of each type is kept.
        */
       private void checkChildViews() {
              final int childCount = getChildCount();
              if (childCount < 2)
                     throw new IllegalArgumentException(
                                  "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
              for (int i = 0; i < childCount; i++) {
                     View child = getChildAt(i);
                     if (child instanceof AdapterView<?>)
                           adapterView = (AdapterView<?>) child;
                     if(child instanceof ScrollView)
                            scrollView = (ScrollView) child;
              }
              if (adapterView == null && scrollView == null) {
                     throw new IllegalArgumentException(
                                  "must contain a AdapterView or ScrollView in this layout!");
              }
       }
       /**
        * Measures a view before it is laid out: missing params default to MATCH_PARENT width and
        * WRAP_CONTENT height, a positive fixed height is measured exactly, and any other height is
        * left unconstrained so the view reports its natural height.
        */
       private void measureView(View child) {
              ViewGroup.LayoutParams p = child.getLayoutParams();
              if (p == null) {
                     p = new ViewGroup.LayoutParams(-1, -2);
              }
              int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
              int lpHeight = p.height;
              int childHeightSpec;
              if (lpHeight > 0) {
                     childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                                  MeasureSpec.EXACTLY);
              } else {
                     childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                                  MeasureSpec.UNSPECIFIED);
              }
              child.measure(childWidthSpec, childHeightSpec);
       }
       @Override
       public boolean onInterceptTouchEvent(MotionEvent ev) {
              // lastTouchY is not updated on MOVE here, so until interception the delta is
              // measured from the DOWN point.
              int y = (int) ev.getRawY();
              switch (ev.getAction()) {
              case MotionEvent.ACTION_DOWN:
                     lastTouchY = y;
                     break;
              case MotionEvent.ACTION_MOVE:
                     int deltaY = y - lastTouchY;
                     if (canScroll(deltaY)) {
                            // Once this returns true the child stops receiving the gesture and the
                            // following moves arrive in onTouchEvent.
                            return true;
                     }
              }
              return false;
       }
       @Override
       public boolean onTouchEvent(MotionEvent ev) {
              // While locked, events are consumed and nothing moves.
              if (touchLocked)
                     return true;
              int y = (int) ev.getRawY();
              switch (ev.getAction()) {
              case MotionEvent.ACTION_DOWN:
                     lastTouchY = y;
                     break;
              case MotionEvent.ACTION_MOVE:
                     int deltaY = y - lastTouchY;
                     // Only downward pulls move the header; an upward drag is claimed but has no
                     // handling here or on release.
                     if (direction == DIRECTION_DOWN) {
                            Log.i(TAG, " pull down!parent view move!");
                            updatePullState(deltaY);
                     }
                     // Updating the reference on every move makes the next deltaY incremental
                     // rather than cumulative.
                     lastTouchY = y;
                     break;
              case MotionEvent.ACTION_UP:
              case MotionEvent.ACTION_CANCEL:
                     int topMargin = getHeaderTopMargin();
                     if (direction == DIRECTION_DOWN) {
                            // With headerHeight 150, a release at margin -40 snaps back to -150,
                            // while a release at 0 or beyond pins the header at 0 and starts a
                            // refresh.
                            if (topMargin >= 0) {
                                   startRefresh();
                            } else {
                                   setHeaderTopMargin(-headerHeight);
                            }
                     } else if (direction == DIRECTION_UP) {

                     }
                     break;
              }
              return super.onTouchEvent(ev);
       }
       // Decides whether this layout should take over the drag from its child
       private boolean canScroll(int deltaY) {
              boolean canScroll = false;
              // No drag is claimed while a refresh is in progress, so the header cannot be pulled
              // again until it is reset.
              if (state == STATE_REFRESHING
                            || footerState == STATE_REFRESHING)
                     return canScroll;
              if (adapterView != null) {
                     if (deltaY > 0) {
                            final View child = adapterView.getChildAt(0);
                            // An AdapterView with no visible children never starts a drag.
                            if (child == null) {
                                   return canScroll;
                            }
                            if (adapterView.getFirstVisiblePosition() == 0
                                         && child.getTop() == 0) {
                                   direction = DIRECTION_DOWN;
                                   return true;
                            } else {
                                   int top = child.getTop();
                                   int padding = adapterView.getPaddingTop();

                                   // Allows up to 8 pixels between the first item's top and the
                                   // list's top padding, so lists with padding can still be
                                   // pulled.
                                   if (adapterView.getFirstVisiblePosition() == 0
                                               && Math.abs(top - padding) <= 8) {
                                         direction = DIRECTION_DOWN;
                                         return true;
                                   }
                            }
                     } else if (deltaY < 0) {
                            View lastChild = adapterView.getChildAt(adapterView
                                         .getChildCount() - 1);
                            if (lastChild == null) {
                                   return canScroll;
                            }
                            // An upward drag is claimed only when the last adapter item is visible
                            // and its bottom lies within this layout's height.
                            if (lastChild.getBottom() <= getHeight()
                                         && adapterView.getLastVisiblePosition() == adapterView
                                                     .getCount() - 1) {
                                   direction = DIRECTION_UP;
                                   return true;
                            }
                     }
              }
              if (scrollView != null) {
            	     View child = scrollView.getChildAt(0);
                     // Reached when no AdapterView claimed the drag; a ScrollView counts as at the
                     // top when scrollY is 0 and at the bottom when its content height fits within
                     // this layout's height plus the scroll offset.
                     if (deltaY > 0 && scrollView.getScrollY() == 0) {
                            canScroll = true;
                            direction = DIRECTION_DOWN;
                     } else if (deltaY < 0
                                  && child.getMeasuredHeight() <= getHeight()
                                         + scrollView.getScrollY()) {
                            canScroll = true;
                            direction = DIRECTION_UP;
                     }
              }
              return canScroll;
       }
       private void updatePullState(int deltaY) {
              int topMargin = moveHeader(deltaY);
              // Margin 0 or more means the header is fully shown; the state check keeps the text
              // from being set again on every move past that point.
              if (topMargin >= 0 && state != STATE_RELEASE_TO_REFRESH) {
                     statusText.setText("释放刷新");
                     state = STATE_RELEASE_TO_REFRESH;
              } else if (topMargin < 0 && topMargin > -headerHeight) {
            	     statusText.setText("下拉刷新");
                     state = STATE_PULL_DOWN;
              }
       }
       // Moves the header by a damped fraction of the drag distance
       private int moveHeader(int deltaY) {
              LayoutParams layoutParams = (LayoutParams) headerView
                           .getLayoutParams();
              // Only 30% of the finger's movement is applied: a 100-pixel drag moves the header 30
              // pixels, so revealing a 150-pixel header takes 500 pixels of drag.
              float nextMargin = (layoutParams.topMargin + deltaY * 0.3f);
              // Downward moves during an upward drag leave the margin unchanged while its
              // magnitude is within headerHeight.
              if (deltaY > 0 && direction == DIRECTION_UP
                           && Math.abs(layoutParams.topMargin) <= headerHeight) {
                     return layoutParams.topMargin;
              } else if (deltaY < 0 && direction == DIRECTION_DOWN
                           && Math.abs(layoutParams.topMargin) >= headerHeight) {
                     return layoutParams.topMargin;
              } else {
                     // The cast truncates toward zero, so a one-pixel move from -150 gives -149.7
                     // and is stored as -149.
                     layoutParams.topMargin = (int) nextMargin;
                     headerView.setLayoutParams(layoutParams);
                     invalidate();
                     return layoutParams.topMargin;
              }
       }
       private void startRefresh() {
              // Setting REFRESHING first makes canScroll refuse new drags before the listener
              // runs.
              state = STATE_REFRESHING;
              setHeaderTopMargin(0);
              arrowImage.setImageResource(AppResources.DrawableRes.image_selector);
              // The cast requires image_selector to resolve to an AnimationDrawable.
              frameAnimation = (AnimationDrawable) arrowImage.getDrawable();
              frameAnimation.start();
              statusText.setText("正在刷新...");
              // The listener is told last, after the header is pinned open and animating; it must
              // later call completeRefresh or resetHeader.
              if (headerListener != null)
                     headerListener.onHeaderRefresh(this);
       }
       private void setHeaderTopMargin(int topMargin) {
              LayoutParams layoutParams = (LayoutParams) headerView
                           .getLayoutParams();
              layoutParams.topMargin = topMargin;
              headerView.setLayoutParams(layoutParams);
              invalidate();
       }
       public void resetHeader() {
              // Hides the header, puts back the static arrow that startRefresh replaced, and
              // leaves REFRESHING so drags are accepted again.
              setHeaderTopMargin(-headerHeight);
              arrowImage.setVisibility(View.VISIBLE);
              arrowImage.setImageResource(AppResources.DrawableRes.whitearrow);
              statusText.setText("下拉刷新");
              state = STATE_PULL_DOWN;
       }
       public void completeRefresh(CharSequence lastUpdated) {
              setLastUpdated(lastUpdated);
              // The header is hidden after setLastUpdated runs.
              resetHeader();
       }
       public void setLastUpdated(CharSequence lastUpdated) {
       }
       private int getHeaderTopMargin() {
              LayoutParams params = (LayoutParams) headerView.getLayoutParams();
              return params.topMargin;
       }
       public void setOnHeaderRefreshListener(
                    OnHeaderRefreshListener headerRefreshListener) {
              this.headerListener = headerRefreshListener;
       }
       public void setOnFooterRefreshListener(
                    OnFooterRefreshListener footerRefreshListener) {
              this.footerListener = footerRefreshListener;
       }
       /**
        * Called from startRefresh when a pull is released with the header fully shown.
        */
       public interface OnHeaderRefreshListener {
              void onHeaderRefresh(PullToRefreshView2 view);
       }
       public interface OnFooterRefreshListener {
              void onFooterRefresh(PullToRefreshView2 view);
       }
}
