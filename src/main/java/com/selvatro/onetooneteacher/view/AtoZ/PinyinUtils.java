/*
 * Converts a string to lowercase, toneless pinyin with pinyin4j, one character at a time,
 * appending characters without a reading unchanged. The resulting strings serve as sort keys and
 * as the source of group letters.
 */
package com.selvatro.onetooneteacher.view.AtoZ;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）：汉字换成不带声调的小写拼音，其他字符原样保留。
 */
public class PinyinUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as the letter v.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 整个字符串的拼音，如 “北京” → “beijing”；null 当作空串。
     */
    public static String getPingYin(String inputString) {
        if (inputString == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // trim strips only leading and trailing whitespace, so inner spaces are kept, e.g. " 北京 "
        // becomes "beijing".
        for (char c : inputString.trim().toCharArray()) {
            String[] pinyins = null;
            try {
                // 不是汉字时得到 null
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // After this exception pinyins stays null, so the character is appended as it is.
                e.printStackTrace();
            }
            // 多音字取第一个读音
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 同 getPingYin，调用方取它的第一个字母作分组；空串时给 “#”，保证至少有一个字符。
     */
    public static String convertChineseToPinyin(Context context, String chinese) {
        // For example, null or "  " gives "" and so "#", while "abc" gives "abc".
        String pinyin = getPingYin(chinese);
        return pinyin.isEmpty() ? "#" : pinyin;
    }
}
