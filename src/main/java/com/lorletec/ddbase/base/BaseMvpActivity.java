/*
 * Base activity for screens declared with @LayoutResource. onCreate inflates the annotated layout,
 * binds ButterKnife views, then calls initView and then initData.
 */
package com.lorletec.ddbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.lorletec.ddbase.activity.BaseActivity;

public abstract class BaseMvpActivity extends BaseActivity {

	/**
	 * activity-setup entry
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Looked up on the runtime subclass. Without the annotation no content view is set here.
		LayoutResource res = getClass().getAnnotation(LayoutResource.class);
		if (res != null) {
			int layoutId = res.value();

			View layoutView = LayoutInflater.from(this).inflate(layoutId, null);

			setContentView(layoutView);
		}
		// Binding comes after setContentView so the annotated views exist, and before initView so
		// subclasses can use them.
		ButterKnife.bind(this);
		initView();
		initData();
	}

	public abstract void initView();

	public abstract void initData();
}
