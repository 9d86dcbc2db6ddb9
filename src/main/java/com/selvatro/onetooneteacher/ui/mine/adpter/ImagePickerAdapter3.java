/*
 * Adds nothing to ImagePickerAdapter1: the constructor passes the context, the image list and the
 * image limit straight through, so any change to the parent applies here too.
 */
package com.selvatro.onetooneteacher.ui.mine.adpter;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;
import com.selvatro.onetooneteacher.ui.home.adpter.ImagePickerAdapter1;

import java.util.List;

/**
 * 意见反馈的图片格子，与点评页的相同。
 */
public class ImagePickerAdapter3 extends ImagePickerAdapter1 {

    public ImagePickerAdapter3(Context mContext, List<ImageItem> data, int maxImgCount) {
        super(mContext, data, maxImgCount);
    }
}
