/*
 * Turns Chinese text into toneless, lower-case pinyin through pinyin4j. One shared instance holds
 * an output format that every call reuses. getInstance builds that instance on first use, and
 * toPinyin walks the text one character at a time.
 */
package com.melvitec.zhengqb.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in pinyin through pinyin4j, for searching names by their pinyin.
 */
public class PinyinHelper {
	private static PinyinHelper instance;
	/**
	 * Set once in the constructor to lower case with no tone marks, and never changed after that.
	 */
	private HanyuPinyinOutputFormat format;

	private PinyinHelper() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/** Each Chinese character as its (first) pinyin without tone, lower case; other characters as they are. */
	public String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		// A null text throws here, and an empty text gives "".
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// pinyin4j returns null for a character it has no reading for, such as an ASCII
				// letter, and that falls through to appending the character itself.
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (readings != null && readings.length > 0) {
				sb.append(readings[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
