/*
 * A single-line plain-text input whose keyboard action key is "search". Both constructors run
 * init, so these settings override the matching XML attributes.
 */
package com.selvatro.onetooneteacher.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * 搜索输入框：单行，键盘回车键为“搜索”，由 setOnEditorActionListener 处理
 */
public class SearchView extends AppCompatEditText {

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
        // The search key reports IME_ACTION_SEARCH to whatever OnEditorActionListener the caller
        // installs.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
