/*
 * Connects MinePingActivity's @BindView fields and its click handler to the inflated view tree.
 * The constructor looks up each view by id in source, casts it to the field's type and stores it
 * in target. The campus and class rows also get click listeners that forward to onViewClicked, and
 * those two views are kept so unbind can detach them. unbind reverses all of this, after which the
 * binding cannot be used again.
 */
package com.selvatro.onetooneteacher.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.onetooneteacher.R;
import com.selvatro.onetooneteacher.view.StarBar;

public class MinePingActivity_ViewBinding<T extends MinePingActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null value is what blocks a second unbind.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener installed on this view.
   */
  private View rlSchoolView;

  private View rlClassView;

  @UiThread
  public MinePingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is what gets reported if the id is missing or the view has the wrong
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSchoolname = Utils.findRequiredViewAsType(source, R.id.tv_schoolname, "field 'tvSchoolname'", TextView.class);
    // Looked up untyped first because the same view is both cast into the field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_school, "field 'rlSchool' and method 'onViewClicked'");
    target.rlSchool = Utils.castView(view, R.id.rl_school, "field 'rlSchool'", RelativeLayout.class);
    rlSchoolView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // debounced, so a rapid repeat tap does not reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'tvClassname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_class, "field 'rlClass' and method 'onViewClicked'");
    target.rlClass = Utils.castView(view, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
    rlClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFenshu = Utils.findRequiredViewAsType(source, R.id.tv_fenshu, "field 'tvFenshu'", TextView.class);
    target.starBar1 = Utils.findRequiredViewAsType(source, R.id.starBar1, "field 'starBar1'", StarBar.class);
    target.tvPainum = Utils.findRequiredViewAsType(source, R.id.tv_painum, "field 'tvPainum'", TextView.class);
    target.tvPersonnum = Utils.findRequiredViewAsType(source, R.id.tv_personnum, "field 'tvPersonnum'", TextView.class);
    target.tvFen1 = Utils.findRequiredViewAsType(source, R.id.tv_fen1, "field 'tvFen1'", TextView.class);
    target.tvFen2 = Utils.findRequiredViewAsType(source, R.id.tv_fen2, "field 'tvFen2'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.llPingjia = Utils.findRequiredViewAsType(source, R.id.ll_pingjia, "field 'llPingjia'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.tvSchoolname = null;
    target.rlSchool = null;
    target.tvClassname = null;
    target.rlClass = null;
    target.tvFenshu = null;
    target.starBar1 = null;
    target.tvPainum = null;
    target.tvPersonnum = null;
    target.tvFen1 = null;
    target.tvFen2 = null;
    target.srlRefresh = null;
    target.llPingjia = null;

    // Removing the listeners drops their reference to target, so the views can no longer call into
    // the activity.
    rlSchoolView.setOnClickListener(null);
    rlSchoolView = null;
    rlClassView.setOnClickListener(null);
    rlClassView = null;

    this.target = null;
  }
}
