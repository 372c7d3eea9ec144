/*
 * Helpers that accept null for emptiness checks, masking, and number and date formatting.
 */
package com.beltalin.jibaobao.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/* 空或只有空白 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 毫秒时间转文字，type 0：年月日时分秒，1：年月日
	 */
	public static String getDate(long time, int type) {
		String pattern = type == 0 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		// Uses the device's default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/* 保留两位小数 */
	public static String getDoubletoString(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	/* 去掉小数末尾的0和小数点 */
	public static String subZeroAndDot(String s) {
		if (s != null && s.indexOf(".") > 0) {
			// "12.500" loses its trailing zeros and becomes "12.5". "3.00" becomes "3.", and the
			// next line drops the dot to give "3". The indexOf check leaves whole numbers such as
			// "100" untouched.
			s = s.replaceAll("0+?$", "");
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}

	/* 手机号中间四位隐藏 */
	public static String getHidPhone(String phone) {
		if (phone == null || phone.length() < 11) return phone;
		// "13812345678" becomes "138****5678"; longer strings keep everything from index 7 on.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/* 邮箱用户名部分隐藏 */
	public static String getHidEmail(String email) {
		if (email == null || email.indexOf("@") < 1) return email;
		int at = email.indexOf("@");
		return email.substring(0, Math.min(2, at)) + "****" + email.substring(at);
	}

	/* 比例显示为百分数 */
	public static String getPercentFormat(double value) {
		// 0.125 formats as "12.5%".
		return new DecimalFormat("0.##%").format(value);
	}

	/* 金额保留两位小数 */
	public static String getBigDecimal(String value) {
		if (isBlank(value)) return "0.00";
		// Rounds half up, so "1.005" gives "1.01". Text that is not a number throws
		// NumberFormatException.
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/* 卡号后四位 */
	public static String getlastfour(String str) {
		if (str == null || str.length() <= 4) return str;
		// Strings of four characters or fewer are returned whole.
		return str.substring(str.length() - 4);
	}

	/* 去掉末尾的逗号 */
	public static String getStringRemoveLastPoint(String str) {
		if (str != null && str.endsWith(",")) return str.substring(0, str.length() - 1);
		return str;
	}

	/* 姓名只留第一个字 */
	public static String getFirstName(String name) {
		if (isEmpty(name)) return "";
		// Returns the first UTF-16 char.
		return name.substring(0, 1);
	}

}
