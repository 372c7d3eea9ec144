/*
 * Checks and cleans user input: it trims half- and full-width spaces, tests strings and EditText
 * fields for emptiness, length and mobile-number form, and folds full-width characters to
 * half-width. The addlistener methods attach a TextWatcher that caps how many characters a field
 * keeps and shows or hides a clear button, plus a click handler on that button that empties the
 * field. The network helpers ask ConnectivityManager whether any network is connected and whether
 * the active one is mobile or Wi-Fi. Every method is static and keeps no state between calls.
 */
package com.beltalin.beltalin.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证工具类
 * 
 */
public class CheckUtil {

	/**
	 * 去除空格
	 * @param src
	 * @return
	 */
	public static String trim(final String src) {
		String str = null;

		// A null source gives the empty string, never null, so isEmpty(null) is true.
		if (null == src)
			return "";

		str = src;

		int len = str.length();
		int st = 0;
		char[] val = str.toCharArray();
		// Only these two characters are stripped; tabs and newlines stay, unlike String.trim.
		char space = 0x20;   //半角空格
		char nspace = 0x3000;   //全角空格

		while ((st < len) && ((val[st] == space) || (val[st] == nspace))) {
			st++;
		}
		while ((st < len) && ((val[len - 1] == space) || (val[len - 1] == nspace))) {
			len--;
		}

		// Returns the same String object when nothing was stripped.
		if ((st > 0) || (len < str.length())) {
			str = str.substring(st, len);
		}

		return str;
	}

	/**
	 * 判断字符串是否为空
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(final String str) {
		// A string made only of half- or full-width spaces counts as empty.
		if (trim(str).equals("")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 验证EditText，输入不能为空
	 * 
	 * @param mContext
	 * @param editText
	 * @param message
	 * @return
	 */
	public static boolean checkEditTextEmpty(Activity mContext,
			EditText editText, String message) {
		// String.trim strips ASCII whitespace first, and isEmpty then strips full-width spaces, so
		// a field holding only full-width spaces is also empty.
		String editTextStr = editText.getText().toString().trim();
		// The return value is inverted from its name: true means the field failed (is empty),
		// after which focus has moved to it.
		if (isEmpty(editTextStr)) {
			editText.requestFocus();
			editText.requestFocus();
			return true;
		}
		return false;
	}

	/**
	 * 验证EditText字符长度
	 * 
	 * @param mContext
	 * @param editText
	 * @param length
	 *            最小长度
	 * @param message
	 * @return
	 */
	public static boolean checkEditTextLength(Activity mContext,
			EditText editText, int length, String message) {
		// Length is counted after String.trim, so surrounding spaces do not count toward the
		// minimum.
		String editTextStr = editText.getText().toString().trim();
		int len = editTextStr.length();
		// True means the field is too short; with length 6 and "abc" typed, len is 3 and the
		// cursor moves to the end.
		if (len < length) {
			// 输入框获取焦点
			editText.requestFocus();
			// 光标定位到文本最后
			editText.setSelection(len);
			return true;
		}
		return false;
	}

