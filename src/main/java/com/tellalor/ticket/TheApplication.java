/*
 * Keeps a static reference to the running Application, set in onCreate before the base library is
 * initialized with it.
 */
package com.tellalor.ticket;

import android.app.Application;

import com.lorletec.ddbase.DdbaseManager;

public class TheApplication extends Application {

    private static TheApplication sApplication;

    public static TheApplication getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        DdbaseManager.init(this, this);
    }
}
