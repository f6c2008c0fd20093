/*
 * Horizontally scrolling tab row that mirrors a ViewPager. setViewPager registers an adapter
 * observer and a page listener, and notifyDataSetChanged rebuilds one tab view per page inside a
 * single horizontal LinearLayout. Page-scroll callbacks store the current position and fraction;
 * onDraw uses them to slide the indicator between neighbouring tabs, and scrollToChild uses them
 * to keep the active tab in view. Style setters either restyle the existing tabs or just redraw,
 * while switching icons on or off triggers a full rebuild. setViewPager must receive a pager that
 * already has an adapter.
 */
package com.lorletec.ddbase.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs for a ViewPager, one per page titled by the adapter's getPageTitle.
 * A line under the tabs follows the pager; tapping a tab shows its page. With setHasIcon(true)
 * and an adapter that implements IconTabProvider, tabs show icons instead of titles.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Adapter count at the last rebuild; onDraw and scrollToChild do nothing while it is 0.
     */
    private int tabCount;
    private int currentPosition = 0;
    /**
     * Fraction from 0 up to 1 of the way from currentPosition to the next page, as reported by the
     * pager.
     */
    private float currentPositionOffset = 0f;

    private Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private boolean shouldExpand = false;
    private boolean hasIcon = false;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int dividerWidth;
    /**
     * Pixels left visible to the left of the active tab when the strip scrolls to it.
     */
    private int scrollOffset;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int tabBackgroundResId = 0;
    /**
     * Remembers the last scroll target so repeated callbacks with the same x skip scrollTo.
     */
    private int lastScrollX = 0;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Guards against a callback that arrives for a page whose tab has not been built yet.
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The scroll follows the finger proportionally; for example, on page 1 at offset 0.5
            // with a 200 px tab, the strip scrolls 100 px past tab 1's left edge.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the strip snaps to the selected tab exactly, dropping any
                // fractional offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The offset is cleared so the indicator sits fully under the selected tab until the
            // next scroll callback.
            currentPosition = position;
            currentPositionOffset = 0f;
            invalidate();
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change in the adapter's data rebuilds every tab from the adapter.
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to at least the viewport width, which equal-width tabs
        // (shouldExpand) need.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this the indicator, underline and dividers
        // would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        dividerWidth = dp(1);
        scrollOffset = dp(52);
        // The 12 sp size is converted to pixels once here, and updateTabStyles applies it in px so
        // it is not scaled twice.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /**
     * Truncates to int; for example, 1.5 dp at density 2 gives 3 px, and 1 dp at density 1.5 gives
     * 1 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The adapter is required before registering anything, since the tabs and the observer
        // both come from it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.getAdapter().registerDataSetObserver(dataSetObserver);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        // All tabs are discarded and recreated, which also redoes their click listeners and layout
        // params.
        tabsContainer.removeAllViews();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            // Icons need both the flag and an adapter implementing IconTabProvider; otherwise a
            // text tab is built even when hasIcon is true.
            if (hasIcon && adapter instanceof IconTabProvider) {
                ImageView tab = new ImageView(getContext());
                tab.setImageResource(((IconTabProvider) adapter).getPageIconResId(i));
                addTab(i, tab);
            } else {
                TextView tab = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                // A null title becomes an empty tab rather than reaching setText as null.
                tab.setText(title == null ? "" : title);
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine();
                addTab(i, tab);
            }
        }
        // Styles are applied once all tabs exist, since updateTabStyles walks the container's
        // children.
        updateTabStyles();
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        // Posted because the new tabs have no positions until they are laid out; running later
        // lets getLeft return real values.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only changes the pager; the indicator and scroll then follow through
                // pageListener.
                pager.setCurrentItem(position);
            }
        });
        // Inserting at index position keeps the children in page order, so child i is always page
        // i's tab.
        tabsContainer.addView(tab, position, tabLayoutParams());
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // With expand, each tab has width 0 and weight 1, so tabs share the width equally, for
        // example 120 px each for three tabs in 360 px; otherwise each tab wraps its content.
        return shouldExpand
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Layout params are reapplied so that a later setShouldExpand affects tabs that
            // already exist.
            tab.setLayoutParams(tabLayoutParams());
            tab.setBackgroundResource(tabBackgroundResId);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // Text size and color apply only to text tabs; icon tabs get only the background and
            // padding.
            if (tab instanceof TextView) {
                ((TextView) tab).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                ((TextView) tab).setTextColor(tabTextColor);
            }
        }
    }

    /**
     * offset is the number of pixels into the tab at position, from a partly scrolled page.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest stays flush left. Otherwise scrollOffset is subtracted; for
        // example, tab left 600, offset 0 and a scrollOffset of 78 px (52 dp at density 1.5) give
        // scrollTo(522).
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor, with no tabs, or while the position points past
        // the built tabs.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        // indicator under the current tab, sliding towards the next one while the pager scrolls
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // The indicator blends linearly toward the next tab. For example, at offset 0.25 with
        // current tab 0..100 and next tab 100..250, it spans 25..137.5. The last tab has no
        // neighbour, so it is skipped.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // The indicator is drawn before the underline, so the underline paints over the
        // indicator's bottom underlineHeight pixels.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // underline across the whole strip
        rectPaint.setColor(underlineColor);
        // Spans the container's full width, not only the visible part, so it scrolls with the
        // tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // dividers between tabs
        dividerPaint.setColor(dividerColor);
        // That gives tabCount - 1 dividers, one on the right edge of every tab except the last,
        // inset by dividerPadding at the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
        // Needs a full rebuild rather than a restyle, because icon and text tabs are different
        // view types.
        notifyDataSetChanged();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // Drawing-only properties just trigger a redraw; no tab is relaid out.
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * The value is in pixels and is applied to the existing text tabs straight away.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    /**
     * Background drawable of each tab; 0 removes it.
     */
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }
}
