/*
 * Loads one Texture, with mipmaps if asked, either queued with the other assets (loading, then
 * finished after the AssetManager completes) or at once through load. dispose unloads it only if
 * the manager holds it and clears the reference.
 */
package com.jalnetor.game.Resource;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

public class TextureAsset extends Asset {
    private final boolean mipmap;
    private Texture texture;

    public TextureAsset(String file, boolean mipmap) {
        name = file;
        this.mipmap = mipmap;
    }

    @Override
    public void loading(AssetManager assetManager) {
        TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
        // The parameter carries the constructor's mipmap choice into the loader.
        parameter.genMipMaps = mipmap;
        assetManager.load(name, Texture.class, parameter);
    }

    @Override
    public void load() {
        // Blocks until only this texture is loaded, then reads it back.
        loading(Resource.getAssetManager());
        Resource.getAssetManager().finishLoadingAsset(name);
        finished(Resource.getAssetManager());
    }

    @Override
    public void finished(AssetManager assetManager) {
        texture = assetManager.get(name, Texture.class);
    }

    @Override
    public void dispose() {
        if (Resource.getAssetManager().isLoaded(name)) {
            Resource.getAssetManager().unload(name);
        }
        texture = null;
    }
}
