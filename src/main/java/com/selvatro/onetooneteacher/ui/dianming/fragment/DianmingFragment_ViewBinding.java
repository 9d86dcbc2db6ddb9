/*
 * Connects DianmingFragment's annotated fields to views in its inflated layout and sends clicks on
 * the calendar icon to onViewClicked. The constructor looks up each required view in source and
 * assigns it to the target. unbind clears those fields and the click listener, after which the
 * binding cannot be used again.
 */
package com.selvatro.onetooneteacher.ui.dianming.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.onetooneteacher.R;

public class DianmingFragment_ViewBinding<T extends DianmingFragment> implements Unbinder {
  protected T target;

  private View ivRiliView;

  @UiThread
  public DianmingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvRiqi = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvRiqi'", TextView.class);
    // The iv_rili view is looked up once and kept in ivRiliView so that unbind can remove its
    // click listener.
    View view = Utils.findRequiredView(source, R.id.iv_rili, "field 'ivRili' and method 'onViewClicked'");
    target.ivRili = Utils.castView(view, R.id.iv_rili, "field 'ivRili'", ImageView.class);
    ivRiliView = view;
    // The debouncing listener filters rapid repeated taps before calling onViewClicked, which
    // builds and shows the date popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.relList = Utils.findRequiredViewAsType(source, R.id.rel_list, "field 'relList'", RecyclerView.class);
    target.tvTishiyu = Utils.findRequiredViewAsType(source, R.id.tv_tishiyu, "field 'tvTishiyu'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRiqi = null;
    target.ivRili = null;
    target.relList = null;
    target.tvTishiyu = null;
    target.rlNodata = null;
    target.srlRefresh = null;

    ivRiliView.setOnClickListener(null);
    ivRiliView = null;

    this.target = null;
  }
}
