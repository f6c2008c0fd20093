/*
 * Draws a column of letters in equal-height slices and maps the touch Y position to a slice,
 * reporting each newly entered letter to a listener and to an optional bubble TextView. The choose
 * index links touch and drawing: dispatchTouchEvent sets it, invalidate triggers onDraw, and
 * onDraw paints that letter bold in the highlight color. Lifting or cancelling the touch clears
 * the selection and hides the bubble.
 */
package com.lorletec.ddbase.widget.selectcityview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical letter index (A-Z by default). Touching or sliding over it reports the letter under
 * the finger and shows it in the TextView given by setTextView.
 */
public class SideBar extends View {

    private List<String> letters = new ArrayList<String>(Arrays.asList("A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z"));
    /**
     * Index of the highlighted letter, or -1 when none is highlighted. It is reset when the
     * letters change, so it never points past a shorter list.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * The TextView that shows the touched letter; it is hidden again when the finger lifts.
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    /**
     * Replaces the letters shown, e.g. only those that have entries.
     */
    public void setIndexText(List<String> indexText) {
        // Copies the list, so later edits to the caller's list do not change the bar behind its
        // back.
        letters = new ArrayList<String>(indexText);
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        int width = getWidth();
        // Each letter gets an equal slice: a 520 px bar with 26 letters gives 20 px per letter.
        float singleHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // This baseline centers the glyph in its slice. It is the slice middle minus half of
            // (ascent + descent), and ascent is negative.
            float y = singleHeight * i + singleHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(letters.get(i), width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no letters there is nothing to select, so the event goes to normal View handling
        // and is not consumed.
        if (letters.isEmpty()) {
            return super.dispatchTouchEvent(event);
        }
        // Maps Y to a slice index: Y 260 on a 520 px bar with 26 letters gives (int)(0.5 * 26) =
        // 13, the fourteenth letter. A Y above or below the view gives an index that the range
        // check below rejects.
        int c = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Fires only on entering a different slice, so sliding within one letter does not
                // repeat the callback.
                if (c != choose && c >= 0 && c < letters.size()) {
                    choose = c;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(c));
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters.get(c));
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture, including the final up, coming to
        // this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
