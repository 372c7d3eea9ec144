/*
 * Transliterates Chinese into ASCII Latin and keeps only lowercase letters and digits, so 北京
 * becomes beijing.
 */
package com.beltalin.jibaobao.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音（小写、不带声调、不带空格），用来按首字母给城市分组。
 */
public class PinyinUtil {

	private static Transliterator transliterator;

	public static String converterToSpell(String chines) {
		if (chines == null) {
			return "";
		}
		// The transliterator is created on first use and then shared; android.icu is available
		// only from API 24.
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		String latin = transliterator.transliterate(chines);
		return latin.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.US);
	}
}
