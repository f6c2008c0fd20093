/*
 * Connects VoiceActivity's fields and handlers to views found under a source view, and undoes that
 * in unbind. The one-argument constructor uses the window's decor view as the source. The
 * two-argument constructor assigns each required view, puts a touch listener on iv_speak and a
 * debounced click listener on iv_close, and both listeners forward to the activity. Two view
 * fields keep those views so unbind can detach the listeners after clearing the activity's fields;
 * a second unbind throws IllegalStateException.
 */
package com.tellalor.ticket.module.train.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.WaveView;

public class VoiceActivity_ViewBinding implements Unbinder {
  private VoiceActivity target;

  private View view2131231114;

  private View view2131231056;

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VoiceActivity_ViewBinding(final VoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and its message names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.iv_speak, "field 'ivSpeak' and method 'onTouch'");
    target.ivSpeak = Utils.castView(view, R.id.iv_speak, "field 'ivSpeak'", ImageView.class);
    view2131231114 = view;
    // The result of VoiceActivity.onTouch is passed back unchanged, so its constant true keeps the
    // rest of the gesture coming to this view.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131231056 = view;
    // DebouncingOnClickListener ignores a click that follows another within the same frame, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
    // Both views are required (never null); tv_tip then tv_1 become indexes 0 and 1, which
    // VoiceActivity relies on.
    target.textViewList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'textViewList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'textViewList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpeak = null;
    target.ivClose = null;
    target.mWaveView = null;
    target.textViewList = null;

    // Listeners are removed through the kept views, because target's fields were cleared just
    // above.
    view2131231114.setOnTouchListener(null);
    view2131231114 = null;
    view2131231056.setOnClickListener(null);
    view2131231056 = null;
  }
}
