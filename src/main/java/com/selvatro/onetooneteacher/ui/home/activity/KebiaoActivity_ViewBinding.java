/*
 * Binds the views of a KebiaoActivity layout to the activity's fields and sends clicks from ten of
 * those views to the activity's single onViewClicked handler. The constructor looks up each id
 * under the given root view. It assigns the typed view to the matching target field, and for
 * clickable views it attaches a debounced listener and also keeps the view in a private field.
 * unbind relies on those private fields to detach every listener it attached, then nulls the
 * target's fields and its own reference. A second unbind call therefore throws.
 */
package com.selvatro.onetooneteacher.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.onetooneteacher.R;

/**
 * The type parameter lets the same binder fill the fields of KebiaoActivity or of any subclass of
 * it.
 */
public class KebiaoActivity_ViewBinding<T extends KebiaoActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value is what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each private View field keeps a clickable view only so unbind can remove its listener; the
   * target holds the same view under its typed field.
   */
  private View shangyueView;

  private View benyueView;

  private View xiayueView;

  private View anzhouchangeView;

  private View frontMonthView;

  private View nextMonthView;

  private View shangzhouView;

  private View benzhouView;

  private View xiazhouView;

  private View anyuechangeView;

  @UiThread
  public KebiaoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Lookup and cast are done in two steps so the untyped view can be kept for unbind while the
    // typed one goes to the target; the message names both the field and the method because the
    // view serves both.
    View view = Utils.findRequiredView(source, R.id.tv_shangyue, "field 'tvShangyue' and method 'onViewClicked'");
    target.tvShangyue = Utils.castView(view, R.id.tv_shangyue, "field 'tvShangyue'", TextView.class);
    shangyueView = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing the tapped view lets one handler serve all ten clickable views and branch on
        // which one fired.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_benyue, "field 'tvBenyue' and method 'onViewClicked'");
    target.tvBenyue = Utils.castView(view, R.id.tv_benyue, "field 'tvBenyue'", TextView.class);
    benyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiayue, "field 'tvXiayue' and method 'onViewClicked'");
    target.tvXiayue = Utils.castView(view, R.id.tv_xiayue, "field 'tvXiayue'", TextView.class);
    xiayueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler use the combined find-and-cast call and are not kept for
    // unbind.
    target.tvStyle2 = Utils.findRequiredViewAsType(source, R.id.tv_style2, "field 'tvStyle2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_anzhouchange, "field 'llAnzhouchange' and method 'onViewClicked'");
    target.llAnzhouchange = Utils.castView(view, R.id.ll_anzhouchange, "field 'llAnzhouchange'", LinearLayout.class);
    anzhouchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.front_month, "field 'frontMonth' and method 'onViewClicked'");
    target.frontMonth = Utils.castView(view, R.id.front_month, "field 'frontMonth'", TextView.class);
    frontMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.nowMonth = Utils.findRequiredViewAsType(source, R.id.now_month, "field 'nowMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_month, "field 'nextMonth' and method 'onViewClicked'");
    target.nextMonth = Utils.castView(view, R.id.next_month, "field 'nextMonth'", TextView.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field name gridView differs from its id monthlist, so renaming either side must keep
    // this pairing intact.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.monthlist, "field 'gridView'", GridView.class);
    target.relListyue = Utils.findRequiredViewAsType(source, R.id.rel_listyue, "field 'relListyue'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_shangzhou, "field 'tvShangzhou' and method 'onViewClicked'");
    target.tvShangzhou = Utils.castView(view, R.id.tv_shangzhou, "field 'tvShangzhou'", TextView.class);
    shangzhouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_benzhou, "field 'tvBenzhou' and method 'onViewClicked'");
    target.tvBenzhou = Utils.castView(view, R.id.tv_benzhou, "field 'tvBenzhou'", TextView.class);
    benzhouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiazhou, "field 'tvXiazhou' and method 'onViewClicked'");
    target.tvXiazhou = Utils.castView(view, R.id.tv_xiazhou, "field 'tvXiazhou'", TextView.class);
    xiazhouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvStyle1 = Utils.findRequiredViewAsType(source, R.id.tv_style1, "field 'tvStyle1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_anyuechange, "field 'llAnyuechange' and method 'onViewClicked'");
    target.llAnyuechange = Utils.castView(view, R.id.ll_anyuechange, "field 'llAnyuechange'", LinearLayout.class);
    anyuechangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.relListzhou = Utils.findRequiredViewAsType(source, R.id.rel_listzhou, "field 'relListzhou'", RecyclerView.class);
    target.tvTishiyu = Utils.findRequiredViewAsType(source, R.id.tv_tishiyu, "field 'tvTishiyu'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    target.llAnzhou = Utils.findRequiredViewAsType(source, R.id.ll_anzhou, "field 'llAnzhou'", LinearLayout.class);
    target.llAnyue = Utils.findRequiredViewAsType(source, R.id.ll_anyue, "field 'llAnyue'", LinearLayout.class);
    target.tvTishiyu2 = Utils.findRequiredViewAsType(source, R.id.tv_tishiyu2, "field 'tvTishiyu2'", TextView.class);
    target.rlNodata2 = Utils.findRequiredViewAsType(source, R.id.rl_nodata2, "field 'rlNodata2'", RelativeLayout.class);
  }

  /**
   * Must be called at most once; subclasses overriding it have to call through because of
   * CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the null check guard everything that follows.
    T target = this.target;
    // This guard makes a second call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the views so the activity no longer references the old view
    // hierarchy.
    target.tvTitle = null;
    target.tvMenu = null;
    target.toolbar = null;
    target.tvShangyue = null;
    target.tvBenyue = null;
    target.tvXiayue = null;
    target.tvStyle2 = null;
    target.llAnzhouchange = null;
    target.frontMonth = null;
    target.nowMonth = null;
    target.nextMonth = null;
    target.gridView = null;
    target.relListyue = null;
    target.tvShangzhou = null;
    target.tvBenzhou = null;
    target.tvXiazhou = null;
    target.tvStyle1 = null;
    target.llAnyuechange = null;
    target.relListzhou = null;
    target.tvTishiyu = null;
    target.rlNodata = null;
    target.llAnzhou = null;
    target.llAnyue = null;
    target.tvTishiyu2 = null;
    target.rlNodata2 = null;

    // Removing the listener breaks the link from the view back to the activity, which the
    // anonymous listener captures through target.
    shangyueView.setOnClickListener(null);
    shangyueView = null;
    benyueView.setOnClickListener(null);
    benyueView = null;
    xiayueView.setOnClickListener(null);
    xiayueView = null;
    anzhouchangeView.setOnClickListener(null);
    anzhouchangeView = null;
    frontMonthView.setOnClickListener(null);
    frontMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    shangzhouView.setOnClickListener(null);
    shangzhouView = null;
    benzhouView.setOnClickListener(null);
    benzhouView = null;
    xiazhouView.setOnClickListener(null);
    xiazhouView = null;
    anyuechangeView.setOnClickListener(null);
    anyuechangeView = null;

    // Cleared last, so the guard only trips on a later call.
    this.target = null;
  }
}
