/*
 * Connects OftenPassengersUpdateActivity's view fields to the widgets of an inflated layout, and
 * routes clicks on eight of those widgets to the activity's single onViewClicked handler. The
 * constructor looks up every widget at once and assigns each one to a field on the target. It also
 * keeps each clickable view in a private field. unbind reverses this by nulling the target's
 * fields and detaching the stored listeners, and it can succeed only once per binding.
 */
package com.tellalor.ticket.module.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TitleView;

public class OftenPassengersUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings were already cleared.
   */
  private OftenPassengersUpdateActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The seven view fields below follow
   * the same pattern.
   */
  private View view7f080377;

  private View view7f0803ce;

  private View view7f08041f;

  private View view7f0803c5;

  private View view7f0801be;

  private View view7f080160;

  private View view7f080173;

  private View view7f08015b;

  /**
   * Binds against the window's decor view, so every id is searched for across the activity's whole
   * window hierarchy. The activity's content view must already be set, or the required lookups
   * fail.
   */
  @UiThread
  public OftenPassengersUpdateActivity_ViewBinding(OftenPassengersUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding against an explicit root limits every lookup to that view's subtree.
   */
  @UiThread
  public OftenPassengersUpdateActivity_ViewBinding(final OftenPassengersUpdateActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // text names the field in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.oftenPassengersName = Utils.findRequiredViewAsType(source, R.id.often_passengers_name, "field 'oftenPassengersName'", EditText.class);
    target.etEnFirstName = Utils.findRequiredViewAsType(source, R.id.et_en_first_name, "field 'etEnFirstName'", EditText.class);
    target.etEnName = Utils.findRequiredViewAsType(source, R.id.et_en_name, "field 'etEnName'", EditText.class);
    target.oftenPassengersPhone = Utils.findRequiredViewAsType(source, R.id.often_passengers_phone, "field 'oftenPassengersPhone'", EditText.class);
    // Clickable views are found untyped first, so one reference can be cast for the field and also
    // receive a listener. The quoted text names both the field and the handler for error messages.
    view7f080377 = Utils.findRequiredView(source, R.id.tv_birth, "field 'tvBirth' and method 'onViewClicked'");
    target.tvBirth = Utils.castView(view7f080377, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap reaches onViewClicked once.
    view7f080377.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener captures the final target, which is why unbind must detach them before
        // the activity can be released.
        target.onViewClicked(v);
      }
    });
    target.oftenPassengersIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'oftenPassengersIdCard'", EditText.class);
    view7f0803ce = Utils.findRequiredView(source, R.id.tv_id_card_data, "field 'oftenPassengersSelectValidityPeriod' and method 'onViewClicked'");
    target.oftenPassengersSelectValidityPeriod = Utils.castView(view7f0803ce, R.id.tv_id_card_data, "field 'oftenPassengersSelectValidityPeriod'", TextView.class);
    view7f0803ce.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPassport = Utils.findRequiredViewAsType(source, R.id.et_passport, "field 'etPassport'", EditText.class);
    view7f08041f = Utils.findRequiredView(source, R.id.tv_passport_data, "field 'tvPassportData' and method 'onViewClicked'");
    target.tvPassportData = Utils.castView(view7f08041f, R.id.tv_passport_data, "field 'tvPassportData'", TextView.class);
    view7f08041f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etHkm = Utils.findRequiredViewAsType(source, R.id.et_hkm, "field 'etHkm'", EditText.class);
    view7f0803c5 = Utils.findRequiredView(source, R.id.tv_hkm_data, "field 'tvHkmData' and method 'onViewClicked'");
    target.tvHkmData = Utils.castView(view7f0803c5, R.id.tv_hkm_data, "field 'tvHkmData'", TextView.class);
    view7f0803c5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    target.llIdPassport = Utils.findRequiredViewAsType(source, R.id.ll_id_passport, "field 'llIdPassport'", LinearLayout.class);
    target.llIdHkm = Utils.findRequiredViewAsType(source, R.id.ll_id_hkm, "field 'llIdHkm'", LinearLayout.class);
    target.oftenPassengersSelectIsI = Utils.findRequiredViewAsType(source, R.id.often_passengers_select_is_i, "field 'oftenPassengersSelectIsI'", CheckBox.class);
    // The ll_add_cred row and the three delete icons after it share onViewClicked with the date
    // fields. Each click passes the clicked view itself.
    view7f0801be = Utils.findRequiredView(source, R.id.ll_add_cred, "field 'llAddCred' and method 'onViewClicked'");
    target.llAddCred = Utils.castView(view7f0801be, R.id.ll_add_cred, "field 'llAddCred'", LinearLayout.class);
    view7f0801be.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f080160 = Utils.findRequiredView(source, R.id.iv_id_delete, "field 'ivIdDelete' and method 'onViewClicked'");
    target.ivIdDelete = Utils.castView(view7f080160, R.id.iv_id_delete, "field 'ivIdDelete'", ImageView.class);
    view7f080160.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f080173 = Utils.findRequiredView(source, R.id.iv_passport_delete, "field 'ivPassportDelete' and method 'onViewClicked'");
    target.ivPassportDelete = Utils.castView(view7f080173, R.id.iv_passport_delete, "field 'ivPassportDelete'", ImageView.class);
    view7f080173.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f08015b = Utils.findRequiredView(source, R.id.iv_hkm_delete, "field 'ivHkmDelete' and method 'onViewClicked'");
    target.ivHkmDelete = Utils.castView(view7f08015b, R.id.iv_hkm_delete, "field 'ivHkmDelete'", ImageView.class);
    view7f08015b.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OftenPassengersUpdateActivity target = this.target;
    // A second call fails here instead of reaching the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding on to the old view tree after unbinding.
    target.titleView = null;
    target.oftenPassengersName = null;
    target.etEnFirstName = null;
    target.etEnName = null;
    target.oftenPassengersPhone = null;
    target.tvBirth = null;
    target.oftenPassengersIdCard = null;
    target.oftenPassengersSelectValidityPeriod = null;
    target.etPassport = null;
    target.tvPassportData = null;
    target.etHkm = null;
    target.tvHkmData = null;
    target.llIdCard = null;
    target.llIdPassport = null;
    target.llIdHkm = null;
    target.oftenPassengersSelectIsI = null;
    target.llAddCred = null;
    target.ivIdDelete = null;
    target.ivPassportDelete = null;
    target.ivHkmDelete = null;

    // Listeners are removed before the references are dropped. Each view is non-null here because
    // the constructor required it.
    view7f080377.setOnClickListener(null);
    view7f080377 = null;
    view7f0803ce.setOnClickListener(null);
    view7f0803ce = null;
    view7f08041f.setOnClickListener(null);
    view7f08041f = null;
    view7f0803c5.setOnClickListener(null);
    view7f0803c5 = null;
    view7f0801be.setOnClickListener(null);
    view7f0801be = null;
    view7f080160.setOnClickListener(null);
    view7f080160 = null;
    view7f080173.setOnClickListener(null);
    view7f080173 = null;
    view7f08015b.setOnClickListener(null);
    view7f08015b = null;
  }
}
