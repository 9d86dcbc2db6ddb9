/*
 * Binds the views of a StudentListActivity layout into the activity's fields, sends clicks on five
 * of those views to its onViewClicked method, and undoes all of it in unbind. The constructor
 * looks up each view by resource id under the given source view. ButterKnife's findRequired
 * helpers throw if a view is missing or has the wrong type. The clickable views are also kept in
 * private fields so that unbind can detach their listeners. unbind clears target at the end, so a
 * second call throws.
 */
package com.selvatro.onetooneteacher.ui.dianming.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.onetooneteacher.R;

public class StudentListActivity_ViewBinding<T extends StudentListActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. Set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Together with the four fields below, holds a view that was given a click listener, so unbind
   * can remove the listener without looking the view up again.
   */
  private View view2131296891;

  private View view2131296655;

  private View view2131296674;

  private View view2131296824;

  private View view2131296548;

  @UiThread
  public StudentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    // The view is fetched once as a plain View and then cast, because the same instance is needed
    // both for the field and for attaching the listener.
    View view = Utils.findRequiredView(source, R.id.tv_sousuo, "field 'tvSousuo' and method 'onViewClicked'");
    target.tvSousuo = Utils.castView(view, R.id.tv_sousuo, "field 'tvSousuo'", TextView.class);
    view2131296891 = view;
    // Passes the clicked view on, so the activity's single onViewClicked handler tells the sources
    // apart by id. The debouncing base class drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.ivChu1 = Utils.findRequiredViewAsType(source, R.id.iv_chu1, "field 'ivChu1'", ImageView.class);
    target.ivWeichu1 = Utils.findRequiredViewAsType(source, R.id.iv_weichu1, "field 'ivWeichu1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_chuqin, "field 'rlChuqin' and method 'onViewClicked'");
    target.rlChuqin = Utils.castView(view, R.id.rl_chuqin, "field 'rlChuqin'", RelativeLayout.class);
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jifei, "field 'rlJifei' and method 'onViewClicked'");
    target.rlJifei = Utils.castView(view, R.id.rl_jifei, "field 'rlJifei'", RelativeLayout.class);
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relList = Utils.findRequiredViewAsType(source, R.id.rel_list, "field 'relList'", RecyclerView.class);
    target.tvYingdao = Utils.findRequiredViewAsType(source, R.id.tv_yingdao, "field 'tvYingdao'", TextView.class);
    target.tvChuqin = Utils.findRequiredViewAsType(source, R.id.tv_chuqin, "field 'tvChuqin'", TextView.class);
    target.tvJifei = Utils.findRequiredViewAsType(source, R.id.tv_jifei, "field 'tvJifei'", TextView.class);
    target.tvShiting = Utils.findRequiredViewAsType(source, R.id.tv_shiting, "field 'tvShiting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dianming, "field 'tvDianming' and method 'onViewClicked'");
    target.tvDianming = Utils.castView(view, R.id.tv_dianming, "field 'tvDianming'", TextView.class);
    view2131296824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields ivJi2 and ivWeiji2 are bound to the ids iv_chu2 and iv_weichu2.
    target.ivJi2 = Utils.findRequiredViewAsType(source, R.id.iv_chu2, "field 'ivJi2'", ImageView.class);
    target.ivWeiji2 = Utils.findRequiredViewAsType(source, R.id.iv_weichu2, "field 'ivWeiji2'", ImageView.class);
    target.ivTui = Utils.findRequiredViewAsType(source, R.id.iv_tui, "field 'ivTui'", ImageView.class);
    target.ivButui = Utils.findRequiredViewAsType(source, R.id.iv_butui, "field 'ivButui'", ImageView.class);
    // ll_tuisong only gets a click listener and no field, so the activity holds no reference to
    // this view.
    view = Utils.findRequiredView(source, R.id.ll_tuisong, "method 'onViewClicked'");
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.tvTime = null;
    target.etKey = null;
    target.tvSousuo = null;
    target.llAdd = null;
    target.ivChu1 = null;
    target.ivWeichu1 = null;
    target.rlChuqin = null;
    target.rlJifei = null;
    target.relList = null;
    target.tvYingdao = null;
    target.tvChuqin = null;
    target.tvJifei = null;
    target.tvShiting = null;
    target.tvDianming = null;
    target.ivJi2 = null;
    target.ivWeiji2 = null;
    target.ivTui = null;
    target.ivButui = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // target activity.
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;

    // Cleared last, because the lines above read target through the local copy.
    this.target = null;
  }
}
