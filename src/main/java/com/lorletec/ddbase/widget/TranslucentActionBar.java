/*
 * Action bar that lets the window draw under a transparent or translucent status bar, using
 * mStatusBar from the base class as the space behind it. During init it sets window flags for the
 * running API level, then, where isMiUIV6 holds, sets extra status bar flags through reflection.
 * The context must be an Activity, since both steps cast it.
 */
package com.lorletec.ddbase.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.utils.MiUIProperties;

import java.io.IOException;
import java.lang.reflect.Method;

public class TranslucentActionBar extends BaseActionBar {

	private final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

	public TranslucentActionBar(Context context) {
		super(context);
	}
	public TranslucentActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void init(Context context) {
		super.init(context);
		setStatus();
		setStatusBarTextColor((Activity) context, 1);
	}


	private void setStatus(){
		mStatusBar.setVisibility(View.VISIBLE);

		// API 21 and up: content is laid out under the status bar and the bar is painted
		// transparent. API 19 and 20 get only the translucent flag; lower levels cannot draw under
		// the bar, so the placeholder is hidden.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = ((Activity)context).getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}else{
			mStatusBar.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置状态栏文字颜色（仅MIUI V6）
	 * @param dark 0、1或其他值，为1时同时显示状态栏背景
	 */
	public void setStatusBarTextColor(Activity activity, int dark) {
		if(!isMiUIV6()){
			return;
		}
		Window window = activity.getWindow();
		Class clazz = window.getClass();
		try {
			// The flag class and setExtraFlags are resolved by name at runtime; if either is
			// missing, the exception is swallowed and the window stays as it is.
			Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			int transparent_flag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT").getInt(layoutParams);
			int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			if (dark == 0) {
				extraFlagField.invoke(window, transparent_flag,transparent_flag);
			} else if(dark == 1){
				// Only this branch shows the placeholder and gives it the action bar background
				// colour.
				mStatusBar.setVisibility(View.VISIBLE);
				mStatusBar.setBackgroundColor(getResources().getColor(R.color.base_actionbar_bg));
				extraFlagField.invoke(window, transparent_flag | darkModeFlag ,transparent_flag | darkModeFlag);
			}
			else{
				// Passes 0 as the first argument and darkModeFlag as the second.
				extraFlagField.invoke(window, 0 ,darkModeFlag);
			}
		} catch (Exception e) {
		}
	}

	private boolean isMiUIV6(){
		try {
		    // Reads the system property through MiUIProperties with an empty default; a read
		    // failure counts as false.
		    String val = MiUIProperties.newInstance().getProperty(KEY_MIUI_VERSION_NAME, "");
		    if ("V6".equals(val)) {
		        return true;
		    }
		} catch (IOException e) {
		    return false;
		}
		return false;
	}
}
