package com.selvatro.onetooneteacher.ui.home.adpter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.ui.home.model.StudentKaoModel;

import java.util.List;

/**
 * Lists students with one number input per row. Each edit is reported through Callback with that
 * row's position.
 */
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
        // One watcher per box, kept in its tag. It is off while the box takes this row's own
        // score, and afterwards reports edits for the row the box is bound to now.
        ScoreWatcher watcher = (ScoreWatcher) view.getTag();
        if (watcher == null) {
            watcher = new ScoreWatcher(baseViewHolder);
            view.setTag(watcher);
            view.addTextChangedListener(watcher);
        }
        watcher.on = false;
        view.setText(s.getScore());
        watcher.on = true;
    }

    private class ScoreWatcher implements TextWatcher {
        private final BaseViewHolder holder;
        boolean on;

        ScoreWatcher(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // myCallback must be set before the first edit, because callback starts null. The
            // position is read when the edit happens, so it follows moves in the list.
            if (on) {
                callback.listen(s.toString(), holder.getAdapterPosition());
            }
        }
    }



    public void myCallback(Callback callback) {
        this.callback = callback;
    }

    //回调接口
    public interface Callback {
        public void listen(String text, int position);
    }

}
