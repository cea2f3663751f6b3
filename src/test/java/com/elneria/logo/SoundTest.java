/*
 * Records which game sounds play by swapping each loaded Sound in the asset manager for a proxy
 * that logs calls to play. The tests then drive the game and expect a given sound at each step.
 * listen() must run after the game has loaded its audio and before the actions it should hear. The
 * second test switches sound off and expects no play at all.
 */
package com.elneria.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.game.Resource.Resource;
import com.jalnetor.game.actor.game.DownLetterObject;
import com.jalnetor.game.actor.game.GameMenuGroupNew;
import com.jalnetor.game.screen.MainMenuScreen;
import com.jalnetor.game.util.FilesUtils;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class SoundTest extends DeviceTest {
    /** The sounds played, by file name without folder and extension. */
    private final List<String> played = Collections.synchronizedList(new ArrayList<>());

    /** The speaker: each of the game's loaded sounds is replaced by one that records its plays. */
    private void listen() throws Exception {
        AssetManager am = Resource.getAssetManager();
        // addAsset is not public in AssetManager, so reflection reaches it. It registers an
        // already built object under a file name without loading anything.
        Method add = AssetManager.class.getDeclaredMethod("addAsset", String.class, Class.class, Object.class);
        add.setAccessible(true);
        for (File f : new File("src/main/assets/audio/sound").listFiles()) {
            // For example, "right.ogg" gives the key "audio/sound/right.ogg" and the recorded name
            // "right".
            String name = "audio/sound/" + f.getName(), sound = f.getName().replace(".ogg", "");
            // The real sound is unloaded first so that the proxy takes its name's place.
            am.unload(name);
            add.invoke(am, name, Sound.class, Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class},
                    (p, m, a) -> {
                        if (m.getName().equals("play")) played.add(sound);
                        // Only play is recorded. Methods returning long, such as play and loop
                        // with their sound ids, get 0; every other call gets null.
                        return m.getReturnType() == long.class ? 0L : null;
                    }));
        }
    }

    private void heard(String sound) {
        // Polls up to two seconds; the failure message lists every sound heard so far.
        assertTrue(sound + " in " + played, device.until(() -> played.contains(sound), 2));
    }

    /** Taps every tile placed in an answer slot, so they go back. */
    private void clearSlots() {
        for (Actor a : device.actors()) {
            // Only tiles that sit in a slot are tapped back, with half a second for each to
            // return.
            if (a instanceof DownLetterObject && ((DownLetterObject) a).isSelected()) {
                tapActor(a);
                device.waitSeconds(0.5);
            }
        }
    }

    @Test
    public void soundsPlayWhereThePlayerEarnsThem() throws Exception {
        start();
        listen();
        openLogo(1, 1);
        heard("button");
        type("RED");
        heard("letter");
        heard("right");
        assertTrue(device.until(() -> onPage("Next") != null, 12));
        device.back();
        heard("pass");
        tap("Later");
        device.waitSeconds(1);
        tapNamed("logo2");
        device.waitSeconds(2);
        tap("Got it");
        // A wrong spelling fills the slots, so "wrong" plays and the letters must be cleared
        // before the hint and the real answer.
        type("EULB");
        heard("wrong");
        device.waitSeconds(0.5);
        clearSlots();
        FilesUtils.updateHintNum(0); // every hint spent: the magnifier offers a rewarded video
        // The magnifier is the child of GameMenuGroupNew whose class is exactly Group, not a
        // subclass.
        for (Actor a : device.actors()) if (a.getParent() instanceof GameMenuGroupNew && a.getClass() == Group.class) tapActor(a);
        heard("reward");
        device.waitSeconds(1);
        type("BLUE");
        tapNext();
        device.waitSeconds(2);
        type("GREEN");
        assertTrue(device.until(() -> onPage("Next") != null, 12));
        device.back();
        // BACK after the package's last logo, GREEN, plays levelComplete.
        heard("levelComplete");
    }

    @Test
    public void noSoundWhenSwitchedOff() throws Exception {
        start();
        device.tap(55, 57); // settings
        device.waitSeconds(1);
        tap("Sound");
        // The switch is saved, so it holds after the restart. listen() then installs the proxies
        // in the restarted game, and the same steps as the first test must record nothing.
        device.restart();
        assertTrue(device.until(() -> screen() == MainMenuScreen.class, 30));
        device.waitSeconds(1);
        listen();
        openLogo(1, 1);
        tap("Got it");
        type("RED");
        assertTrue(device.until(() -> onPage("Next") != null, 12));
        device.back();
        device.waitSeconds(1);
        assertTrue(shows("Later"));
        assertEquals(Collections.emptyList(), played);
    }
}
