/*
 * Draws a filled circle, blue until setColor is called, at a fixed position and radius. Given a
 * target view, it wraps that view in a new FrameLayout placed where the target was and adds itself
 * on top, starting GONE so the caller shows it later with setVisibility.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TabWidget;

public class RedDotView extends View{

	private Paint paint;
	private View target;
	/**
	 * Circle center and radius in this view's own coordinates; these stay 0 with the one-argument
	 * constructor.
	 */
	private float m_cx,m_cy,m_radius;
	private Context mContext;
	public RedDotView(Context context) {
		super(context);
		mContext = context;
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.FILL);
	}

	public RedDotView(Context context,float cx,float cy,float radius
			,View view) {
		super(context);
		m_cx = cx;
		m_cy = cy;
		m_radius = radius;
		target = view;
		mContext = context;
		
		paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.FILL);
		
		if(target!=null){
			applyTo(target);
		}else{
			this.setVisibility(View.VISIBLE);
		}
	}
	public void setColor(int color){
		paint.setColor(color);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(m_cx, m_cy, m_radius, paint);
	}
	
	private void applyTo(View target){
		ViewGroup.LayoutParams lp  = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(mContext);
		// A TabWidget gets the container added inside it, filling it, instead of being wrapped.
		if(target instanceof TabWidget) {

			this.target = target;

			((ViewGroup)target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			this.setVisibility(GONE);
			container.addView(this);

		} else {

			// Precondition: the target must already have a ViewGroup parent.
			ViewGroup group = (ViewGroup)parent;
			int index = group.indexOfChild(target);

			// The target is removed before it is added to the container, since a view can have
			// only one parent; the container takes its index and layout params so the surrounding
			// layout is unchanged.
			group.removeView(target);
			group.addView(container, index, lp);

			container.addView(target);

			this.setVisibility(GONE);
			// Added after the target so the dot draws above it.
			container.addView(this);

			group.invalidate();
		}
	}

}
