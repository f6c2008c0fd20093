/*
 * Attaches MyBankcardActivity's views. The RecyclerView is stored into rvBankcard, and a debounced
 * click listener on the add row calls onViewClicked. The one-argument constructor binds against
 * the window's decor view. unbind reverses both steps and can run only once.
 */
package com.tellalor.ticket.module.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class MyBankcardActivity_ViewBinding implements Unbinder {
    private MyBankcardActivity target;

    private View llAddBankcard;

    @UiThread
    public MyBankcardActivity_ViewBinding(MyBankcardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBankcardActivity_ViewBinding(final MyBankcardActivity target, View source) {
        this.target = target;

        View view;
        // The "required" lookups throw if the id is missing from the layout, naming the field or
        // method in the message.
        target.rvBankcard = Utils.findRequiredViewAsType(source, R.id.rv_bankcard, "field 'rvBankcard'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_bankcard, "method 'onViewClicked'");
        llAddBankcard = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the add-card
        // page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBankcardActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBankcard = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        llAddBankcard.setOnClickListener(null);
        llAddBankcard = null;
    }
}
