/*
 * Binds the phone-number editing screen's views to EditPhoneNoActivity fields and routes clicks on
 * six of them to the activity's single onViewClick handler. The constructor looks up each view by
 * id in a source view and fails fast on a missing or mistyped view. It keeps the clickable views
 * in private fields. unbind reverses this: it clears the activity's fields and detaches every
 * listener, and it may run only once per binding.
 */
package com.tellalor.ticket.module.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class EditPhoneNoActivity_ViewBinding implements Unbinder {
    private EditPhoneNoActivity target;

    @UiThread
    public EditPhoneNoActivity_ViewBinding(EditPhoneNoActivity target) {
        // Uses the window's decor view as the lookup root, so every id must be found somewhere in
        // the activity's full view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPhoneNoActivity_ViewBinding(final EditPhoneNoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method, so the error says which binding failed.
        view = Utils.findRequiredView(source, R.id.et_code_first, "field 'etCodeFirst' and method 'onViewClick'");
        target.etCodeFirst = Utils.castView(view, R.id.et_code_first, "field 'etCodeFirst'", EditText.class);
        // The view is kept apart from the typed field so unbind can still remove its listener
        // after the activity's field is nulled.
        etCodeFirstView = view;
        // ButterKnife's debouncing listener drops a second click posted in the same frame as the
        // first, so a fast double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_code_first, "field 'btnFirst' and method 'onViewClick'");
        target.btnFirst = Utils.castView(view, R.id.btn_get_code_first, "field 'btnFirst'", Button.class);
        btnFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_code_sec, "field 'etCodeSec' and method 'onViewClick'");
        target.etCodeSec = Utils.castView(view, R.id.et_code_sec, "field 'etCodeSec'", EditText.class);
        etCodeSecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_code_sec, "field 'btnSec' and method 'onViewClick'");
        target.btnSec = Utils.castView(view, R.id.btn_get_code_sec, "field 'btnSec'", Button.class);
        btnSecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // These four views get fields but no listeners, so unbind only nulls them.
        target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
        target.llOrigin = Utils.findRequiredViewAsType(source, R.id.ll_origin, "field 'llOrigin'", LinearLayout.class);
        target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
        target.tvOriginPhone = Utils.findRequiredViewAsType(source, R.id.tv_origin_phone, "field 'tvOriginPhone'", TextView.class);
        // btn_next and btn_sure have a click handler but no field on the activity; onViewClick
        // must tell them apart by the clicked view's id.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClick'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClick'");
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPhoneNoActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCodeFirst = null;
        target.btnFirst = null;
        target.etCodeSec = null;
        target.btnSec = null;
        target.etNewPhone = null;
        target.llOrigin = null;
        target.llNew = null;
        target.tvOriginPhone = null;

        // Listeners are removed so the views no longer hold references that reach back into the
        // activity.
        etCodeFirstView.setOnClickListener(null);
        etCodeFirstView = null;
        btnFirstView.setOnClickListener(null);
        btnFirstView = null;
        etCodeSecView.setOnClickListener(null);
        etCodeSecView = null;
        btnSecView.setOnClickListener(null);
        btnSecView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
    private View etCodeFirstView;
    private View btnFirstView;
    private View etCodeSecView;
    private View btnSecView;
    private View btnNextView;
    private View btnSureView;
}
