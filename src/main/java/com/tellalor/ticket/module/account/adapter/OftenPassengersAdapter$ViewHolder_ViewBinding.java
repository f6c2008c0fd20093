/*
 * Connects the fields of an OftenPassengersAdapter.ViewHolder to the views inside one row, looking
 * each up by id and checking its type. The constructor fills all nine fields in one pass. unbind
 * sets them all back to null and releases the target. After that the object cannot be used again.
 */
package com.tellalor.ticket.module.account.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class OftenPassengersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. Once it is null, unbind is known to have run.
   */
  private OftenPassengersAdapter.ViewHolder target;

  @UiThread
  public OftenPassengersAdapter$ViewHolder_ViewBinding(OftenPassengersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.itemOftenPersonName = Utils.findRequiredViewAsType(source, R.id.item_often_person_name, "field 'itemOftenPersonName'", TextView.class);
    target.itemOftenPersonPhone = Utils.findRequiredViewAsType(source, R.id.item_often_person_phone, "field 'itemOftenPersonPhone'", TextView.class);
    target.itemOftenPersonId = Utils.findRequiredViewAsType(source, R.id.item_often_person_id, "field 'itemOftenPersonId'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.item_often_update, "field 'ivUpdate'", ImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'ivCheck'", ImageView.class);
    target.tvPassprod = Utils.findRequiredViewAsType(source, R.id.item_passprod, "field 'tvPassprod'", TextView.class);
    target.tvHkm = Utils.findRequiredViewAsType(source, R.id.item_hkm, "field 'tvHkm'", TextView.class);
    target.tvCred = Utils.findRequiredViewAsType(source, R.id.item_tv_cred, "field 'tvCred'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OftenPassengersAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so any later unbind call sees null.
    this.target = null;

    target.itemOftenPersonName = null;
    target.itemOftenPersonPhone = null;
    target.itemOftenPersonId = null;
    target.item = null;
    target.ivUpdate = null;
    target.ivCheck = null;
    target.tvPassprod = null;
    target.tvHkm = null;
    target.tvCred = null;
  }
}
