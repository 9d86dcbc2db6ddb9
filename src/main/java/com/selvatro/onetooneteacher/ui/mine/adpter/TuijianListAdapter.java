/*
 * Adapter over plain strings for the given item layout. convert sets nothing, so every item shows
 * its layout exactly as inflated, whatever its string.
 */
package com.selvatro.onetooneteacher.ui.mine.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TuijianListAdapter extends BaseQuickAdapter<String> {
    public TuijianListAdapter(int home_item, List<String> data) {
        super(home_item, data);


    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

    }

}
