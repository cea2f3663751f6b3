/*
 * Covers what follows a solved logo: the gift bar and its payout, Next moving on through an
 * interstitial, the package-complete and package-unlocked panels, the rate dialog and the Wiki
 * page. Counters are set ahead of time through FilesUtils where playing many logos would take too
 * long. answer() reads the current page's logo, so next() waits until the expected logo is on
 * screen. The Wiki checks rely on Robolectric's lifecycle monitor and its WebView shadow.
 */
package com.elneria.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.game.screen.PackageListScreen;
import com.jalnetor.game.stage.GameStage;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.GameType;
import org.junit.Test;
import standin.Device;

public class WinTest extends DeviceTest {

    @Test
    public void winFillsGiftBarAndNextGoesToNextLogoThroughAd() {
        start();
        openLogo(1, 1);
        type("RED");
        assertTrue(device.until(() -> onPage("Wiki") != null && onPage("Next") != null, 12));
        // One win adds 3 to the gift bar, shown as 3/15.
        assertTrue(shows("RED") && shows("3/15"));
        assertEquals(3, FilesUtils.getGiftProgress());
        tapNext();
        assertTrue(device.until(() -> "BLUE".equals(answer()), 5));
        assertTrue(FilesUtils.adShow);
        assertTrue(device.until(() -> shows("Got it"), 3));
    }

    @Test
    public void fullGiftOpensForHintAndSuperHint() {
        start();
        // Starting at 12, the win's 3 fills the bar to 15. One gift opens: hints go from 20 to 21,
        // one super hint is added and the bar resets to 0.
        FilesUtils.setGiftProgress(12);
        openLogo(1, 1);
        type("RED");
        assertTrue(device.until(() -> FilesUtils.getOpenGiftCount() == 1, 12));
        assertEquals(21, FilesUtils.getHintNum());
        assertEquals(1, FilesUtils.getSuperHintNum());
        assertEquals(0, FilesUtils.getGiftProgress());
        next("BLUE");
        boolean topBar = false;
        // On the next page, one of the top bar's labels must show the new hint count, 21.
        for (Actor a : ((GameStage) device.stage()).getGameUpMenuGroup().getChildren()) topBar |= "21".equals(Device.text(a));
        assertTrue(topBar);
    }

    @Test
    public void lastLogoOfPackageShowsWellDoneAndUnlocksNextPackage() {
        start();
        openLogo(1, 1);
        type("RED");
        next("BLUE");
        tap("Got it");
        type("BLUE");
        // Across the package the bar reads 3/15, then 7/15, then 12/15.
        assertTrue(device.until(() -> shows("7/15"), 12));
        next("GREEN");
        type("GREEN");
        assertTrue(device.until(() -> shows("12/15"), 12));
        // Next after the last logo shows Well Done instead of a new logo and marks package 1
        // cleared. OK returns to the package list, where package 5 unlocks.
        tapNext();
        assertTrue(device.until(() -> shows("Well Done!") && shows("Colors\ncomplete!"), 3));
        assertTrue(FilesUtils.getClearPackage(1));
        tap("OK");
        assertTrue(device.until(() -> screen() == PackageListScreen.class, 5));
        assertTrue(device.until(() -> FilesUtils.isUnlock(5), 5));
    }

    /** Two level clears are pre-set (FilesUtils) so the first win reaches package 5's unlock count. */
    @Test
    public void unlockReachedMidPackageShowsNewPackageThenNextLogo() {
        start();
        // Together with these two, the RED win makes three level clears, the same three solves
        // PackageTest needs to unlock tile 5.
        FilesUtils.addClearNumber(GameType.level);
        FilesUtils.addClearNumber(GameType.level);
        openLogo(1, 1);
        type("RED");
        tapNext();
        // The New Package panel comes before the next logo; OK then continues to BLUE.
        assertTrue(device.until(() -> shows("New Package") && shows("Colors 3\nunlocked!"), 3));
        tap("OK");
        assertTrue(device.until(() -> "BLUE".equals(answer()), 5));
    }

    @Test
    public void wikiOpensAnswerPageOverGameAndBackReturns() {
        start();
        openLogo(1, 1);
        type("RED");
        assertTrue(device.until(() -> onPage("Wiki") != null, 12));
        device.waitSeconds(0.5);
        Activity wiki = openWiki("RED", "https://en.wikipedia.org/wiki/Red");
        assertEquals("RED", ((TextView) wiki.findViewById(R.id.title)).getText().toString());
        // A tap at (24, 24) finishes WikiActivity, and the game activity resumes on the same logo.
        device.tap(24, 24);
        assertTrue(wiki.isFinishing());
        assertEquals(AndroidLauncher.class, resumed().getClass());
        assertEquals("RED", answer());
        next("BLUE");
        tap("Got it");
        type("BLUE");
        assertTrue(device.until(() -> onPage("Wiki") != null, 12));
        device.waitSeconds(0.5);
        // BLUE has no url, so the WebView loads the Wikipedia page built from the word.
        openWiki("BLUE", "");
    }

    /** Eight cleared logos are pre-set (FilesUtils) instead of playing eight more. */
    @Test
    public void rateDialogOnceOnGamePageAfterTenthClear() {
        start();
        // Eight preset clears plus RED and BLUE make ten. The dialog stays away on BLUE's page
        // (nine clears) and shows on GREEN's (ten).
        for (int i = 0; i < 8; i++) FilesUtils.addClearNumber(GameType.extra);
        openLogo(1, 1);
        type("RED");
        next("BLUE");
        device.waitSeconds(0.5);
        assertFalse(shows("Rate Us"));
        tap("Got it");
        type("BLUE");
        next("GREEN");
        assertTrue(device.until(() -> shows("Rate Us"), 2));
        assertTrue(FilesUtils.isRate());
        tap("Later");
        assertTrue(device.until(() -> !shows("Rate Us"), 2));
    }

    private String answer() {
        // Gives null when the stage is not a game stage, so polling on other screens just fails
        // the comparison.
        return device.stage() instanceof GameStage ? page().getLogo().answer : null;
    }

    /** Taps Next and waits for the next logo's page. */
    private void next(String answer) {
        tapNext();
        assertTrue(device.until(() -> answer.equals(answer()), 5));
        device.waitSeconds(1);
    }

    private Activity resumed() {
        // Returns the first activity in the RESUMED stage: WikiActivity while it is open, and the
        // launcher once it has finished.
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
    }

    /** Taps Wiki: WikiActivity starts with the answer and the logo's url and shows that page, or the Wikipedia page. */
    private Activity openWiki(String word, String url) {
        tapActor(onPage("Wiki"));
        device.waitSeconds(0.5);
        // The intent started most recently.
        Intent intent = device.started.get(device.started.size() - 1);
        assertEquals(WikiActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(word, intent.getStringExtra("word"));
        assertEquals(url, intent.getStringExtra("url"));
        Activity wiki = resumed();
        assertEquals(WikiActivity.class, wiki.getClass());
        assertEquals(url.isEmpty() ? "https://en.wikipedia.org/wiki/" + word : url,
                shadowOf((WebView) wiki.findViewById(R.id.wiki_webview)).getLastLoadedUrl());
        return wiki;
    }
}
