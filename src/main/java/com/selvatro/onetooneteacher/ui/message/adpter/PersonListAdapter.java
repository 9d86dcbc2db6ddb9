package com.selvatro.onetooneteacher.ui.message.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.message.model.QunmenberlistModel;

import java.util.List;

/**
 * 群成员: head image and name of each member.
 */
public class PersonListAdapter extends BaseQuickAdapter<QunmenberlistModel.RowsBean.MembersBean> {

    public PersonListAdapter(int person_item, List<QunmenberlistModel.RowsBean.MembersBean> data) {
        super(person_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QunmenberlistModel.RowsBean.MembersBean item) {
        // R.drawable.moren is shown when there is no head image or it fails to load.
        Glide.with(mContext)
                .load(item.getUserHead())
                .error(R.drawable.moren)
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getUserName());
    }
}
