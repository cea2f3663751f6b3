/*
 * Loads a TextureAtlas, queued or blocking like the other assets, and hands out the atlas or
 * single named regions from it.
 */
package com.jalnetor.game.Resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureAtlasAsset extends Asset {
    private TextureAtlas atlas;

    public TextureAtlasAsset(String file) {
        name = file;
    }

    @Override
    public void loading(AssetManager assetManager) {
        assetManager.load(name, TextureAtlas.class);
    }

    @Override
    public void load() {
        // Blocks until only this atlas is loaded, then reads it back.
        loading(Resource.getAssetManager());
        Resource.getAssetManager().finishLoadingAsset(name);
        finished(Resource.getAssetManager());
    }

    @Override
    public void finished(AssetManager assetManager) {
        atlas = assetManager.get(name, TextureAtlas.class);
    }

    @Override
    public void dispose() {
        if (Resource.getAssetManager().isLoaded(name)) {
            Resource.getAssetManager().unload(name);
        }
        atlas = null;
    }

    public TextureAtlas getTextureAtlas() {
        return atlas;
    }

    /**
     * Valid only after finished or load has run: before that, and after dispose, atlas is null and
     * this throws a NullPointerException. A name absent from the atlas gives null.
     */
    public TextureAtlas.AtlasRegion findRegion(String regionName) {
        return atlas.findRegion(regionName);
    }
}
