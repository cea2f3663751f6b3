/*
 * Keeps a static list of every sound and music asset, which add themselves on construction.
 * loading must run before the AssetManager finishes and loadingFinished after it, so each asset
 * can fetch its loaded object; the music controls then look tracks up by file name.
 */
package com.jalnetor.game.Resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;

/**
 * The sound and music assets registered through Asset.registerSoundAsset/registerMusicAsset. They
 * are queued with the other assets and read back when loading has finished; music is controlled by
 * file name.
 */
public class AudioProcess {
    /**
     * Filled only through add, in construction order; nothing here removes entries.
     */
    private static final Array<Asset> assets = new Array<Asset>();

    static void add(Asset asset) {
        assets.add(asset);
    }

    public static void loading(AssetManager assetManager) {
        for (Asset asset : assets) {
            asset.loading(assetManager);
        }
    }

    public static void loadingFinished(AssetManager assetManager) {
        for (Asset asset : assets) {
            asset.finished(assetManager);
        }
    }

    /**
     * Linear search over all registered assets; returns null when no music has that name or its
     * Music is not read back yet, which the callers below treat as nothing to do.
     */
    private static Music getMusic(String name) {
        for (Asset asset : assets) {
            if (asset instanceof MusicAsset && asset.getName().equals(name)) {
                return ((MusicAsset) asset).getMusic();
            }
        }
        return null;
    }

    public static void pauseMusic(String name) {
        Music music = getMusic(name);
        if (music != null) {
            music.pause();
        }
    }

    public static void stopMusic(String name) {
        Music music = getMusic(name);
        if (music != null) {
            music.stop();
        }
    }

    /**
     * Skips tracks whose Music is still null, that is not yet read back or already disposed.
     */
    public static void stopAllMusic() {
        for (Asset asset : assets) {
            if (asset instanceof MusicAsset && ((MusicAsset) asset).getMusic() != null) {
                ((MusicAsset) asset).getMusic().stop();
            }
        }
    }
}
