/*
 * Subclass that adds nothing: the same cells, counts and click positions as ImagePickerAdapter1,
 * built through the same constructor.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * 发布动态的图片格子，与点评页的相同。
 */
public class ImagePickerAdapter2 extends ImagePickerAdapter1 {

    public ImagePickerAdapter2(Context mContext, List<ImageItem> data, int maxImgCount) {
        super(mContext, data, maxImgCount);
    }
}
