// Stand-in for the Countly analytics SDK (not available here): events are kept in memory, nothing is sent.
package com.lorletec.ddbase.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Countly {

    private static final Countly instance = new Countly();

    private final List<Event> events = new ArrayList<Event>();
    private int activityCount;

    public static Countly sharedInstance() {
        return instance;
    }

    public synchronized void recordEvent(String key, Map<String, String> segmentation, int count) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("Valid Countly event key is required");
        }
        if (count < 1) {
            throw new IllegalArgumentException("Countly event count should be greater than zero");
        }
        events.add(new Event(key, segmentation == null ? null : new HashMap<String, String>(segmentation), count));
    }

    public void recordEvent(String key, int count) {
        recordEvent(key, null, count);
    }

    public synchronized void onStart() {
        activityCount++;
    }

    public synchronized void onStop() {
        // An onStop without a matching onStart is ignored here, whereas the Countly SDK throws
        // IllegalStateException when onStop is called more often than onStart.
        if (activityCount > 0) {
            activityCount--;
        }
    }

    private static class Event {
        final String key;
        final Map<String, String> segmentation;
        final int count;

        Event(String key, Map<String, String> segmentation, int count) {
            this.key = key;
            this.segmentation = segmentation;
            this.count = count;
        }
    }
}
