/*
 * Connects SearchActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view, stores it in the matching activity field, and sets a
 * DebouncingOnClickListener on the back, clear, voice and search views that forwards to
 * onViewOnClick. It keeps its own references to those four views so that unbind can remove the
 * listeners. unbind may run only once, because a second call throws.
 */
package com.tellalor.ticket.module.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * These four fields hold the clickable views so that unbind can detach their listeners after
     * the activity fields have been cleared.
     */
    private View view7f080146;
    private View view7f08014f;
    private View view7f080196;
    private View view7f080449;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // With no source view given, the window's decor view serves as the root that all the ids
        // are looked up from.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception when the id is missing or has another
        // type, so a layout change surfaces here and not as a later null field.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewOnClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f080146 = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double
        // tap calls onViewOnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClean' and method 'onViewOnClick'");
        target.ivClean = Utils.castView(view, R.id.iv_clear, "field 'ivClean'", ImageView.class);
        view7f08014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewOnClick'");
        target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        view7f080196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewOnClick(p0);
            }
        });
        target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
        // The search view has no field in the activity, so it is kept only here for its listener.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewOnClick'");
        view7f080449 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A null target means unbind has already run, so a second call throws rather than clearing
        // the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivBack = null;
        target.ivClean = null;
        target.ivVoice = null;
        target.rvResult = null;

        // The listeners are removed before the references are dropped, so the views no longer hold
        // handlers that point back to the activity.
        view7f080146.setOnClickListener(null);
        view7f080146 = null;
        view7f08014f.setOnClickListener(null);
        view7f08014f = null;
        view7f080196.setOnClickListener(null);
        view7f080196 = null;
        view7f080449.setOnClickListener(null);
        view7f080449 = null;
    }
}
