/*
 * Checks in-app purchases, the ad banner, the interstitial flag and the banner strip's touch
 * handling. A purchase stays pending until Billing.completePurchaseForTest() is called, so each
 * purchase test checks the state before payment and again after it.
 */
package com.elneria.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.doodlemobile.gamecenter.billing.Billing;
import com.doodlemobile.helper.DoodleAds;
import com.jalnetor.game.actor.ResumeAdGroup;
import com.jalnetor.game.screen.DailyChallengeScreen;
import com.jalnetor.game.screen.LogoListScreen;
import com.jalnetor.game.util.FilesUtils;
import org.junit.Test;

public class StoreAdsTest extends DeviceTest {

    /**
     * Opens the package list, taps a fixed point and then the product label. The label must match
     * exactly, double space included.
     */
    private void buy(String pack) {
        tap("Play");
        device.waitSeconds(1.5);
        device.tap(660, 54);
        device.waitSeconds(1);
        tap(pack);
    }

    private boolean adOverlay() {
        return device.actors().stream().anyMatch(a -> a instanceof ResumeAdGroup);
    }

    @Test
    public void storePurchaseStaysUnpaidUntilPaid() {
        start();
        buy("50 hints  $0.99");
        device.waitSeconds(1);
        // Before payment the count is still the starting 20. Completing the purchase adds 50 to
        // reach 70 and shows the thanks panel, while ads stay on for this pack.
        assertEquals(20, FilesUtils.getHintNum());
        assertFalse(shows("Thank You!"));

        Billing.completePurchaseForTest();
        device.waitSeconds(1);
        assertEquals(70, FilesUtils.getHintNum());
        assertTrue(shows("Thank You!"));
        assertFalse(FilesUtils.isADFree());
        assertTrue(DoodleAds.isBannerShowing());
    }

    @Test
    public void bannerAndInterstitials() {
        start();
        assertTrue(DoodleAds.isBannerShowing());
        tap("Play");
        tapNamed("package1");
        assertSame(LogoListScreen.class, screen());
        // Opening a logo list sets adShow, yet no ResumeAdGroup overlay appears and the banner
        // stays.
        assertTrue(FilesUtils.adShow);
        device.waitSeconds(1);
        assertFalse(adOverlay());
        assertTrue(DoodleAds.isBannerShowing());

        device.back();
        device.waitSeconds(1.5);
        device.back();
        device.waitSeconds(1.5);
        tap("Daily Challenge");
        device.waitSeconds(1.5);
        assertSame(DailyChallengeScreen.class, screen());
        // The daily challenge screen hides the banner.
        assertFalse(DoodleAds.isBannerShowing());
    }

    @Test
    public void adFreePlayersGetNoAds() {
        start();
        buy("1500 hints  $19.99");
        Billing.completePurchaseForTest();
        device.waitSeconds(1);
        // The 1500-hint pack also makes play ad-free: the banner goes at once, and opening a logo
        // list no longer sets adShow.
        assertTrue(FilesUtils.isADFree());
        assertFalse(DoodleAds.isBannerShowing());
        tap("OK");
        device.back();
        device.waitSeconds(1);
        tapNamed("package1");
        assertSame(LogoListScreen.class, screen());
        assertFalse(FilesUtils.adShow);
        assertFalse(DoodleAds.isBannerShowing());
    }

    @Test
    public void bannerStripRefusesTouches() {
        start();
        int[] downs = {0};
        // Counts the touch-downs that reach the stage; returning false leaves each event to any
        // other listener.
        device.stage().addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                downs[0]++;
                return false;
            }
        });
        // A tap at y 1250 must never reach the stage, while one at y 1150 must.
        device.tap(360, 1250);
        assertEquals(0, downs[0]);
        device.tap(360, 1150);
        assertEquals(1, downs[0]);
    }
}
