/*
 * Checks a trimmed string against a fixed 11-digit pattern; null or any non-digit content returns
 * false.
 */
package com.selvatro.onetooneteacher.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneUtil {

    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean checkCellphone(String phone) {
        return phone != null && CELLPHONE.matcher(phone.trim()).matches();
    }
}
