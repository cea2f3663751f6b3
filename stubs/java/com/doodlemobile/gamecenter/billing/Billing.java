// Stand-in for the billing SDK's purchase flow. It answers unpaid: a purchase started by the app stays
// pending and nothing comes back; only a test's own call to completePurchaseForTest pays it.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.util.Log;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Billing {
    private static Goods pending;

    public static synchronized void purchase(Activity activity, Goods goods) {
        Log.d("Billing", "purchase " + goods.getSku() + ": unpaid");
        pending = goods;
    }

    /** Test only: pays the last purchase started and returns its goods, or null if none is pending. */
    public static Goods completePurchaseForTest() {
        Goods goods;
        synchronized (Billing.class) {
            goods = pending;
            pending = null;
        }
        if (goods != null) {
            goods.onPurchaseSuccess(new Purchase(goods.getSku()));
        }
        return goods;
    }
}
