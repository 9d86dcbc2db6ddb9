/*
 * Shows a list of past evaluations, each with a title made from the date and lesson count,
 * editable content text and two star bars. setEditIndex puts at most one row into edit mode. Taps
 * on the edit and delete icons go to Callback with the view and its tagged position. Star and text
 * changes go to Callback2 with a type code, the new value and the row position. Star listeners are
 * replaced on each bind, but the content box gets a single watcher per view, marked by its tag.
 * Both callbacks must be set before the user touches a row.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.PingjiaListModel;
import com.selvatro.onetooneteacher.utils.DateUtils;
import com.selvatro.onetooneteacher.view.StarBar;

import java.util.List;

public class StudentPingAdapter extends BaseQuickAdapter<PingjiaListModel.RowsBean> implements View.OnClickListener {

    /**
     * -1 matches no row position, so no row starts in edit mode.
     */
    private int editIndex = -1;

    /**
     * Rebinds every row, so the old edit row locks and the new one unlocks; pass -1 to leave edit
     * mode.
     */
    public void setEditIndex(int index) {
        editIndex = index;
        notifyDataSetChanged();
    }

    Callback callback = null;
    Callback2 callback2 = null;

    public StudentPingAdapter(int baogao_item, List<PingjiaListModel.RowsBean> rows) {
        super(baogao_item, rows);

    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, PingjiaListModel.RowsBean s) {
        // The title is the formatted date, a gap, then the lesson count, e.g. 3 gives "第3次课".
        baseViewHolder.setText(R.id.tv_title, DateUtils.convertToDateTime3(DateUtils.geshihua(s.getATime()))+"      第"+s.getClassTimesCount() +"次课")
                .setText(R.id.tv_content, s.getContentStr());
        // The positions are stored in the icons' tags for onClick to read back.
        baseViewHolder.setOnClickListener(R.id.iv_edit, this).setTag(R.id.iv_edit, baseViewHolder.getPosition())
                .setOnClickListener(R.id.iv_delete, this).setTag(R.id.iv_delete, baseViewHolder.getPosition());

        final StarBar view1 = baseViewHolder.getView(R.id.starBar1);
        final StarBar view2 = baseViewHolder.getView(R.id.starBar2);
        view1.setStarMark(s.getClassScore());
        view1.setIntegerMark(true);
        view2.setStarMark(s.getWorkScore());
        view2.setIntegerMark(true);


        EditText etdit = baseViewHolder.getView(R.id.tv_content);

        // The edit row hides btnmeng and lets the content box take focus. Every other row shows
        // btnmeng and blocks focus, so only the edit row can be typed into.
        if (editIndex == baseViewHolder.getAdapterPosition()) {
            baseViewHolder.setVisible(R.id.btnmeng,false);
            etdit.setFocusableInTouchMode(true);
            etdit.setFocusable(true);
            etdit.requestFocus();
        }else{
            baseViewHolder.setVisible(R.id.btnmeng,true);
            etdit.setFocusable(false);
            etdit.setFocusableInTouchMode(false);
        }
        // The type code tells the values apart: 1 is the class score, 2 the work score and 3 the
        // content text. The mark is sent as a whole-number string, e.g. 4.0 becomes "4".
        view1.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // The position is read when the mark changes, not when the row was bound.
                callback2.listen(1,Math.round(mark)+"",baseViewHolder.getPosition());
            }
        });

        view2.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                callback2.listen(2,Math.round(mark)+"",baseViewHolder.getPosition());
            }
        });

        // One watcher per box: rows are bound again on every rebind and when recycled.
        if (etdit.getTag() != null) {
            return;
        }
        etdit.setTag(Boolean.TRUE);
        etdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // From the second bind of a view on, the setText of the content in convert also
                // reaches this watcher. Callback2 then gets type 3 with the model's own text.
                callback2.listen(3,s.toString(),baseViewHolder.getPosition());
            }
        });




    }

    @Override
    public void onClick(View v) {
        // Both icons go to the same Callback. The receiver tells delete from edit by the view's
        // id.
        switch (v.getId()) {
            case R.id.iv_delete:
                int tag1 = (int) v.getTag();
                callback.listen(v, tag1);
                break;
            case R.id.iv_edit:
                int tag = (int) v.getTag();
                callback.listen(v, tag);
                break;

        }
    }


    public void myCallback(Callback callback) {
        this.callback = callback;
    }

    public void myCallback2(Callback2 callback2) {
        this.callback2 = callback2;
    }

    //回调接口
    public interface Callback {
        public void listen(View view, int position);
    }

    //回调接口2
    public interface Callback2 {
        public void listen(int type, String text, int position);
    }


}
