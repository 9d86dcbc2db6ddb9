/*
 * Joins a list of ids into one comma-separated string, so ["3","7"] gives "3,7"; a null or empty
 * list gives null.
 */
package com.selvatro.onetooneteacher.utils;

import java.util.List;

public class StringUtils {

//ids列表转字符串
    public static String stringListToString(List<String> list) {
        String string = null;
        if (list != null && list.size() > 0) {
            StringBuffer str = new StringBuffer();
            for (String postid : list) {
                str.append(postid + ",");

            }
            // Cuts off the trailing comma that was added after the last element.
            string = str.toString().substring(0, str.toString().lastIndexOf(","));
        }
        return string;
    }
}
