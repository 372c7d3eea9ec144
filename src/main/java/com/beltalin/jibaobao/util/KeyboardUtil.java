/*
 * A six-digit PIN pad. The constructor collects the display cells, and the pad itself is built on
 * the first showKeyboard(). Each key press edits the shared input buffer and redraws the cells. On
 * the sixth digit the buffer is handed to the listener. This class never clears the buffer, so
 * after a callback the same instance keeps the entered digits until they are deleted.
 */
package com.beltalin.jibaobao.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltalin.jibaobao.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 6 位数字支付密码键盘。输入框是传入的 LinearLayout：它里面的前 6 个 TextView 逐位显示“●”
 * （没有就在代码里建 6 个）。键盘放在界面的 keyboard_view 容器里（没有就贴在界面底部）。
 * 输满 6 位回调 InputFinishListener.inputHasOver(密码)。
 */
public class KeyboardUtil {

	public interface InputFinishListener {
		void inputHasOver(String password);
	}

	private static final int LENGTH = 6;
	private final Activity activity;
	private final Context context;
	private final InputFinishListener listener;
	/**
	 * Holds exactly six cells after construction, either found in the input layout or created.
	 */
	private final List<TextView> cells = new ArrayList<TextView>();
	private final StringBuilder input = new StringBuilder();
	/**
	 * Stays null until the first showKeyboard(); calling hideKeyboard() before that does nothing.
	 */
	private LinearLayout keyboard;

	public KeyboardUtil(Activity activity, Context context, LinearLayout inputLayout,
			InputFinishListener listener) {
		this.activity = activity;
		this.context = context;
		this.listener = listener;
		findCells(inputLayout);
		// If fewer than six cells are found, the found ones are dropped from the list but stay in
		// the layout. Six new equal-width cells are then appended.
		if (cells.size() < LENGTH) {
			cells.clear();
			for (int i = 0; i < LENGTH; i++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				inputLayout.addView(cell, new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
				cells.add(cell);
			}
		}
		showInput();
	}

	private void findCells(View view) {
		// Stops once six cells are collected, so later views in the tree are ignored.
		if (cells.size() >= LENGTH) {
			return;
		}
		// The search is depth-first in child order. Button and EditText are TextView subclasses,
		// so they count as cells too.
		if (view instanceof TextView) {
			cells.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				findCells(group.getChildAt(i));
			}
		}
	}

	private void showInput() {
		for (int i = 0; i < cells.size(); i++) {
			// With three digits entered, cells 0–2 show a dot and cells 3–5 are blank.
			cells.get(i).setText(i < input.length() ? "●" : "");
		}
	}

	public void showKeyboard() {
		if (keyboard == null) {
			keyboard = buildKeyboard();
		}
		keyboard.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		if (keyboard != null) {
			keyboard.setVisibility(View.GONE);
		}
	}

	// 1-9，删除，0，收起
	private LinearLayout buildKeyboard() {
		String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "完成" };
		LinearLayout board = new LinearLayout(context);
		board.setOrientation(LinearLayout.VERTICAL);
		for (int row = 0; row < 4; row++) {
			LinearLayout line = new LinearLayout(context);
			for (int col = 0; col < 3; col++) {
				// Row-major lookup: row 3, column 0 gives index 9, the delete key.
				final String key = keys[row * 3 + col];
				Button button = new Button(context);
				button.setText(key);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onKey(key);
					}
				});
				line.addView(button, new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			}
			board.addView(line);
		}
		View host = activity.findViewById(AppResources.IdRes.keyboard_view);
		// A ViewGroup host has its children replaced by the pad. Otherwise the pad is laid over
		// the bottom of the activity's content frame.
		if (host instanceof ViewGroup) {
			((ViewGroup) host).removeAllViews();
			((ViewGroup) host).addView(board);
			host.setVisibility(View.VISIBLE);
		} else {
			if (host != null) {
				host.setVisibility(View.GONE);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);
			((ViewGroup) activity.findViewById(android.R.id.content)).addView(board, params);
		}
		return board;
	}

	private void onKey(String key) {
		if ("删除".equals(key)) {
			if (input.length() > 0) {
				input.deleteCharAt(input.length() - 1);
				showInput();
			}
		} else if ("完成".equals(key)) {
			hideKeyboard();
		} else if (input.length() < LENGTH) {
			input.append(key);
			showInput();
			// Fires exactly when the sixth digit arrives. Further digits are ignored by the length
			// check above, and deleting and then retyping a digit fires it again.
			if (input.length() == LENGTH) {
				listener.inputHasOver(input.toString());
			}
		}
	}
}
