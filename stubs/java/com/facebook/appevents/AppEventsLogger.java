// Stand-in for the Facebook SDK's app event logger: logs to logcat, nothing else.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Context context) {
        // The real call sends an app activation event to Facebook.
        Log.i("AppEventsLogger", "activateApp");
    }
}
