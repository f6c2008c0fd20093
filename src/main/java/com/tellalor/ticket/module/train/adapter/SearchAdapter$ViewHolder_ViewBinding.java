/*
 * Looks up the three views of a search result row under source and stores them in
 * SearchAdapter.ViewHolder's fields. unbind clears those fields, and a second unbind throws
 * IllegalStateException. ButterKnife.bind in the ViewHolder constructor reaches this class by its
 * name.
 */
package com.tellalor.ticket.module.train.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ViewHolder target;

  @UiThread
  public SearchAdapter$ViewHolder_ViewBinding(SearchAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, so the row layout must contain tv_city_name,
    // tv_type and item.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'type'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.type = null;
    target.item = null;
  }
}
