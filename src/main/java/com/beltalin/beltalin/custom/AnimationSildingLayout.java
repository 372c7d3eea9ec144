/*
 * Drives a three-column category picker: a left list, a first-level panel that holds rightView and
 * a second-level panel that holds rightRightView. Each panel is the grandparent of its list and is
 * a MyScrollFrameLayout. startSildingInAnimation slides the first panel in from the right edge and
 * moves the left list left. startChildSildingInAnimation slides the second panel in. The panels'
 * horizontal-move callbacks play these slides in reverse. The state field records how many panels
 * are open, and it decides which slide may run next. Two arrow images track the selected rows
 * while the lists scroll. initLayout must run before the first layout pass, because onLayout reads
 * the lists it stores.
 */
package com.beltalin.beltalin.custom;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.beltalin.beltalin.R;
import com.beltalin.beltalin.adapter.CategoryLeftAdapter;
import com.beltalin.beltalin.adapter.CategoryRightSubAdapter;

public class AnimationSildingLayout extends RelativeLayout {

	private ListView leftView;
	int firstPosition=0;
	int secondPosition=0;

	private ListView rightView;
	private ListView rightRightView;
	ImageView  arrowView;
	ImageView  childArrowView;
	MyScrollFrameLayout parentView;
	MyScrollFrameLayout rightParentView;
	int viewWidth;
	/**
	 * Distance in pixels that the left list moves left while the first panel is open, read from
	 * the lv_translation_width dimension.
	 */
	float leftlist_img_width;
	private float leftlist_move_rate;
	/*0 未展开，1 一级菜单展开，2 二级菜单展开*/
	int state=0;

