/*
 * One hint pack sold through Billing, with a sku, hint count and price. A successful purchase adds
 * the hints, makes the game ad-free for packs priced above 9.99 and hides the banner, then tells
 * AndroidGame how many hints were bought.
 */
package com.elneria.logo.common;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.jalnetor.game.manager.AndroidGame;
import com.jalnetor.game.util.FilesUtils;

public class HintGoods extends Goods {


    private int hint;
    private float price;

    private DoodleActivity mainActivity;

    public HintGoods(DoodleActivity mainActivity, String sku, int hint, float price) {
        super(sku);
        this.mainActivity = mainActivity;
        this.hint = hint;
        this.price = price;
    }

    public int getHint() {
        return hint;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public final void onPurchaseSuccess(Purchase info) {
        FilesUtils.addHintNum(hint);
        Log.d("HintGoods","add hint "+hint);
        // The comparison is strict, so the 9.99 pack does not grant ad-free; of the listed packs
        // only the 19.99 one does.
        if (price > 9.99f) {
            FilesUtils.ADFree(true);
            AndroidGame.showBanner(false);
        }
        Gdx.app.log("shopTest", price + "");

        AndroidGame.billingSuccess(hint);

    }






}
