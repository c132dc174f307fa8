/*
 * An event carrying a map from string keys to integer statuses. The map is stored as passed,
 * without copying.
 */
package com.vc.intent;

import java.util.HashMap;

public class EventEndStatusUpdate {
    public final HashMap<String, Integer> statuses;

    public EventEndStatusUpdate(HashMap<String, Integer> statuses) {
        this.statuses = statuses;
    }
}
