// Stand-in for the Facebook bidding kit's setup: logs to logcat, nothing else.
package com.facebook.biddingkit.bridge;

import android.app.Application;
import android.util.Log;

public class BiddingKit {
    public static void init(Application application) {
        Log.i("BiddingKit", "init");
    }
}
