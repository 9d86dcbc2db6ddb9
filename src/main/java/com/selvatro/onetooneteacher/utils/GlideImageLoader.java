/*
 * Adapts the picker library's image loading onto Glide. Paths starting with http or https load as
 * strings and anything else loads as a local file Uri, with a fallback drawable on error and an
 * optional size override.
 */
package com.selvatro.onetooneteacher.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;
import com.selvatro.onetooneteacher.R;

import java.io.File;

/**
 * 图片选择器使用的 Glide 加载器
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * 最近一次加载用的 Context，供清理内存缓存
     */
    private transient Context mContext;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Keeps the application context rather than the Activity, so clearMemoryCache can run
        // after the Activity is gone; until displayImage has run once, clearMemoryCache does
        // nothing.
        mContext = activity.getApplicationContext();
        Object model = path != null && (path.startsWith("http://") || path.startsWith("https://"))
                ? path : Uri.fromFile(new File(path == null ? "" : path));
        RequestOptions options = new RequestOptions().error(R.drawable.moren);
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(activity).load(model).apply(options).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (mContext != null) {
            Glide.get(mContext).clearMemory();
        }
    }
}
