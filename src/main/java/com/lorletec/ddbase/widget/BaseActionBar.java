/*
 * Custom title bar that inflates its own layout into itself and exposes a title, a back area on
 * the left and a text-or-image action on the right. Click handlers are attached once in init and
 * read the listener fields only when a click happens, so setLeftListener and setRightListener can
 * be called at any time after construction.
 */
package com.lorletec.ddbase.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletec.ddbase.R;

public class BaseActionBar extends RelativeLayout {
    protected Context context;

    protected RelativeLayout mRlLeft;
    protected ImageView mIvBack;

    protected TextView mTvTitle;

    protected RelativeLayout mRlRight;
    protected ImageView mIvRight;
    protected TextView mTvRight;


    protected View mStatusBar;

    protected OnClickListener mLeftListener;
    protected OnClickListener mRightListener;

    public BaseActionBar(Context context) {
        super(context);
        init(context);
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors route here; the inflated layout must provide every id looked up below,
     * because the fields are used directly afterwards.
     */
    protected void init(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.base_actionbar, this);

        mIvBack = (ImageView) findViewById(R.id.base_actionbar_left_image);

        mRlLeft = (RelativeLayout) findViewById(R.id.base_actionbar_left_container);
        mRlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A custom left listener replaces the default; without one a click calls back
                // navigation on the hosting Activity, and in any other kind of context it does
                // nothing.
                if (mLeftListener != null) {
                    mLeftListener.onClick(view);
                }
                else if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });

        mTvTitle = (TextView) findViewById(R.id.base_actionbar_title);

        mRlRight = (RelativeLayout) findViewById(R.id.base_actionbar_right_container);
        mRlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no right listener set, clicks on the right area are ignored.
                if (mRightListener != null) {
                    mRightListener.onClick(view);
                }
            }
        });
        mIvRight = (ImageView) findViewById(R.id.base_actionbar_right_image);
        mTvRight = (TextView) findViewById(R.id.base_actionbar_right_text);


        mStatusBar = findViewById(R.id.base_actionbar_status_bar);
    }

    public void setTitle(String title){
        // Null is shown as empty text rather than passed on to the TextView.
        mTvTitle.setText(title==null?"":title);
    }
    /**
     * Takes a View visibility constant and applies it only to the back icon; the left container
     * keeps its click handling either way.
     */
    public void setBackBtnStatus(int status){
        mIvBack.setVisibility(status);
    }
    public TextView getTitleText(){
        return mTvTitle;
    }

    /**
     * The right side shows either text or an image: this hides the image, and setRightImage hides
     * the text.
     */
    public void setRightText(String right){
        mIvRight.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(right==null?"":right);
    }

    public TextView getRightText(){
        return mTvRight;
    }

    public void setRightImage(int resid){
        mIvRight.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.GONE);
        mIvRight.setImageResource(resid);
    }

    public void setLeftListener(OnClickListener listener){
        mLeftListener = listener;
    }

    public void setRightListener(OnClickListener listener){
        mRightListener = listener;
    }

}
