/*
 * Connects RegisterActivity's annotated fields to views in its layout and sends clicks on four
 * views to RegisterActivity.onClick. The constructor finds each view under the given root, by
 * default the window's decor view, casts it to the field's type, and keeps each clickable view in
 * a field so unbind can detach its listener. unbind nulls every field it set and removes the
 * listeners; it can run only once, and a second call throws IllegalStateException.
 */
package com.tellalor.ticket.module.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These keep the views that got click listeners so unbind can remove them; the one for
   * tv_agreement has no matching field in the activity.
   */
  private View view2131231545;

  private View view2131230815;

  private View view2131231675;

  private View view2131231106;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.linePhoneCode = Utils.findRequiredView(source, R.id.line_phone_code, "field 'linePhoneCode'");
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.linePassword = Utils.findRequiredView(source, R.id.line_password, "field 'linePassword'");
    target.tvRecommendCode = Utils.findRequiredViewAsType(source, R.id.tv_recommend_code, "field 'tvRecommendCode'", TextView.class);
    target.etRecommendCode = Utils.findRequiredViewAsType(source, R.id.et_recommend_code, "field 'etRecommendCode'", EditText.class);
    target.lineRecommendCode = Utils.findRequiredView(source, R.id.line_recommend_code, "field 'lineRecommendCode'");
    target.ivIsAgree = Utils.findRequiredViewAsType(source, R.id.iv_isAgree, "field 'ivIsAgree'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    // The same view is found once, cast into the field and given the click listener; the quoted
    // text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_get_phone_code, "field 'getTvRecommendCode' and method 'onClick'");
    target.getTvRecommendCode = Utils.castView(view, R.id.tv_get_phone_code, "field 'getTvRecommendCode'", TextView.class);
    view2131231545 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scanning, "field 'ivScanning' and method 'onClick'");
    target.ivScanning = Utils.castView(view, R.id.iv_scanning, "field 'ivScanning'", ImageView.class);
    view2131231675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_agreement only gets a click listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work, so a second call fails the check above.
    this.target = null;

    // Drops the activity's references to the views.
    target.etAccount = null;
    target.etPhone = null;
    target.etPhoneCode = null;
    target.etConfirmPassword = null;
    target.linePhoneCode = null;
    target.etPassword = null;
    target.linePassword = null;
    target.tvRecommendCode = null;
    target.etRecommendCode = null;
    target.lineRecommendCode = null;
    target.ivIsAgree = null;
    target.tvAgree = null;
    target.getTvRecommendCode = null;
    target.btnLoginOut = null;
    target.ivScanning = null;

    // Each listener is removed and its view released, so no view keeps calling into the activity.
    view2131231545.setOnClickListener(null);
    view2131231545 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131231675.setOnClickListener(null);
    view2131231675 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
  }
}
