// Stand-in for the youth Banner view: shows a list of images one at a time, advancing on a timer.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * setImageLoader(..).setImages(list).start() shows image 0 and then the next one every 3 s, looping; it pauses while the view is off the window.
 */
public class Banner extends FrameLayout {

    /** Puts one entry of the image list (a url, a resource id, ...) into an ImageView. */
    public interface ImageLoader {
        void displayImage(Context context, Object path, ImageView imageView);
    }

    private final List<Object> images = new ArrayList<>();
    private final ImageView imageView;
    private ImageLoader imageLoader;
    private final int delayTime = 3000;
    private int current;
    private boolean started;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                current = (current + 1) % images.size();
                show();
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images.clear();
        if (images != null) this.images.addAll(images);
        return this;
    }

    public Banner start() {
        removeCallbacks(advance);
        current = 0;
        started = true;
        show();
        if (images.size() > 1) postDelayed(advance, delayTime);
        return this;
    }

    private void show() {
        if (images.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        Object image = images.get(current);
        if (imageLoader != null) {
            imageLoader.displayImage(getContext(), image, imageView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(advance);
        if (started && images.size() > 1) postDelayed(advance, delayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
