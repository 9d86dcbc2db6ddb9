package com.selvatro.onetooneteacher.base;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * 应用入口，保存屏幕宽高
 */
public class BaseApplication extends Application {

    /**
     * 屏幕宽高（像素），MainActivity 启动时会再次写入
     */
    public static int screenW;
    public static int screenH;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }
}
