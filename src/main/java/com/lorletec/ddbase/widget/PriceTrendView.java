/*
 * Draws a price chart: four price labels on the right with horizontal grid lines, two gray bars
 * for the historical minimum and maximum labelled along the bottom, and an orange line with a tag
 * for the current price. setPrices derives the axis scale and labels and requests a redraw; onDraw
 * does nothing until that has happened. Each draw rebuilds the paint, then the measured sizes and
 * grid positions, then paints, because every draw step reads the lineYs and widths that
 * computeSizes fills. A price maps to a y by linear interpolation between the top line
 * (rightPrices[0]) and the bottom line (rightPrices[3]).
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.lorletec.ddbase.R;

import java.util.ArrayList;

public class PriceTrendView extends View {

    private int width;
    private int height;

    private int paddingHorizontal = 10;
    private int paddingVertical = 20;
    /**
     * Small pixel offset reused for the plot width, the right label x, label baselines and the tag
     * box padding.
     */
    private int paddingError = 3;

    /**
     * Width in pixels of each history bar; also used to center the bottom labels under the bars.
     */
    private int rectWidth = 36;

    String[] rightLabels = new String[4];
    String[] bottomLabels = new String[]{"最低成交价格", "最高成交价格"};
    private ArrayList<Integer> bottomLabelWidths = new ArrayList<>();
    private ArrayList<Integer> rightLabelHeights = new ArrayList<>();
    /**
     * Y positions of the grid lines from top to bottom; index i pairs with rightLabels[i] and
     * rightPrices[i].
     */
    private ArrayList<Integer> lineYs = new ArrayList<>();

    /**
     * Horizontal extent of the plot area; grid lines, bars and the current price line all stop
     * here.
     */
    private int lineWidth;

    private int maxRightTextWidth;
    private int maxBottomTextHeight;
    private Paint mCoordinatePaint;
    /**
     * Axis prices from the top (index 0, highest) to the bottom (index 3); filled by setPrices.
     */
    private int[] rightPrices = new int[4];
    /**
     * Index 0 is the historical minimum and index 1 the maximum, matching the order of
     * bottomLabels.
     */
    private int[] historyPrices = new int[2];
    private int current;
    private boolean bSetUpPrice;

    public PriceTrendView(Context context) {
        super(context);
    }

    public PriceTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (!bSetUpPrice) {
            return;
        }

        // The paint must exist before computeSizes, which measures label text with it.
        initCoordinatePaint();
        computeSizes();
        drawBottomText(canvas);
        drawRightText(canvas);
        drawGrayLines(canvas);
        drawRects(canvas);
        drawCurrentPrice(canvas);
    }

    private void drawCurrentPrice(Canvas canvas) {
        // Linear mapping of current onto the axis. Example: grid lines at 27 and 480 with an axis
        // from 400 down to 100 and current 250 give 27 + 453 / 300 * 150 = 253.5, drawn at 253.
        double y = (double) lineYs.get(0) + (double) (lineYs.get(lineYs.size() - 1) - lineYs.get(0)) / (double) (rightPrices[0] - rightPrices[3]) * (double) (rightPrices[0] - current);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.orange));
        paint.setStrokeWidth(2f);

        canvas.drawLine(0,(int)y,lineWidth,(int)y,paint);

        // reset clears colour and text size, so each later use sets them again.
        paint.reset();
        paint.setColor(getResources().getColor(R.color.trans_orange));
        canvas.drawRect(0, (int) y, lineWidth, lineYs.get(lineYs.size() - 1), paint);

        String text = "此房源报价"+"¥"+current;
        paint.setColor(getResources().getColor(R.color.color_white));
        // The text size must be set before measuring so the box matches the drawn text, which also
        // uses size 20.
        paint.setTextSize(20);
        Rect rect = new Rect();
        paint.getTextBounds(text,0,text.length(),rect);

        paint.reset();
        paint.setColor(getResources().getColor(R.color.orange));
        // The box is centered on the plot's midpoint, padded 13 pixels on each side of the text,
        // and spans one text height above and below the price line.
        RectF rectF = new RectF(lineWidth/2-rect.width()/2-10-paddingError,(int) y-rect.height(),lineWidth/2+rect.width()/2+10+paddingError,(int) y+rect.height());
        canvas.drawRoundRect(rectF,8,8,paint);

        paint.reset();
        paint.setColor(getResources().getColor(R.color.color_white));
        paint.setTextSize(20);
        paint.setAntiAlias(true);
        paint.setDither(true);
        canvas.drawText(text,lineWidth/2-rect.width()/2,(int) y+rect.height()/2-2,paint);
    }

    private void drawRects(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line_eee));

        for (int i = 0; i < bottomLabels.length; i++) {
            // Bars are spaced with equal gaps of (lineWidth - 2 * 36) / 3. Example: lineWidth 300
            // gives a gap of 76, so the bars start at 76 and at 76 * 2 + 36 = 188.
            int left = (lineWidth - bottomLabels.length * rectWidth) / (bottomLabels.length + 1) * (i + 1) + rectWidth * i;
            // Each bar runs from its price's y, mapped as in drawCurrentPrice, down to the bottom
            // grid line.
            canvas.drawRect(left, (int) (lineYs.get(0) + (double) (lineYs.get(lineYs.size() - 1) - lineYs.get(0)) / (double) (rightPrices[0] - rightPrices[3]) * (double) (rightPrices[0] - historyPrices[i])), left + rectWidth, lineYs.get(lineYs.size() - 1), paint);
        }
    }

    private void drawGrayLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line_eee));
        paint.setStrokeWidth(1f);

        for (int i = 0; i < lineYs.size(); i++) {
            canvas.drawLine(0, lineYs.get(i), lineWidth, lineYs.get(i), paint);
        }
    }

    private void drawRightText(Canvas canvas) {

        if (rightLabels.length <= 1) {
            return;
        }

        for (int i = 0; i < rightLabels.length; i++) {
            // Labels are aligned by the widest one, and the baseline sits half a label height
            // below its line so each label is centered on its grid line.
            canvas.drawText(rightLabels[i], width - maxRightTextWidth - paddingError, lineYs.get(i) + rightLabelHeights.get(i) / 2 + paddingError, mCoordinatePaint);
        }
    }

    private void drawBottomText(Canvas canvas) {
        for (int i = 0; i < bottomLabels.length; i++) {
            // Same left edge as the bar in drawRects, shifted by half the bar width minus half the
            // label width, so each label is centered under its bar.
            canvas.drawText(bottomLabels[i], (lineWidth - bottomLabels.length * rectWidth) / (bottomLabels.length + 1) * (i + 1) + rectWidth * i - bottomLabelWidths.get(i) / 2 + rectWidth / 2,
                    height - maxBottomTextHeight + maxBottomTextHeight / 2, mCoordinatePaint);
        }
    }

    private void initCoordinatePaint() {
        mCoordinatePaint = new Paint();
        mCoordinatePaint.setColor(getResources().getColor(R.color.text_ccc));
        mCoordinatePaint.setTextSize(20);
        Typeface typeface = Typeface.create("宋体", Typeface.NORMAL);
        mCoordinatePaint.setTypeface(typeface);
        mCoordinatePaint.setAntiAlias(true);//设置画笔的锯齿效果
        mCoordinatePaint.setDither(true);
    }

    private void computeSizes() {
        // 每次绘制都重新计算，先清掉上一次的结果
        bottomLabelWidths.clear();
        rightLabelHeights.clear();
        lineYs.clear();
        maxBottomTextHeight = 0;
        maxRightTextWidth = 0;

        Rect rect = new Rect();
        for (int i = 0; i < bottomLabels.length; i++) {
            mCoordinatePaint.getTextBounds(bottomLabels[i], 0, bottomLabels[i].length(), rect);
            maxBottomTextHeight = Math.max(maxBottomTextHeight, rect.height());
            bottomLabelWidths.add(rect.width());
        }

        for (int i = 0; i < rightLabels.length; i++) {
            mCoordinatePaint.getTextBounds(rightLabels[i], 0, rightLabels[i].length(), rect);
            maxRightTextWidth = Math.max(maxRightTextWidth, rect.width());
            rightLabelHeights.add(rect.height());
        }

        lineWidth = width - maxRightTextWidth - paddingHorizontal - paddingError;

        if (rightLabels != null && rightLabels.length > 1) {
            // The top line sits 20 pixels plus half the first label's height down so that label is
            // not clipped.
            int paddingVTop = rightLabelHeights.get(0) / 2 + 20;
            lineYs.add(paddingVTop);
            int bottomPadding = height - maxBottomTextHeight - paddingVertical;
            lineYs.add(bottomPadding);

            for (int i = 1; i < rightLabels.length - 1; i++) {
                // Inner lines are inserted just before the last entry, which keeps the list sorted
                // from top to bottom. Example: top 27, bottom 480 and four labels give a step of
                // 453 / 3 = 151, so the list grows [27, 480] → [27, 178, 480] → [27, 178, 329,
                // 480].
                lineYs.add(lineYs.size() - 1, (bottomPadding - paddingVTop) / (rightLabels.length - 1) * i + paddingVTop);
            }
        }
    }

    public void setPrices(int histroyMax,int histroyMin,int current){
        historyPrices[0] = histroyMin;
        historyPrices[1] = histroyMax;
        this.current = current;

        int priceMax = Math.max(histroyMax,current);
        int priceMin = Math.min(histroyMin,current);
        // The axis runs from the max plus half the min down to half the min (not below 0), with
        // the two middle ticks at thirds using integer division. Example: history 200 to 300 with
        // current 250 gives 400, 300, 200, 100.
        rightPrices[0] = priceMax + priceMin / 2;
        rightPrices[3] = Math.max(priceMin / 2,0);
        rightPrices[1] = rightPrices[0] - (rightPrices[0] - rightPrices[3]) / 3;
        rightPrices[2] = rightPrices[0] - (rightPrices[0] - rightPrices[3]) / 3 * 2;

        for (int i = 0; i < rightLabels.length; i++) {
            rightLabels[i] = "¥"+rightPrices[i];
        }

        bSetUpPrice = true;

        invalidate();
    }
}
