// Stand-in for the billing SDK's purchasable item, keyed by its store SKU.
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public abstract class Goods {
    private final String sku;

    public Goods(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /** Called once the store reports the purchase paid. */
    public abstract void onPurchaseSuccess(Purchase purchase);
}
