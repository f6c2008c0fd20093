/*
 * Abstract RelativeLayout whose constructor calls init and which declares four package-private
 * state callbacks that subclasses in this package implement.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class RefreshHeaderViewBase extends RelativeLayout {

	public RefreshHeaderViewBase(Context context) {
		super(context);
		// init runs from this constructor, before any subclass field initializers have run.
		init(context);
	}

	abstract void init(Context context);

	abstract void pullToRefresh();

	abstract void releaseToRefresh();

	abstract void refreshing();

	abstract void finishRefresh();

}