	public AnimationSildingLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimationSildingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		leftlist_img_width=context.getResources().getDimension(R.dimen.lv_translation_width);

	}


	public void initLayout(final ListView lvLeft,final ListView rightView,ListView rightRightView){
		this.leftView=lvLeft;
		this.rightView=rightView;
		this.rightRightView=rightRightView;

		// The panel is reached as the list's grandparent, so the layout must nest each list one
		// container deep inside a MyScrollFrameLayout.
		parentView=(MyScrollFrameLayout)rightView.getParent().getParent();

		rightParentView=(MyScrollFrameLayout)rightRightView.getParent().getParent();

		parentView.setOnHorizontalMoveListener(new MyScrollFrameLayout.OnHorizontalMoveListener() {

			@Override
			public void startAnim() {
				// Only closes when just the first panel is open; the panel slides from x=0 back to
				// viewWidth, the left list returns from -leftlist_img_width to 0, and the panel is
				// hidden when the slide ends.
				if(state==1){
					parentViewSliding(0, viewWidth,parentView,rightView,500, false,new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);	
							parentView.setVisibility(View.INVISIBLE);
						}
						
						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);	
							parentView.setVisibility(View.VISIBLE);
						}
					});
					leftViewSliding(-(int)leftlist_img_width, 0,lvLeft,500, false);
					state=0;
				}
			}
		});
		
		rightParentView.setOnHorizontalMoveListener(new MyScrollFrameLayout.OnHorizontalMoveListener() {

			@Override
			public void startAnim() {
				// Closing the second panel returns state to 1 and leaves the first panel in place.
				if(state==2){
					parentViewSliding(0, viewWidth,rightParentView,rightView,500, false,new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);	
						}
						
						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);	
							rightParentView.setVisibility(View.VISIBLE);
						}
					});
					state=1;
				}
			}
		});
		// Both panels start hidden; the start listeners of the slide-in animations make them
		// visible again.
		parentView.setVisibility(View.INVISIBLE);
		rightParentView.setVisibility(View.INVISIBLE);
	
		// The arrows are looked up in this layout, so they must be its descendants.
		arrowView=(ImageView)findViewById(R.id.img_arrow_child);
		childArrowView=(ImageView)findViewById(R.id.img_arrow_child_child);

		leftView.setOnScrollListener(new AbsListView.OnScrollListener() {
			int yOffest=0;
			int relativePos=0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if(lvLeft.getChildAt(0)!=null){
					// Works out which visible child holds the selected row, clamped to the visible
					// range; with firstPosition 7 and firstVisibleItem 5 the arrow follows child
					// 2, and if the row scrolls off the top (firstVisibleItem 9 gives -2) it stays
					// pinned to child 0.
					relativePos=firstPosition-firstVisibleItem;
					if(relativePos<0)relativePos=0;
					if(relativePos>=visibleItemCount)relativePos=visibleItemCount-1;

					yOffest=lvLeft.getChildAt(relativePos).getTop();
					// API 11 and later move the arrow with setY; older releases move it by
					// rewriting its top margin.
					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
						arrowView.setY(yOffest);
					}else {
						LayoutParams lp_child=(LayoutParams) arrowView.getLayoutParams();
						lp_child.setMargins(lp_child.leftMargin, yOffest, lp_child.rightMargin, lp_child.bottomMargin);
						arrowView.setLayoutParams(lp_child);
					}
				}

			}
		});
		rightView.setOnScrollListener(new AbsListView.OnScrollListener() {
			int yOffest=0;
			int relativePos=0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if(rightView.getChildAt(0)!=null){
					// Same clamping as the left list, but driven by secondPosition for the child
					// arrow.
					relativePos=secondPosition-firstVisibleItem;
					if(relativePos<0)relativePos=0;
					if(relativePos>=visibleItemCount)relativePos=visibleItemCount-1;

					yOffest=rightView.getChildAt(relativePos).getTop();


					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
						childArrowView.setY(yOffest);
					}else {
						LayoutParams lp_child=(LayoutParams) childArrowView.getLayoutParams();
						lp_child.setMargins(lp_child.leftMargin, yOffest, lp_child.rightMargin, lp_child.bottomMargin);
						childArrowView.setLayoutParams(lp_child);
					}

				}

			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Only recomputes on a size or position change; viewWidth is 0 until then, and the slides
		// use it as the off-screen start x.
		if(changed){
			parentView=(MyScrollFrameLayout)rightView.getParent().getParent();
			rightParentView=(MyScrollFrameLayout)rightRightView.getParent().getParent();
			viewWidth=getWidth();
			
			leftlist_move_rate=leftlist_img_width/(viewWidth-leftlist_img_width);
		}
	}

	/*一级菜单滑入*/
	public void startSildingInAnimation(int position){
		// Saved so the left list's scroll listener can keep the arrow on this row.
		firstPosition=position;

		// 当第二层菜单显示时，讲其置为不显示
		if(state>=1){
			rightParentView.setVisibility(View.INVISIBLE);
			state=1;
		}

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			// position minus the first visible position gives the child index, so the tapped row
			// must be on screen or getChildAt returns null.
			arrowView.setY(leftView.getChildAt(position-leftView.getFirstVisiblePosition()).getTop());
		}else {
			LayoutParams lp_child=(LayoutParams) arrowView.getLayoutParams();
			int yOffest=leftView.getChildAt(position-leftView.getFirstVisiblePosition()).getTop();
			lp_child.setMargins(lp_child.leftMargin, yOffest, lp_child.rightMargin, lp_child.bottomMargin);
			arrowView.setLayoutParams(lp_child);
		}
		
		
		// Slides in only from the closed state; when the panel is already open, only the arrow
		// moves.
		if(state==0){
			parentViewSliding(viewWidth, 0,parentView,leftView,500,true,new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);	
				}
				
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);	
					parentView.setVisibility(View.VISIBLE);
				}
			});
			leftViewSliding(0, -(int)leftlist_img_width,leftView,500,true);
			state=1;
		}
	}

	public void startChildSildingInAnimation(int position) {
		// Kept for the right list's scroll listener.
		secondPosition=position;

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			// Child index is worked out as in startSildingInAnimation, so the row must be visible.
			childArrowView.setY(rightView.getChildAt(position-rightView.getFirstVisiblePosition()).getTop());
		}else {
			LayoutParams lp_child=(LayoutParams) childArrowView.getLayoutParams();
			int yOffest=rightView.getChildAt(position-rightView.getFirstVisiblePosition()).getTop();
			lp_child.setMargins(lp_child.leftMargin, yOffest, lp_child.rightMargin, lp_child.bottomMargin);
			childArrowView.setLayoutParams(lp_child);
		}

		if(state==1){
			parentViewSliding(viewWidth, 0,rightParentView,rightView,500,true,new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);	
				}
				
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);	
					rightParentView.setVisibility(View.VISIBLE);
				}
			});
			state=2;
		}
		
	}
	
	/**
	 * Animates the view's x property from fromX to toX with deceleration. On every frame it
	 * reapplies isShort to listView's adapter, and the caller's listener supplies the start and
	 * end actions.
	 */
	final void parentViewSliding(int fromX,int toX,final View v,final ListView listView,long duration,final boolean isShort,AnimatorListenerAdapter listerner){
		ObjectAnimator o = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("x", fromX,toX)).setDuration(duration);
		
		o.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				onLeftViewShorted(listView,isShort);
			}
		});
		
		o.addListener(listerner);
		o.setInterpolator(new DecelerateInterpolator());
		o.start();
	}
	
	/**
	 * Moves the view's x and applies isShort to its adapter only once, at the end; v must be a
	 * ListView because of that cast.
	 */
	final void leftViewSliding(int fromX,int toX,final View v,long duration,final boolean isShort){
		ObjectAnimator o = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("x", fromX,toX)).setDuration(duration);
			
		o.setInterpolator(new DecelerateInterpolator());
		o.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				onLeftViewShorted((ListView) v, isShort);
			}
		});
		o.start();
	}
	

	final void onLeftViewShorted(ListView listView,boolean isShort){
		// Matches the list by equality: the left adapter hides details and the right adapter
		// switches alignment. Any other list, such as rightRightView, is ignored. Both adapters
		// must be the cast types.
		if(listView.equals(leftView)){
			((CategoryLeftAdapter)leftView.getAdapter()).setHideDetails(isShort);
			((CategoryLeftAdapter)leftView.getAdapter()).notifyDataSetChanged();
		}else if(listView.equals(rightView)){
			((CategoryRightSubAdapter)rightView.getAdapter()).setLeftAligned(isShort);
			((CategoryRightSubAdapter)rightView.getAdapter()).notifyDataSetChanged();
		}
	}


	/**
	 * 初始化布局
	 */
	public void initVisable(){
		// Resets to fully closed: all three views are hidden and the left list's offset is
		// cleared. Slides still running are not cancelled here.
		state=0;
		leftView.setVisibility(View.INVISIBLE);
		parentView.setVisibility(View.INVISIBLE);
		rightParentView.setVisibility(View.INVISIBLE);
		// 还原位置
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			leftView.setX(0);
		}else {
			LayoutParams lp_child=(LayoutParams) leftView.getLayoutParams();
			lp_child.leftMargin=0;
			leftView.setLayoutParams(lp_child);
		}
	}
}
