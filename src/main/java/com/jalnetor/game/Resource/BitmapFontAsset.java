/*
 * Loads one BitmapFont, either queued with the other assets (loading, then finished once the
 * AssetManager is done) or at once through load. getFont returns the font only after finished has
 * run, and null again after dispose.
 */
package com.jalnetor.game.Resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * With an atlas name the font's page is the atlas region named after the page file; without one
 * the page image beside the .fnt file is loaded.
 */
public class BitmapFontAsset extends Asset {
    /**
     * Must be set before loading for the atlas lookup to take effect.
     */
    private String atlasName;
    private BitmapFont font;

    public BitmapFontAsset(String file) {
        name = file;
    }

    public void setAtlasName(String atlasName) {
        this.atlasName = atlasName;
    }

    @Override
    public void loading(AssetManager assetManager) {
        BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
        parameter.atlasName = atlasName;
        assetManager.load(name, BitmapFont.class, parameter);
    }

    @Override
    public void load() {
        // Queues the font, blocks until just this file is loaded, then reads it back, so the font
        // is usable right after the call.
        loading(Resource.getAssetManager());
        Resource.getAssetManager().finishLoadingAsset(name);
        finished(Resource.getAssetManager());
    }

    @Override
    public void finished(AssetManager assetManager) {
        font = assetManager.get(name, BitmapFont.class);
    }

    @Override
    public void dispose() {
        // The check lets dispose run on a font never loaded or already unloaded.
        if (Resource.getAssetManager().isLoaded(name)) {
            Resource.getAssetManager().unload(name);
        }
        font = null;
    }

    public BitmapFont getFont() {
        return font;
    }
}
