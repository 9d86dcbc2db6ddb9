/*
 * Stores login-related user values in one private SharedPreferences file, each under a fixed key,
 * with a typed getter and setter for each value plus a generic setParam. Every access reopens the
 * file through the application context. Writes go through apply, which updates memory at once and
 * saves to disk asynchronously. A null string write is stored as "", so it reads back the same as
 * a key that was never set.
 */
package com.selvatro.onetooneteacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取用户信息，未保存的字符串返回 ""
 */
public class ShareUtils {

    /**
     * Changing this name or any of the keys below orphans the values saved under the old ones.
     */
    private static final String FILE_NAME = "teacher_share";

    private static final String USER_ID = "UserId";
    private static final String USER_NAME = "UserName";
    private static final String HEAD_IMG = "Headimg";
    private static final String EASEMOB_ID = "EasemobID";
    private static final String DENGJI = "Dengji";
    private static final String PASSWORD = "Password";
    private static final String DIYICI = "Diyici";
    private static final String APP_WIDTH = "AppWidth";
    private static final String APP_HEIGHT = "AppHeight";

    private static SharedPreferences sp(Context context) {
        // Going through the application context means any Context, including a finishing Activity,
        // reaches the same preferences file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        String value = sp(context).getString(key, "");
        // Keeps the result non-null even if the store returns null.
        return value == null ? "" : value;
    }

    private static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value == null ? "" : value).apply();
    }

    public static String getUserId(Context context) {
        return getString(context, USER_ID);
    }

    public static void setUserId(Context context, String userId) {
        putString(context, USER_ID, userId);
    }

    public static String getUserName(Context context) {
        return getString(context, USER_NAME);
    }

    public static void setUserName(Context context, String userName) {
        putString(context, USER_NAME, userName);
    }

    public static String getHeadimg(Context context) {
        return getString(context, HEAD_IMG);
    }

    public static void setHeadimg(Context context, String headimg) {
        putString(context, HEAD_IMG, headimg);
    }

    public static String getEasemobID(Context context) {
        return getString(context, EASEMOB_ID);
    }

    public static void setEasemobID(Context context, String easemobID) {
        putString(context, EASEMOB_ID, easemobID);
    }

    /**
     * 教师等级
     */
    public static String getDengji(Context context) {
        return getString(context, DENGJI);
    }

    public static void setDengji(Context context, String dengji) {
        putString(context, DENGJI, dengji);
    }

    /**
     * 账号密码登录时保存的密码，修改密码时校验原密码
     */
    public static String getPassword(Context context) {
        return getString(context, PASSWORD);
    }

    public static void setPassword(Context context, String password) {
        putString(context, PASSWORD, password);
    }

    public static String getDiyici(Context context) {
        return getString(context, DIYICI);
    }

    /**
     * 是否第一次登录（"true"/"false"）
     */
    public static void setDiyici(Context context, String diyici) {
        putString(context, DIYICI, diyici);
    }

    public static void setAppWidth(Context context, int width) {
        // Stored as ints, unlike the string values above, and this class has no getter for either
        // of them.
        sp(context).edit().putInt(APP_WIDTH, width).apply();
    }

    public static void setAppHeight(Context context, int height) {
        sp(context).edit().putInt(APP_HEIGHT, height).apply();
    }

    /**
     * 按值的类型保存任意参数
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // A null value removes the key instead of storing anything, so the typed string getters
        // above then read it back as "".
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof Integer) {
            // The branch order decides the stored type; reading a key back with a typed getter
            // that differs from the one used here throws ClassCastException.
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including Double, is stored as its toString text. For example, 2.5d
            // becomes the string "2.5", so it must be read back as a String, not as a number.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }
}
