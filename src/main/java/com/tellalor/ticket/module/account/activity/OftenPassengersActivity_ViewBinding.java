/*
 * Connects OftenPassengersActivity's annotated fields to views found under a source view and
 * routes clicks on the three buttons to onViewClicked through DebouncingOnClickListener; unbind
 * undoes both.
 */
package com.tellalor.ticket.module.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class OftenPassengersActivity_ViewBinding implements Unbinder {
  private OftenPassengersActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131231249;

  private View view2131231656;

  private View view2131231884;

  @UiThread
  public OftenPassengersActivity_ViewBinding(OftenPassengersActivity target) {
    // Uses the activity's decor view as the source, so views are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OftenPassengersActivity_ViewBinding(final OftenPassengersActivity target, View source) {
    this.target = target;

    View view;
    target.oftenLv = Utils.findRequiredViewAsType(source, R.id.often_lv, "field 'oftenLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.often_add_view, "field 'textViewAdd' and method 'onViewClicked'");
    target.textViewAdd = Utils.castView(view, R.id.often_add_view, "field 'textViewAdd'", TextView.class);
    view2131231249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'textViewDone' and method 'onViewClicked'");
    target.textViewDone = Utils.castView(view, R.id.tv_done, "field 'textViewDone'", TextView.class);
    view2131231656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_add, "field 'textViewTopAdd' and method 'onViewClicked'");
    target.textViewTopAdd = Utils.castView(view, R.id.tv_top_add, "field 'textViewTopAdd'", TextView.class);
    view2131231884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OftenPassengersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oftenLv = null;
    target.textViewAdd = null;
    target.textViewDone = null;
    target.textViewTopAdd = null;
    target.layoutNoData = null;

    view2131231249.setOnClickListener(null);
    view2131231249 = null;
    view2131231656.setOnClickListener(null);
    view2131231656 = null;
    view2131231884.setOnClickListener(null);
    view2131231884 = null;
  }
}
