/*
 * Wraps a keypad layout of ten digit keys, a decimal-point key and a cancel area, and turns their
 * clicks into calls on a single listener. Both constructors run init, which inflates the layout
 * into this view and makes the keypad itself the click handler for every key. onClick then sorts
 * each click by view id. Until setOndigitClickListener is called, clicks are ignored.
 */
package com.beltalin.beltalin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltalin.beltalin.R;

public class DigitKeypad extends LinearLayout implements View.OnClickListener {
    /**
     * Digit keys; the text each one shows is what onClick reports, so the layout labels decide
     * which digits are emitted.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    TextView tv9;
    TextView tv0;
    TextView tvDian;
    /**
     * The cancel key is a RelativeLayout rather than a TextView, so onClick never reads text from
     * it.
     */
    RelativeLayout rlCancel;
    private ondigitClickListener listener;

    public DigitKeypad(Context context) {
        super(context);
        init(context);
    }

    public DigitKeypad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating must come first because the lookups below need the children the layout adds.
        // Each id must exist in the layout, since a missing one gives null and the
        // setOnClickListener call on it then fails.
        inflate(context, R.layout.view_digit_keyboard, this);
        tv0 = (TextView) findViewById(R.id.digit_keypad_0);
        tv1 = (TextView) findViewById(R.id.digit_keypad_1);
        tv2 = (TextView) findViewById(R.id.digit_keypad_2);
        tv3 = (TextView) findViewById(R.id.digit_keypad_3);
        tv4 = (TextView) findViewById(R.id.digit_keypad_4);
        tv5 = (TextView) findViewById(R.id.digit_keypad_5);
        tv6 = (TextView) findViewById(R.id.digit_keypad_6);
        tv7 = (TextView) findViewById(R.id.digit_keypad_7);
        tv8 = (TextView) findViewById(R.id.digit_keypad_8);
        tv9 = (TextView) findViewById(R.id.digit_keypad_9);
        rlCancel = (RelativeLayout) findViewById(R.id.digit_keypad_c);
        tvDian = (TextView) findViewById(R.id.digit_keypad_dian);
        tv0.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv8.setOnClickListener(this);
        tv9.setOnClickListener(this);
        rlCancel.setOnClickListener(this);
        tvDian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.digit_keypad_1:
            case R.id.digit_keypad_2:
            case R.id.digit_keypad_3:
            case R.id.digit_keypad_4:
            case R.id.digit_keypad_5:
            case R.id.digit_keypad_6:
            case R.id.digit_keypad_7:
            case R.id.digit_keypad_8:
            case R.id.digit_keypad_9:
            case R.id.digit_keypad_0:
                if (listener != null) {
                    // The cast holds only in the digit cases, which are all TextViews. trim drops
                    // whitespace around the label, so a label of " 7 " is reported as "7".
                    listener.onclickDigit(((TextView) v).getText().toString().trim());
                }
                break;
            case R.id.digit_keypad_c:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.digit_keypad_dian:
                if (listener != null) {
                    // The decimal key always reports the literal "." whatever its label shows.
                    listener.onDian(".");
                }
                break;
        }
    }

    /**
     * onclickDigit and onDian both receive a string the caller can append, while onCancel carries
     * no value.
     */
    public interface ondigitClickListener {
        void onclickDigit(String s);

        void onCancel();

        void onDian(String s);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and null turns reporting
     * off.
     */
    public void setOndigitClickListener(ondigitClickListener listener) {
        this.listener = listener;
    }
}