	/**
	 * 验证手机号是否符合规则
	 * 
	 * @param mContext
	 * @param editText
	 * @return
	 */
	public static boolean checkPhoneStyle(Activity mContext, EditText editText) {
		// Unlike the other checks this one does not trim, and it returns true when the number is
		// valid.
		String phoneNumber = editText.getText().toString();
		if (!isPhoneStyle(phoneNumber)) {
			editText.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * 添加编辑框输入监听器
	 * 
	 * @param myEditText
	 *            编辑框
	 * @param ib_clear
	 *            点击清空内容的按钮
	 * @param num
	 *            允许输入的最大字符数
	 * @param ignoreRemove
	 *            是否不根据内容切换清空按钮的显示
	 */
	public static void addlistenerForEditText(final EditText myEditText,
			final ImageView ib_clear, final int num,final boolean ignoreRemove) {

		// The watcher's onTextChanged saves the new text, and afterTextChanged then cuts the field
		// back to num characters and toggles the clear button.
		myEditText.addTextChangedListener(new TextWatcher() {
			// Holds the text as of the latest onTextChanged, which always runs before
			// afterTextChanged.
			private CharSequence temp;
			// Maximum number of characters kept; despite the name it applies to any field.
			private int passwordNum = num;
			private int selectionStart;
			private int selectionEnd;

			// 输入文本之前的状态
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {}

			// 输入文本中的状态
			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				temp = charSequence;
			}

			// 输入文本之后的状态
			@Override
			public void afterTextChanged(Editable editable) {
				// 设置内容文本清空按钮
				
				if(!ignoreRemove){
					// With ignoreRemove false the clear button is shown only while the field has
					// text.
					if (editable.length() > 0) {
						ib_clear.setVisibility(View.VISIBLE);
					} else {
						ib_clear.setVisibility(View.GONE);
					}
				}
				
				// 用于设置光标位置
				selectionStart = myEditText.getSelectionStart();
				// Selection is read after the edit, so selectionStart - 1 is the character just
				// typed.
				selectionEnd = myEditText.getSelectionEnd();

				// 判断是否大于
				if (temp.length() > passwordNum) {
					// 左移删除
					editable.delete(selectionStart - 1, selectionEnd);
					// With num 6 and a seventh character typed at the end, the selection is 7 and
					// delete(6, 7) has removed that character.
					int tempSelection = selectionEnd;
					// setText re-enters this watcher, which this time finds the text within the
					// limit and leaves it.
					myEditText.setText(editable);
					// 设置光标位置
					myEditText.setSelection(tempSelection);
				}

			}

		});

		// Clearing the text makes the watcher hide the button again unless ignoreRemove is set.
		ib_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 输入框获取焦点
				myEditText.requestFocus();
				myEditText.setText("");
			}
		});
	}

	/**
	 * Same as addlistenerForEditText, but the cap depends on whether the whole text is 1 to 50
	 * letters or apostrophes.
	 */
	public static void addlistenerForEditTextPinyin(final EditText myEditText,
			final ImageView ib_clear, final int num,final boolean ignoreRemove) {

		myEditText.addTextChangedListener(new TextWatcher() {
			private int passwordNum = num;
			private int selectionStart;
			private int selectionEnd;

			// 输入文本之前的状态
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {}

			// 输入文本中的状态
			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
			}

			// 输入文本之后的状态
			@Override
			public void afterTextChanged(Editable editable) {
				// 设置内容文本清空按钮
				
				if(!ignoreRemove){
					if (editable.length() > 0) {
						ib_clear.setVisibility(View.VISIBLE);
					} else {
						ib_clear.setVisibility(View.GONE);
					}
				}
				// The pattern is compiled again on every edit.
				Pattern pattern = Pattern.compile("[a-zA-Z']{1,50}");
				Matcher matcher = pattern.matcher(editable.toString());
				// Text that fails the pattern (any other character, empty, or over 50 long) is
				// capped at num characters.
				if (!matcher.matches()) {
					// 用于设置光标位置
					selectionStart = myEditText.getSelectionStart();
					selectionEnd = myEditText.getSelectionEnd();

					// 判断是否大于
					if (editable.length() > passwordNum) {
						// 左移删除
						editable.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionEnd;
						myEditText.setText(editable);
						// 设置光标位置
						myEditText.setSelection(tempSelection);
					}
				} else {
					// 用于设置光标位置
					selectionStart = myEditText.getSelectionStart();
					// Text that fits the pattern is checked against a fixed cap of 50 instead of
					// num.
					selectionEnd = myEditText.getSelectionEnd();

					// 判断是否大于
					if (editable.length() > 50) {
						// 左移删除
						editable.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionEnd;
						myEditText.setText(editable);
						// 设置光标位置
						myEditText.setSelection(tempSelection);
					}
				}

			}

		});

		ib_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 输入框获取焦点
				myEditText.requestFocus();
				myEditText.setText("");
			}
		});
	}

	/**
	 * Like addlistenerForEditText, but it swaps between a voice button and the clear button and
	 * has no ignoreRemove option.
	 */
	public static void addlistener2ForEditText(final EditText myEditText,
			final ImageView ib_clear, final ImageView ib_voice, final int num) {

		myEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int passwordNum = num;
			private int selectionStart;
			private int selectionEnd;

			// 输入文本之前的状态
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {}

			// 输入文本中的状态
			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
				temp = charSequence;
			}

			// 输入文本之后的状态
			@Override
			public void afterTextChanged(Editable editable) {
				// 设置内容文本清空按钮
				if (editable.length() > 0) {
					// While there is text the voice button is hidden and the clear button shown;
					// an empty field reverses this.
					ib_voice.setVisibility(View.GONE);
					ib_clear.setVisibility(View.VISIBLE);
				} else {
					ib_voice.setVisibility(View.VISIBLE);
					ib_clear.setVisibility(View.GONE);
				}
				// 用于设置光标位置
				selectionStart = myEditText.getSelectionStart();
				selectionEnd = myEditText.getSelectionEnd();

				// Trimming happens only when the cursor is past the start, so selectionStart - 1
				// is never negative.
				if (selectionStart >= 1) {
					// Collapses any selection to its end before the length check.
					myEditText.setSelection(selectionEnd);
					// 判断是否大于
					if (temp.length() > passwordNum) {
						// 左移删除
						editable.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionEnd;
						myEditText.setText(editable);
						// 设置光标位置
						myEditText.setSelection(tempSelection);
					}
				}

			}

		});

		ib_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 输入框获取焦点
				myEditText.requestFocus();
				myEditText.setText("");
			}
		});

	}

	/**
	 * 全角转换为半角
	 * 
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
		// Returns a new String; the input must not be null.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the full-width space 0x3000 that trim also strips; it becomes an ASCII
			// space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			// Chars 65281 to 65374 are the full-width forms of ASCII '!' to '~'; subtracting 65248
			// maps them onto 33 to 126, so '１' (65297) becomes '1' (49).
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * 验证手机号，除开头和位数外不做其他验证
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneStyle(String phoneNumber) {
		boolean flag = false;
		// Needs exactly 11 digits; "13812345678" passes this test and the prefix test.
		if (TextUtils.isDigitsOnly(phoneNumber) && phoneNumber.length() == 11) {
			// Only the first two digits are checked, against 13, 14, 15, 17 and 18.
			String start = phoneNumber.substring(0, 2);
			if (start.equals("13") || start.equals("14") || start.equals("15")
					|| start.equals("17") || start.equals("18")) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 检查网络开启状态和是否可用
	 * 
	 * @param mContext
	 * @param isToast 是否需要显示提示
	 * @return
	 */
	public static boolean isNetworkAvailable(Context mContext, boolean isToast) {
		// A null context gives false without a toast.
		if (mContext != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnectivityManager != null) {
				// Checks every network, not only the active one; the first in state CONNECTED
				// returns true.
				NetworkInfo[] mNetworkInfo = mConnectivityManager
						.getAllNetworkInfo();
				if (mNetworkInfo != null) {
					for (int i = 0; i < mNetworkInfo.length; i++) {
						if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
			// The toast is shown only when no network is connected and isToast is set.
			if(isToast){
				Toast.makeText(mContext, "没有网络", Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	public static int getNetworkType(Context mContext) {
		// Returns 0 for ConnectivityManager.TYPE_MOBILE, 1 for TYPE_WIFI, and -99 when nothing is
		// connected or the active type is something else.
		if (isNetworkAvailable(mContext, false)) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnectivityManager != null) {
				NetworkInfo mActiveNetworkInfo = mConnectivityManager
						.getActiveNetworkInfo();
				if (mActiveNetworkInfo != null) {
					if (mActiveNetworkInfo.getType() == 0) {
						return 0;
					} else if (mActiveNetworkInfo.getType() == 1) {
						return 1;
					}
				}
			}
		}

		// 没有网络
		return -99;
	}

	/**
	 * @param ms
	 * @Description:获取对应时间的Calendar
	 */
	public static Calendar getStrTime(long ms) {
		// Uses the default time zone and locale, so the same ms gives different fields on devices
		// set to different zones.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ms);
		return calendar;
	}

	/**
	 * @param mobiles
	 * @return 判断手机格式是否正确
	 */
	public static boolean isMobileNO(String mobiles) {
		// Null or empty gives false; otherwise the whole string must be 1, then 3, 5 or 8, then
		// nine digits, for 11 in all.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches("[1][358]\\d{9}");
	}

}
