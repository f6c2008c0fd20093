/*
 * Base activity that reapplies a white status bar after every setContentView(int) call; subclasses
 * override setStatusBar to choose another colour or style.
 */
package com.lorletec.ddbase.activity;

import android.support.v4.app.FragmentActivity;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.utils.StatusBarUtil;

public class BarActivity extends FragmentActivity{


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    protected void setStatusBar(){
        StatusBarUtil.setColor(this,getResources().getColor(R.color.color_white));
    }
}
