/*
 * Assigns the five @BindView fields of AircraftHomeActivity by finding each view id in a source
 * view and checking its type, and sets them back to null on unbind.
 */
package com.tellalor.ticket.module.plane.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TitleView;

public class AircraftHomeActivity_ViewBinding implements Unbinder {
  private AircraftHomeActivity target;

  @UiThread
  public AircraftHomeActivity_ViewBinding(AircraftHomeActivity target) {
    // With no explicit source, the activity's decor view is searched, so binding works only after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AircraftHomeActivity_ViewBinding(AircraftHomeActivity target, View source) {
    this.target = target;

    target.barViewGroup = Utils.findRequiredViewAsType(source, R.id.aircraft_add_bar_height_view_group, "field 'barViewGroup'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.aircraft_home_title_view, "field 'titleView'", TitleView.class);
    target.tvPlane = Utils.findRequiredViewAsType(source, R.id.tv_plane, "field 'tvPlane'", TextView.class);
    target.tvPlaneInt = Utils.findRequiredViewAsType(source, R.id.tv_plane_int, "field 'tvPlaneInt'", TextView.class);
    target.ivPlane = Utils.findRequiredViewAsType(source, R.id.iv_plane, "field 'ivPlane'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AircraftHomeActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails this check and throws instead
    // of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barViewGroup = null;
    target.titleView = null;
    target.tvPlane = null;
    target.tvPlaneInt = null;
    target.ivPlane = null;
  }
}
