/*
 * Draws a horizontal bar split into equal steps, one per entry of a text array, with two draggable
 * cursors marking a selected range. onMeasure lays out the bar and the step width, and onDraw
 * places the cursors from their indices and records their rectangles. The touch handlers hit-test
 * those rectangles, mark which cursor is held, turn finger positions into new indices and
 * invalidate, so onDraw repaints and notifies the listener. The left index is kept at least one
 * step below the right one. Indices are floats while dragging, and the getters truncate them to
 * pick the text.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorletec.ddbase.R;

public class BidirectionalSeekBar extends View {
    private Paint mPaint;

    private int mSeekbarColorNormal;
    private int mSeekbarColorSelected;
    private int mSeekbarHeight;

    /**
     * Cursor positions counted in steps from the bar start; they begin at 0 and the last text
     * index, may take fractional values while dragging, and a drag keeps left at most right minus
     * one.
     */
    private float mLeftCursorIndex;
    private float mRightCursorIndex;
    /**
     * Cursor bounds written by onDraw and read by the touch handlers for hit testing, so touches
     * register only after a draw has run.
     */
    private Rect mLeftCursorRect;
    private Rect mRightCursorRect;
    private Drawable mLeftCursorBG;
    private Drawable mRightCursorBG;

    private RectF mSeekbarRect;
    private RectF mSeekbarRectSelected;
    /**
     * Pixel width of one step in whole pixels, set in onMeasure.
     */
    private int mPartLength;

    /**
     * Which cursor the current gesture holds; both are true when touch-down landed where the
     * cursors overlap, until the first move picks one by direction.
     */
    private boolean mLeftTouched;
    private boolean mRightTouched;
    /**
     * Last pointer x, used to compute the movement of each event.
     */
    private int mPointerLastX;
    private int downX, downY;

    private CharSequence[] mTextArray;
    private OnCursorMovedListener mOnCursorMovedListener;

    public BidirectionalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.com_lorletec_ui_BidirectionalSeekBar);
        mLeftCursorBG = a.getDrawable(R.styleable.com_lorletec_ui_BidirectionalSeekBar_left_cursor_bg);
        if (mLeftCursorBG == null) {
            mLeftCursorBG = getResources().getDrawable(R.mipmap.seekbar_cursor);

        }
        mRightCursorBG = a.getDrawable(R.styleable.com_lorletec_ui_BidirectionalSeekBar_right_cursor_bg);
        if (mRightCursorBG == null) {
            mRightCursorBG = getResources().getDrawable(R.mipmap.seekbar_cursor);
        }
        // Bar thickness in pixels, 10 when the attribute is absent.
        mSeekbarHeight = a.getLayoutDimension(R.styleable.com_lorletec_ui_BidirectionalSeekBar_seekbar_height, 10);
        mSeekbarColorNormal = a.getColor(R.styleable.com_lorletec_ui_BidirectionalSeekBar_seekbar_unselect_color, Color.rgb(218, 215, 215));
        mSeekbarColorSelected = a.getColor(R.styleable.com_lorletec_ui_BidirectionalSeekBar_seekbar_select_color, Color.rgb(255, 119, 51));
        mTextArray = a.getTextArray(R.styleable.com_lorletec_ui_BidirectionalSeekBar_text_array);
        // With a text array the range starts fully selected, from the first entry to the last.
        if (mTextArray != null && mTextArray.length > 0) {
            mLeftCursorIndex = 0;
            mRightCursorIndex = mTextArray.length - 1;
        }

        a.recycle();
        mLeftCursorRect = new Rect();
        mRightCursorRect = new Rect();
        mSeekbarRect = new RectF();
        mSeekbarRectSelected = new RectF();

        initPaint();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The view is at least as tall as the taller cursor or the bar, and taller if the parent
        // offers more.
        final int height = Math.max(Math.max(mLeftCursorBG.getIntrinsicHeight(), mRightCursorBG.getIntrinsicHeight()), mSeekbarHeight);
        final int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(Math.max(heightSize, height), MeasureSpec.EXACTLY);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The bar is inset by half a cursor width at each end, so a cursor centred on either end
        // stays inside the view.
        mSeekbarRect.left = mLeftCursorBG.getIntrinsicWidth() / 2;
        mSeekbarRect.right = widthSize - mRightCursorBG.getIntrinsicWidth() / 2;
        // Centres the bar within the content height computed above, not within any extra height
        // the parent gives.
        mSeekbarRect.top = mSeekbarHeight == height ? 0 : (height - mSeekbarHeight) / 2;
        mSeekbarRect.bottom = mSeekbarRect.top + mSeekbarHeight;

        mSeekbarRectSelected.top = mSeekbarRect.top;
        mSeekbarRectSelected.bottom = mSeekbarRect.bottom;

        // Step width in whole pixels: for example a 330 px width with 30 px cursors gives a 300 px
        // bar, and four texts give 300 / 3 = 100 px per step.
        mPartLength = (int) (mSeekbarRect.right - mSeekbarRect.left) / (mTextArray.length - 1);

        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        final int length = mTextArray.length;
        final float seekbarRadius = mSeekbarHeight / 2.0f;

        // The selected span runs between the two cursor positions; a fractional index puts an end
        // between step marks.
        mSeekbarRectSelected.left = mSeekbarRect.left + mPartLength * mLeftCursorIndex;
        mSeekbarRectSelected.right = mSeekbarRect.left + mPartLength * mRightCursorIndex;
        // With the full range selected the whole rounded bar is painted in the selected colour;
        // otherwise the rounded bar is painted in the normal colour first and the selected part
        // drawn over it as a square-cornered rectangle.
        if (mLeftCursorIndex == 0 && mRightCursorIndex == length - 1) {
            mPaint.setColor(mSeekbarColorSelected);
            canvas.drawRoundRect(mSeekbarRect, seekbarRadius, seekbarRadius, mPaint);
        } else {
            mPaint.setColor(mSeekbarColorNormal);
            canvas.drawRoundRect(mSeekbarRect, seekbarRadius, seekbarRadius, mPaint);

            mPaint.setColor(mSeekbarColorSelected);
            canvas.drawRect(mSeekbarRectSelected, mPaint);
        }

        final int leftWidth = mLeftCursorBG.getIntrinsicWidth();
        final int leftHeight = mLeftCursorBG.getIntrinsicHeight();
        // Each cursor drawable is centred horizontally on its end of the selected span and
        // vertically on the bar's centre line.
        final int left = (int) (mSeekbarRectSelected.left - leftWidth / 2f);
        final int top = (int) (mSeekbarRect.top + mSeekbarHeight / 2 - leftHeight / 2);
        mLeftCursorRect.left = left;
        mLeftCursorRect.top = top;
        mLeftCursorRect.right = left + leftWidth;
        mLeftCursorRect.bottom = top + leftHeight;

        mLeftCursorBG.setBounds(mLeftCursorRect);
        mLeftCursorBG.draw(canvas);

        final int rightWidth = mRightCursorBG.getIntrinsicWidth();
        final int rightHeight = mRightCursorBG.getIntrinsicHeight();
        final int right = (int) (mSeekbarRectSelected.right - rightWidth / 2f);
        final int top2 = (int) (mSeekbarRectSelected.top + mSeekbarHeight / 2 - rightHeight / 2);
        mRightCursorRect.left = right;
        mRightCursorRect.top = top2;
        mRightCursorRect.right = right + rightWidth;
        mRightCursorRect.bottom = top2 + rightHeight;

        mRightCursorBG.setBounds(mRightCursorRect);
        mRightCursorBG.draw(canvas);

        // This runs on every redraw while a cursor is held, including the one triggered at
        // touch-down; with both flags still set the left callback is the one called.
        if (mOnCursorMovedListener == null) {
            return;
        }
        if (mLeftTouched) {
            mOnCursorMovedListener.onLeftCursorMoved();
        } else if (mRightTouched) {
            mOnCursorMovedListener.onRightCursorMoved();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            // Up falls through to cancel, and both end the gesture by releasing the cursors.
            case MotionEvent.ACTION_UP:

            case MotionEvent.ACTION_CANCEL:
                handleTouchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    private void handleTouchDown(MotionEvent event) {
        downX = (int) event.getX();
        downY = (int) event.getY();
        // Where the two cursor rectangles overlap, both are marked held and no redraw happens yet;
        // the direction of the first move decides which one drags.
        if (mLeftCursorRect.contains(downX, downY) && mRightCursorRect.contains(downX, downY)) {
            if (!mLeftTouched && !mRightTouched) {
                mPointerLastX = downX;
                mLeftTouched = true;
                mRightTouched = true;
            }
            return;
        }
        if (mLeftCursorRect.contains(downX, downY)) {
            if (mLeftTouched) {
                return;
            }
            // Touch-down on a single cursor records the start x and redraws, which also fires the
            // listener for that cursor.
            mPointerLastX = downX;
            mLeftTouched = true;
            invalidate();
        } else if (mRightCursorRect.contains(downX, downY)) {
            if (mRightTouched) {
                return;
            }
            mPointerLastX = downX;
            mRightTouched = true;
            invalidate();
        }
    }

    private void handleTouchMove(MotionEvent event) {
        final int x = (int) event.getX();
        final int deltaX = x - mPointerLastX;

        // The last x is updated before any early return, so each delta measures only the movement
        // since the previous event.
        mPointerLastX = x;
        // 两个游标同时选中
        // 如果偏移量为0，意味着没有移动则无效
        // 根据偏移方向，特意选中的游标生效
        if (mLeftTouched && mRightTouched) {
            if (deltaX == 0) {
                return;
            }
            // Moving left keeps the left cursor and moving right keeps the right one, so
            // overlapping cursors can always be pulled apart.
            mLeftTouched = deltaX < 0;
            mRightTouched = deltaX > 0;
        }

        if (mLeftTouched) {// 选中了左边的游标
            if (deltaX == 0) {
                return;
            }
            // A finger past the right cursor's right edge does not move the left cursor.
            if (x >= mRightCursorRect.right) {
                return;
            }
            if (deltaX < 0) { // 向左滑动
                if (mLeftCursorIndex == 0) { // 已经到末端
                    return;
                }
                // If the left cursor would reach the right cursor's right edge it is parked one
                // step below the right index; if it would reach the view's left edge it snaps to
                // 0.
                if (mLeftCursorRect.right + deltaX >= mRightCursorRect.right) {
                    mLeftCursorIndex = mRightCursorIndex - 1;
                    invalidate();
                    return;
                }
                if (mLeftCursorRect.left + deltaX <= 0) {
                    mLeftCursorIndex = 0;
                    invalidate();
                    return;
                }
                // Otherwise the index follows the finger: bar left 15, step 100 and x = 170 give
                // (170 - 15) / 100 = 1.55, clamped to between 0 and one below the right index.
                mLeftCursorIndex = Math.min(Math.max((x - mSeekbarRect.left) / mPartLength, 0), mRightCursorIndex - 1);
                invalidate();
            } else { // 向右滑动
                // Already one step below the right cursor, so it cannot move further right.
                if (mLeftCursorIndex == mRightCursorIndex - 1) {
                    return;
                }
                if (mLeftCursorRect.left + deltaX <= 0) {
                    mLeftCursorIndex = 0;
                    invalidate();
                    return;
                }
                if (mLeftCursorRect.right + deltaX >= mRightCursorRect.right) {
                    mLeftCursorIndex = mRightCursorIndex - 1;
                    invalidate();
                    return;
                }
                mLeftCursorIndex = Math.min(Math.max((x - mSeekbarRect.left) / mPartLength, 0), mRightCursorIndex - 1);
                invalidate();
            }
        } else if (mRightTouched) {// 选中了右边的游标
            if (deltaX == 0) {
                return;
            }
            // A finger left of the left cursor's right edge does not move the right cursor.
            if (x <= mLeftCursorRect.right) {
                return;
            }
            if (deltaX < 0) {
                if (mLeftCursorIndex == mRightCursorIndex - 1) {// 已经紧挨左边游标
                    return;
                }
                // Past the bar's end plus half a cursor width the right cursor snaps to the last
                // index; pushed to the left cursor's left edge it sits one step above the left
                // index.
                if (mRightCursorRect.right + deltaX > mSeekbarRect.right + mRightCursorBG.getIntrinsicWidth() / 2) {
                    mRightCursorIndex = mTextArray.length - 1;
                    invalidate();
                    return;
                }
                if (mRightCursorRect.left + deltaX <= mLeftCursorRect.left) {
                    mRightCursorIndex = mLeftCursorIndex + 1;
                    invalidate();
                    return;
                }
                // Otherwise the index follows the finger, clamped to between one above the left
                // index and the last index.
                mRightCursorIndex = Math.max(Math.min((x - mSeekbarRect.left) / mPartLength, mTextArray.length - 1), mLeftCursorIndex + 1);
                invalidate();
            } else if (deltaX > 0) {
                // Already at the last step, so no further right move.
                if (mRightCursorIndex == mTextArray.length - 1) {
                    return;
                }
                if (mRightCursorRect.left + deltaX <= mLeftCursorRect.left) {
                    mRightCursorIndex = mLeftCursorIndex + 1;
                    invalidate();
                    return;
                }
                if (mRightCursorRect.right + deltaX > mSeekbarRect.right + mRightCursorBG.getIntrinsicWidth() / 2) {
                    mRightCursorIndex = mTextArray.length - 1;
                    invalidate();
                    return;
                }
                mRightCursorIndex = Math.max(Math.min((x - mSeekbarRect.left) / mPartLength, mTextArray.length - 1), mLeftCursorIndex + 1);
                invalidate();
            }
        }

    }

    /**
     * Releasing clears both flags, so redraws stop firing the listener.
     */
    private void handleTouchUp() {
        mLeftTouched = false;
        mRightTouched = false;
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置seekbar上面显示的文字
     */
    public void setTextArray(CharSequence[] array) {
        // Only the indices are reset here; the step width changes on the next measure pass. A null
        // or empty array leaves the indices as they were.
        mTextArray = array;
        if (mTextArray != null && mTextArray.length > 0) { // 如果有传入的text
            mLeftCursorIndex = 0;
            mRightCursorIndex = mTextArray.length - 1;
        }
    }

    /**
     * 获取左边游标文字
     */
    public CharSequence getLeftVale() {
        // The cast truncates a fractional index, so a cursor between steps reports the lower
        // entry.
        return mTextArray[(int) mLeftCursorIndex];
    }

    /**
     * 获取右边游标文字
     */
    public CharSequence getRightValue() {
        return mTextArray[(int) mRightCursorIndex];
    }

    public void setOnCursorMovedListener(OnCursorMovedListener listener) {
        mOnCursorMovedListener = listener;
    }

    public interface OnCursorMovedListener {
        void onLeftCursorMoved();

        void onRightCursorMoved();
    }

}
