// Stand-in for the Facebook SDK's setup: logs to logcat, nothing else.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void setApplicationId(String applicationId) {
        Log.i("FacebookSdk", "applicationId " + applicationId);
    }

    public static void sdkInitialize(Context context) {
        // The real Facebook SDK sets itself up here; this stub keeps no state.
        Log.i("FacebookSdk", "sdkInitialize");
    }
}
