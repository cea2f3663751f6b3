// Stand-in for the Flurry analytics SDK: events and settings go to logcat, nothing else.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void setVersionName(String versionName) {
        Log.i(TAG, "versionName " + versionName);
    }

    public static void onStartSession(Context context) {
        Log.i(TAG, "startSession");
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "endSession");
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static class Builder {
        public Builder withLogEnabled(boolean logEnabled) {
            // The flag is ignored, unlike Flurry, where it switches the SDK's own logging.
            return this;
        }

        public void build(Context context, String apiKey) {
            Log.i(TAG, "init " + apiKey);
        }
    }
}
