/*
 * Row of star images that sets a score from the touch position. The constructor reads styled
 * attributes, adds one ImageView per star and applies the initial score; touches map the x
 * position to a score, and setScore swaps drawables and notifies the listener. Children 0 to
 * maxScore - 1 must remain the star images, because setScore casts them by index.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.utils.Utils;

public class SwipeRatingBar extends LinearLayout {

    private int maxScore;//星星的总数
    private int itemWidth;//每个星星的width
    private int itemMargin;
    /**
     * Width and height of each star in pixels, 25dp by default.
     */
    private int itemSize;
    /**
     * Captured together with itemWidth on ACTION_DOWN and reused for the rest of the gesture.
     */
    private int wholeWidth;
    private boolean bForbidSwipe;
    private float currentX;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    public SwipeRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.com_lorletec_ui_SwipeRatingBar);
        maxScore = ta.getInt(R.styleable.com_lorletec_ui_SwipeRatingBar_max_score,5);

        unselectedDrawable = ta.getDrawable(R.styleable.com_lorletec_ui_SwipeRatingBar_unselected_src);
        if(unselectedDrawable == null){
            unselectedDrawable = getResources().getDrawable(R.mipmap.star_unselected);
        }
        selectedDrawable = ta.getDrawable(R.styleable.com_lorletec_ui_SwipeRatingBar_selected_src);
        if(selectedDrawable == null){
            selectedDrawable = getResources().getDrawable(R.mipmap.star_selected);
        }

        itemMargin = ta.getDimensionPixelSize(R.styleable.com_lorletec_ui_SwipeRatingBar_item_margin,Utils.dip2px(context,10));
        itemSize = ta.getDimensionPixelSize(R.styleable.com_lorletec_ui_SwipeRatingBar_item_size,Utils.dip2px(context,25));
        // Values of 1 or less fall back to 5.
        maxScore = maxScore > 1 ? maxScore : 5;
        LayoutParams lp  = new LayoutParams(itemSize,itemSize);
        // One shared params object gives every star after the first a left margin, so gaps fall
        // only between stars.
        lp.setMargins(itemMargin,0,0,0);
        for(int i = 0; i < maxScore; i++){
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(unselectedDrawable);
            if(i == 0){
                imageView.setLayoutParams(new LayoutParams(itemSize,itemSize));
            }else{
                imageView.setLayoutParams(lp);
            }
            addView(imageView);
        }
        bForbidSwipe  = ta.getBoolean(R.styleable.com_lorletec_ui_SwipeRatingBar_forbid_swipe,false);
        // No listener is set yet, so this initial score is not reported.
        setScore(ta.getInteger(R.styleable.com_lorletec_ui_SwipeRatingBar_score,0));
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private OnSwipeListener mOnSwipeListener;

    public void setOnSwipeListener(OnSwipeListener listener){
        this.mOnSwipeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the score untouched and lets the event go elsewhere.
        if(bForbidSwipe) return false;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                wholeWidth = getWidth();
                // The view's whole width, margins included, is split into equal slices, one per
                // star.
                itemWidth = wholeWidth / maxScore;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                currentX = event.getX();
                if(currentX > wholeWidth){
                    setScore(maxScore);
                    return true;
                }else if(currentX <= 0){
                    setScore(0);
                    return true;
                }else{
                    // Any point inside a slice selects that star. Example: width 250 with 5 stars
                    // gives slices of 50, so x = 120 gives 120 / 50 + 1 = 3.4, truncated to 3.
                    int score = (int) (currentX/itemWidth + 1);
                    setScore(score);
                }

                break;
        }
        // Claiming ACTION_DOWN is what keeps the move and up events coming to this view.
        return true;
    }

    public void setScore(int score){
        //限定区间的合法
        if(score < 0){
            score = 0;
        }
        if(score > maxScore){
            score = maxScore;
        }
        for(int i = 0; i < maxScore; i++){
            ImageView v = (ImageView) getChildAt(i);
            if(i < score){
                v.setImageDrawable(selectedDrawable);
            }else{
                v.setImageDrawable(unselectedDrawable);
            }
        }

        // The listener is called with the clamped value on every call, including moves that leave
        // the score unchanged.
        if(mOnSwipeListener != null){
            mOnSwipeListener.onSwipe(score);
        }
    }

    public interface OnSwipeListener{
        void onSwipe(int score);
    }
}
