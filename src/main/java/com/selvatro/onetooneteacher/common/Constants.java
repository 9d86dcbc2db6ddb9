package com.selvatro.onetooneteacher.common;

/**
 * 常量
 */
public class Constants {

    /**
     * 微信开放平台 AppID
     */
    public static final String WIN_ID = "YOUR_WECHAT_APP_ID";
}
