/*
 * Inflates R.layout.view_title into this layout and wires its three text views: the title and an
 * optional right-button text come from the TitleView styleable attributes at construction. Both
 * click handlers are installed once and read the listener fields only when a click happens, so the
 * listener setters can be called at any time after construction. The setters only change text,
 * visibility or the stored listeners; the layout itself is fixed.
 */
package com.tellalor.ticket.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;

/**
 * Title bar: a back button on the left, the title in the centre and a text button on the right.
 * The back button closes the hosting activity unless a left listener is set. The right button is
 * hidden unless the layout gives it text (app:rightText) or setRightBtnVisibility shows it.
 */
public class TitleView extends RelativeLayout {

    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private OnBtnClickListener leftListener;
    private OnBtnClickListener rightListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        tvLeft = (TextView) findViewById(R.id.title_view_left);
        tvTitle = (TextView) findViewById(R.id.title_view_title);
        tvRight = (TextView) findViewById(R.id.title_view_right);
        // The default bar colour is applied only when the XML set no background, so an
        // android:background on the tag takes precedence.
        if (getBackground() == null) {
            setBackgroundResource(R.color.base_actionbar_bg);
        }
        // With the one-argument constructor attrs is null, so both strings come back null: the
        // title stays empty and the right view keeps the visibility the layout gave it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        tvTitle.setText(a.getString(R.styleable.TitleView_titleText));
        String right = a.getString(R.styleable.TitleView_rightText);
        // The TypedArray must not be read after recycle, so both values are taken out before this
        // call.
        a.recycle();
        if (!TextUtils.isEmpty(right)) {
            setRightBtnText(right);
            setRightBtnVisibility(View.VISIBLE);
        }
        // The finish fallback runs only when the view's context is an Activity instance; for any
        // other context a click without a left listener does nothing.
        tvLeft.setOnClickListener(v -> {
            if (leftListener != null) {
                leftListener.onClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        tvRight.setOnClickListener(v -> {
            if (rightListener != null) {
                rightListener.onClick(v);
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightBtnText(String text) {
        tvRight.setText(text);
    }

    public void setRightBtnVisibility(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setRightBtnClickListener(OnBtnClickListener listener) {
        rightListener = listener;
    }

    public void setLeftBtnClickListener(OnBtnClickListener listener) {
        leftListener = listener;
    }

    public interface OnBtnClickListener {
        void onClick(View view);
    }
}
