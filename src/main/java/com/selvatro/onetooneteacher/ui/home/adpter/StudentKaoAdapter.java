/*
 * Shows score-entry rows, each with a student's number, name and an editable score box. Edits to
 * the box are sent to the registered Callback with the text and the row's adapter position. The
 * box's tag does two jobs: a non-null tag marks a box that already has its watcher, and TRUE or
 * FALSE says whether edits are forwarded. myCallback must be called before the user types, since
 * the watcher calls callback directly.
 */
package com.selvatro.onetooneteacher.ui.home.adpter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.StudentKaoModel;

import java.util.List;

public class StudentKaoAdapter extends BaseQuickAdapter<StudentKaoModel.RowsBean> {

    Callback callback = null;

    public StudentKaoAdapter(int luruc_item, List<StudentKaoModel.RowsBean> studentList) {
        super(luruc_item, studentList);

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, StudentKaoModel.RowsBean s) {
        baseViewHolder.setText(R.id.tv_xuehao, s.getStudentNumber())
                .setText(R.id.tv_name, s.getStudentName());
        final EditText view = baseViewHolder.getView(R.id.et_nums);
        // The box shows its own row's score. Its one watcher (rows are rebound when recycled)
        // is off meanwhile, so showing a score reports no edit.
        boolean watched = view.getTag() != null;
        view.setTag(Boolean.FALSE);
        view.setText(s.getScore());
        view.setTag(Boolean.TRUE);
        if (watched) {
            return;
        }

        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Boolean.TRUE.equals(view.getTag())) {
                    // The holder is the one from the first bind of this view. Its adapter position
                    // is read when the edit happens, so it names the row the view shows now.
                    callback.listen(s.toString(),baseViewHolder.getAdapterPosition());
                }
            }
        });



    }



    public void myCallback(Callback callback) {
        this.callback = callback;
    }

    //回调接口
    public interface Callback {
        public void listen(String text, int position);
    }

}
