// Stand-in for BRVAH's BaseViewHolder: only the members this app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** Row holder with chained setters; views are looked up once and cached. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /** The adapter's row click (item click listeners); kept when a caller sets its own on the row. */
    View.OnClickListener rowClick;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Shown or gone: callers swap pairs of views in one place (choose / nochoose, state labels)
     * and hide optional lines (a reply text, a day's course block), so hidden views take no room.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, final View.OnClickListener listener) {
        View view = getView(viewId);
        if (view == itemView && rowClick != null && listener != null) {
            // the row itself: run the caller's listener, then the item click listeners
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    rowClick.onClick(v);
                }
            });
        } else {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }
}
