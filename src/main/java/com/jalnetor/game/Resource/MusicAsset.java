/*
 * Loads one Music track through the AssetManager, queued or blocking; getMusic returns null until
 * finished has run and again after dispose.
 */
package com.jalnetor.game.Resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

/**
 * Registers itself with AudioProcess, which queues it, reads it back and controls it by name.
 */
public class MusicAsset extends Asset {
    private Music music;

    public MusicAsset(String file) {
        name = file;
        // Registering here is how AudioProcess learns of every track, so creating one is enough
        // for it to be queued and controlled by name.
        AudioProcess.add(this);
    }

    @Override
    public void loading(AssetManager assetManager) {
        assetManager.load(name, Music.class);
    }

    @Override
    public void load() {
        loading(Resource.getAssetManager());
        Resource.getAssetManager().finishLoadingAsset(name);
        finished(Resource.getAssetManager());
    }

    @Override
    public void finished(AssetManager assetManager) {
        music = assetManager.get(name, Music.class);
    }

    @Override
    public void dispose() {
        // The check lets dispose run on a track never loaded or already unloaded.
        if (Resource.getAssetManager().isLoaded(name)) {
            Resource.getAssetManager().unload(name);
        }
        music = null;
    }

    public Music getMusic() {
        return music;
    }
}
