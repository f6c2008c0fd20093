package com.tellalor.ticket;

import com.facebook.soloader.SoLoader;

/** Host glue: Fresco's SoLoader can't load native libraries under Robolectric. */
public class TestApp extends TheApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
