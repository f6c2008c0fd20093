/*
 * Connects TrainChangeActivity's annotated view fields and click methods to the inflated layout.
 * The constructor looks up each required view under source and assigns it to the activity's field.
 * For the five clickable views it also keeps the view and attaches a debouncing listener: the
 * calendar view calls the no-argument onViewClicked, and the sort and day views call
 * onViewClicked(View), which switches on the view id. unbind undoes all of this once, clearing the
 * fields and detaching the listeners.
 */
package com.tellalor.ticket.module.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TitleView;

public class TrainChangeActivity_ViewBinding implements Unbinder {
  private TrainChangeActivity target;

  private View view2131231476;

  private View view2131231355;

  private View view2131231341;

  private View view2131231789;

  private View view2131231754;

  @UiThread
  public TrainChangeActivity_ViewBinding(TrainChangeActivity target) {
    // Searches from the window's decor view, so it needs the content view to be set already;
    // onCreate binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainChangeActivity_ViewBinding(final TrainChangeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the string names the field for
    // that error message.
    target.trainChooseTitleText = Utils.findRequiredViewAsType(source, R.id.train_choose_title_text, "field 'trainChooseTitleText'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.train_choose_calendar, "field 'trainChooseCalendar' and method 'onViewClicked'");
    target.trainChooseCalendar = Utils.castView(view, R.id.train_choose_calendar, "field 'trainChooseCalendar'", LinearLayout.class);
    // Kept so unbind can remove this view's listener.
    view2131231476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.trainChooseRv = Utils.findRequiredViewAsType(source, R.id.train_choose_rv, "field 'trainChooseRv'", RecyclerView.class);
    target.ivTimeSort = Utils.findRequiredViewAsType(source, R.id.iv_time_sort, "field 'ivTimeSort'", ImageView.class);
    target.tvTimeSort = Utils.findRequiredViewAsType(source, R.id.tv_time_sort, "field 'tvTimeSort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time_sort, "field 'rlTimeSort' and method 'onViewClicked'");
    target.rlTimeSort = Utils.castView(view, R.id.rl_time_sort, "field 'rlTimeSort'", RelativeLayout.class);
    view2131231355 = view;
    // The view passed to doClick lets onViewClicked(View) choose its case by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPriceSort = Utils.findRequiredViewAsType(source, R.id.iv_price_sort, "field 'ivPriceSort'", ImageView.class);
    target.tvPriceSort = Utils.findRequiredViewAsType(source, R.id.tv_price_sort, "field 'tvPriceSort'", TextView.class);
    target.tvDateDetail = Utils.findRequiredViewAsType(source, R.id.tv_date_detail, "field 'tvDateDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_price_sort, "field 'rlPriceSort' and method 'onViewClicked'");
    target.rlPriceSort = Utils.castView(view, R.id.rl_price_sort, "field 'rlPriceSort'", RelativeLayout.class);
    view2131231341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sortLayout, "field 'sortLayout'", LinearLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pre_day, "field 'tvPreDay' and method 'onViewClicked'");
    target.tvPreDay = Utils.castView(view, R.id.tv_pre_day, "field 'tvPreDay'", TextView.class);
    view2131231789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_day, "field 'tvNextDay' and method 'onViewClicked'");
    target.tvNextDay = Utils.castView(view, R.id.tv_next_day, "field 'tvNextDay'", TextView.class);
    view2131231754 = view;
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
    TrainChangeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainChooseTitleText = null;
    target.trainChooseCalendar = null;
    target.trainChooseRv = null;
    target.ivTimeSort = null;
    target.tvTimeSort = null;
    target.rlTimeSort = null;
    target.ivPriceSort = null;
    target.tvPriceSort = null;
    target.tvDateDetail = null;
    target.rlPriceSort = null;
    target.sortLayout = null;
    target.layoutNoData = null;
    target.tvPreDay = null;
    target.tvNextDay = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the listener objects.
    view2131231476.setOnClickListener(null);
    view2131231476 = null;
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    view2131231341.setOnClickListener(null);
    view2131231341 = null;
    view2131231789.setOnClickListener(null);
    view2131231789 = null;
    view2131231754.setOnClickListener(null);
    view2131231754 = null;
  }
}
