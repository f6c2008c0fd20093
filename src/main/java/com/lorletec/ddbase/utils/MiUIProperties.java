/*
 * Loads the system build.prop into a Properties map once per instance and answers key lookups with
 * a caller-given default.
 */
package com.lorletec.ddbase.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * System properties read from /system/build.prop (e.g. ro.miui.ui.version.name on MIUI).
 */
public class MiUIProperties {

    private final Properties properties = new Properties();

    private MiUIProperties() throws IOException {
        // An unreadable file makes construction throw IOException, which reaches the newInstance
        // caller.
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            // Closing in finally releases the stream even when load throws.
            in.close();
        }
    }

    public static MiUIProperties newInstance() throws IOException {
        return new MiUIProperties();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
