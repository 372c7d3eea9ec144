/*
 * An on/off switch drawn in code. It toggles on each click, redraws, and reports its name and new
 * state to a listener if one is set.
 */
package com.beltalin.jibaobao.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.beltalin.jibaobao.listener.OnChangedListener;

/**
 * 滑动开关：点一下在开、关之间切换，并把开关名字和新状态告诉监听器。
 */
public class SlipButton extends View implements View.OnClickListener {

	private boolean checked;
	private String name;
	private OnChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlipButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * The name is passed back unchanged in every onChanged call, which lets one listener tell
	 * several switches apart.
	 */
	public void SetOnChangedListener(String name, OnChangedListener listener) {
		this.name = name;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		checked = !checked;
		invalidate();
		if (listener != null) {
			listener.onChanged(name, checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// Prefers 52×28dp, limited by the parent's spec; at density 3 that is 156×84 px.
		setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec),
				resolveSize((int) (28 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		paint.setColor(checked ? Color.rgb(76, 175, 80) : Color.LTGRAY);
		// A corner radius of half the height gives the track a pill shape.
		canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob's centre sits half a height in from the left when off, or from the right when
		// on. Its radius of h/2−2 leaves a 2px ring of track around it.
		float cx = checked ? w - h / 2 : h / 2;
		canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
	}
}
