/*
 * Loads one Sound effect through the AssetManager, either queued through loading and finished or
 * at once through load; dispose unloads it and drops the reference.
 */
package com.jalnetor.game.Resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

/**
 * Registers itself with AudioProcess, which queues and reads it back with the other assets.
 */
public class SoundAsset extends Asset {
    private Sound sound;

    public SoundAsset(String file) {
        name = file;
        // Construction alone puts the sound in AudioProcess's list, so it is queued whenever
        // AudioProcess.loading runs.
        AudioProcess.add(this);
    }

    @Override
    public void loading(AssetManager assetManager) {
        assetManager.load(name, Sound.class);
    }

    @Override
    public void load() {
        // Queues the sound, waits for just this file, then reads it back.
        loading(Resource.getAssetManager());
        Resource.getAssetManager().finishLoadingAsset(name);
        finished(Resource.getAssetManager());
    }

    @Override
    public void finished(AssetManager assetManager) {
        sound = assetManager.get(name, Sound.class);
    }

    @Override
    public void dispose() {
        if (Resource.getAssetManager().isLoaded(name)) {
            Resource.getAssetManager().unload(name);
        }
        sound = null;
    }
}
