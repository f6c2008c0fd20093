/*
 * Draws one dot per page of an attached ViewPager and fills the current page's dot. setViewPager
 * links the two: a page change listener updates the current index and redraws, and an adapter
 * observer remeasures and redraws when the page count changes. Sizes and positions come from a dot
 * radius and a gap scaled by screen density.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page of the ViewPager, with the current page's dot filled.
 */
public class ViewPagerIndicator extends View {

    private ViewPager mViewPager;
    /**
     * The adapter the observer is registered on, kept so it can be unregistered even after the
     * pager switches adapters.
     */
    private PagerAdapter mObservedAdapter;
    private int mCurrentPage;
    private float radius;
    private float gap;
    private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A change in page count changes the measured width, so layout is requested as well as a
     * redraw.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPage = position;
            invalidate();
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this gives a 6 px radius and a 16 px gap.
        radius = 3 * density;
        gap = 8 * density;
        selectedPaint.setColor(Color.WHITE);
        // Half-transparent white for unselected dots.
        normalPaint.setColor(Color.parseColor("#80FFFFFF"));
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager and adapter first stops an old pager from still
        // driving this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(dataSetObserver);
            mObservedAdapter = null;
        }
        mViewPager = viewPager;
        // Starting from the pager's current item fills the right dot before any page change.
        mCurrentPage = viewPager.getCurrentItem();
        // Only an adapter present now is observed; getCount still reads whatever adapter the pager
        // holds at measure or draw time.
        if (viewPager.getAdapter() != null) {
            mObservedAdapter = viewPager.getAdapter();
            mObservedAdapter.registerDataSetObserver(dataSetObserver);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // No pager or no adapter means no dots.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is the padding, plus count diameters, plus the gaps between dots, plus 1 for float
        // truncation: radius 6, gap 16 and 3 pages give 36 + 32 + 1 = 69 px.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius) + 1;
        // resolveSize keeps this size within the parent's measure spec.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // the dots are centred in the view
        float total = count * 2 * radius + (count - 1) * gap;
        // With a total of 68 and a width of 69, the first centre is at 6.5, then 28.5 and 50.5.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Only the dot whose index equals mCurrentPage uses the filled paint.
            canvas.drawCircle(x, y, radius, i == mCurrentPage ? selectedPaint : normalPaint);
            x += 2 * radius + gap;
        }
    }
}
