/*
 * Converts Chinese text to pinyin with pinyin4j, either as uppercase initials or as full lowercase
 * syllables without tones. Both forms first delete every character outside U+4E00–U+9FA5 and the
 * ASCII letters. Chinese characters are then converted one by one using the first reading, and
 * letters are copied through unchanged.
 */
package cn.com.brinevik.mbank.location;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil {

	/**
	 * 汉字转拼音首字母
	 * 
	 */
	public static String toPinyinInitials(String chinese) {
		// Keeps only CJK characters and ASCII letters.
		chinese = chinese.replaceAll("[^\\u4e00-\\u9fa5A-Za-z]", "");// 剔除特殊字符
		char[] chars = chinese.toCharArray();// 转换为目标字符数组
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat(); // 设置汉字拼音输出的格式
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE); // 大写首字母
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 不带声调
		String pinyin = "";
		for (int i = 0; i < chars.length; i++) {
			// After filtering, only ASCII letters (below 128) and CJK characters remain, so this
			// test separates them; letters keep their own case.
			if (chars[i] > 128) { // 判断是否为汉字
				try {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(
							chars[i], format);
					if (temp != null && !temp[0].equals("")) {
						// Only the first letter of the first reading is kept, e.g. a reading
						// "zhong" adds 'Z'.
						pinyin += temp[0].charAt(0); // 取拼音首字母
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyin += chars[i];
			}
		}
		return pinyin;
	}

	/**
	 * 汉字转拼音
	 * 
	 */
	public static String toPinyin(String chinese) {
		String pinyin = "";
		HanyuPinyinOutputFormat format = null;
		format = new HanyuPinyinOutputFormat(); // 设置汉字拼音输出的格式
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE); // 小写
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 不带声调
		// WITH_V writes ü as v, so "lü" comes out as "lv".
		format.setVCharType(HanyuPinyinVCharType.WITH_V); // ü输出为v

		chinese = chinese.replaceAll("[^\\u4e00-\\u9fa5A-Za-z]", "").trim();// 剔除特殊字符
		char[] chars = chinese.toCharArray();// 转换为目标字符数组
		try {
			for (int i = 0; i < chars.length; i++) {
				// Only characters in the CJK range are converted. Letters are copied
				// unchanged.
				if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(
							chars[i], format);
					if (temp != null && !temp[0].equals("")) {
						pinyin += temp[0];
					}
				} else {
					pinyin += Character.toString(chars[i]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}

		return pinyin;
	}
}
