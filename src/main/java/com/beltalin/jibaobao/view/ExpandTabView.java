/*
 * Lays out a horizontal row of toggle tabs, one per panel view given to setTabs, and shows a
 * clicked tab's panel in a PopupWindow under the anchor, with only one panel open at a time.
 * openIndex and the buttons' checked states record which tab is open, and opening, clicking the
 * open tab again, closing and any dismissal of the popup keep them in step. setToggleLayout must
 * be called before setTabs to take effect, while the anchor and offsets are read each time a panel
 * opens.
 */
package com.beltalin.jibaobao.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.beltalin.jibaobao.custom.RegionRefreshable;

import java.util.ArrayList;

/**
 * 一排筛选标签，每个标签对应一个下拉面板。点标签弹出它的面板（再点或选完后收起），同时只开一个。
 */
public class ExpandTabView extends LinearLayout {

	private final ArrayList<ToggleButton> buttons = new ArrayList<ToggleButton>();
	private final ArrayList<View> panels = new ArrayList<View>();
	private View anchorView;
	private int offsetX;
	private int offsetY;
	/**
	 * 0 means no layout was given, and setTabs then creates a plain ToggleButton with a
	 * transparent background.
	 */
	private int toggleLayout;
	private LinearLayout.LayoutParams toggleParams;
	private PopupWindow popup;
	/**
	 * -1 when no panel is shown; otherwise the index, into both buttons and panels, of the open
	 * one.
	 */
	private int openIndex = -1;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** 面板弹在 anchor 下面（默认在本控件下面） */
	public void setAnchorView(View anchor, int xoff, int yoff) {
		anchorView = anchor;
		offsetX = xoff;
		offsetY = yoff;
	}

	/** 标签按钮用的布局（根是 ToggleButton）和布局参数 */
	public void setToggleLayout(int layoutRes, LinearLayout.LayoutParams params) {
		toggleLayout = layoutRes;
		toggleParams = params;
	}

	public void setTabs(ArrayList<String> titles, ArrayList<View> views) {
		// Closing first dismisses any popup still holding a panel from the old lists and resets
		// openIndex, so no stale index survives the rebuild.
		closePopup();
		removeAllViews();
		buttons.clear();
		panels.clear();
		// The tab count follows views, not titles: with 3 views and 2 titles the third tab gets an
		// empty title, and extra titles are ignored.
		for (int i = 0; i < views.size(); i++) {
			ToggleButton button;
			if (toggleLayout != 0) {
				// Inflated without attaching so that addView below attaches it with the chosen
				// params; the layout's root must be a ToggleButton for the cast to succeed.
				button = (ToggleButton) LayoutInflater.from(getContext()).inflate(toggleLayout, this, false);
			} else {
				button = new ToggleButton(getContext());
				button.setBackgroundColor(Color.TRANSPARENT);
			}
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button has already toggled its own checked state when this runs;
					// closePopup or openPanel then sets every button's state explicitly.
					if (openIndex == index) {
						closePopup();
					} else {
						openPanel(index);
					}
				}
			});
			// Without custom params every tab gets width 0 and weight 1, so the tabs share the row
			// equally; custom params are the same object for every tab.
			LinearLayout.LayoutParams params = toggleParams != null ? toggleParams
					: new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
			addView(button, params);
			buttons.add(button);
			panels.add(views.get(i));
			// Called after buttons.add so that setTitle's index check accepts i.
			setTitle(i < titles.size() ? titles.get(i) : "", i);
		}
	}

	public ArrayList<ToggleButton> getBtns() {
		return buttons;
	}

	public void setTitle(String title, int index) {
		// Out-of-range indexes are ignored without error.
		if (index < 0 || index >= buttons.size()) {
			return;
		}
		ToggleButton button = buttons.get(index);
		// The on and off texts are set too, so toggling the button does not replace the title with
		// ToggleButton's own on or off text.
		button.setTextOn(title);
		button.setTextOff(title);
		button.setText(title);
	}

	private void openPanel(int index) {
		// Dismissing the previous popup fires its dismiss listener, which resets openIndex to -1,
		// so openIndex is assigned only further down.
		closePopup();
		View panel = panels.get(index);
		if (panel instanceof RegionRefreshable) {
			((RegionRefreshable) panel).refresh();
		}
		// A view can have only one parent, so the panel is detached from the previous popup's
		// container or any layout before a new PopupWindow wraps it.
		if (panel.getParent() instanceof ViewGroup) {
			((ViewGroup) panel.getParent()).removeView(panel);
		}
		popup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		popup.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点在标签上的触摸不在这里收起面板，由标签的点击收起或换面板
				int[] at = new int[2];
				getLocationOnScreen(at);
				// Consumes an outside touch that lands inside this tab row. For example, with the
				// row at x 0 to 1080 and y 200 to 320 on screen, a touch at (500, 250) is kept,
				// while one at (500, 900) dismisses the popup. Otherwise touching the open tab
				// would dismiss the popup first, and the click would then reopen it.
				return event.getAction() == MotionEvent.ACTION_OUTSIDE
						&& event.getRawX() >= at[0] && event.getRawX() < at[0] + getWidth()
						&& event.getRawY() >= at[1] && event.getRawY() < at[1] + getHeight();
			}
		});
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Also runs when the popup is closed by an outside touch or by back, so the tabs
				// are unchecked whatever closed it.
				uncheckAll();
			}
		});
		openIndex = index;
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setChecked(i == index);
		}
		// Falls back to this view as the anchor, always with the stored offsets.
		popup.showAsDropDown(anchorView != null ? anchorView : this, offsetX, offsetY);
	}

	private void uncheckAll() {
		openIndex = -1;
		for (ToggleButton button : buttons) {
			button.setChecked(false);
		}
	}

	/** 收起打开的面板 */
	public void closePopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		popup = null;
		// Runs here as well, covering the case where no popup existed to call it; running it twice
		// leaves the same state.
		uncheckAll();
	}
}
