/*
 * Keeps a single checked RadioButton among buttons at any depth under this layout. After inflation
 * it walks the view tree, gives every button one shared listener and records the button that
 * starts checked. A later check goes through setChecked, which walks the tree again and leaves
 * only the matching id checked. Only buttons present when inflation finishes are bound.
 */
package com.beltalin.beltalin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可以放在里面嵌套的布局中。选中一个时取消其他的，并通知监听器。
 */
public class NestRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(NestRadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener listener;
	private int checkedId = View.NO_ID;
	/**
	 * True while setButtons runs, so the check events it causes do not re-enter setChecked.
	 */
	private boolean updating;
	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			if (isChecked && !updating) {
				setChecked(button.getId());
			}
		}
	};

	public NestRadioGroup(Context context) {
		super(context);
	}

	public NestRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindButtons(this);
	}

	private void bindButtons(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			button.setOnCheckedChangeListener(childListener);
			// If several buttons start checked, the last one found in the walk wins.
			if (button.isChecked()) {
				checkedId = button.getId();
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindButtons(group.getChildAt(i));
			}
		}
	}

	private void setButtons(View view, int id) {
		if (view instanceof RadioButton) {
			((RadioButton) view).setChecked(view.getId() == id);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setButtons(group.getChildAt(i), id);
			}
		}
	}

	private void setChecked(int id) {
		updating = true;
		setButtons(this, id);
		updating = false;
		// The listener fires only when the id changes. Checking the current id again still applies
		// it to every button but stays silent.
		if (id != checkedId) {
			checkedId = id;
			if (listener != null) {
				listener.onCheckedChanged(this, id);
			}
		}
	}

	public void check(int id) {
		setChecked(id);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}
}
