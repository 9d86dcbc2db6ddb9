/*
 * Application subclass whose only state is two static pixel sizes, zero until assigned.
 */
package com.selvatro.onetooneteacher.base;

import android.app.Application;

/**
 * 应用入口，保存屏幕宽高
 */
public class BaseApplication extends Application {

    /**
     * 屏幕宽高（像素），MainActivity 启动时写入
     */
    public static int screenW;
    public static int screenH;
}
