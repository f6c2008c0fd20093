/*
 * Creates the singleton holder and sets up Fresco image loading: FrescoUtils first reads the
 * context's resources, then its pipeline config is passed to Fresco.initialize, so init must run
 * before any Fresco image view loads.
 */
package com.lorletec.ddbase;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorletec.ddbase.utils.FrescoUtils;

public class DdbaseManager {

    private static DdbaseManager sInstance;

    private DdbaseManager() {

    }

    private static DdbaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new DdbaseManager();
        }

        return sInstance;
    }

    public static void init(Context context, Application application) {
        sInstance = getInstance();
        FrescoUtils.init(context.getResources() );
        Fresco.initialize(context, FrescoUtils.getImagePipelineConfig(context));
    }


}
