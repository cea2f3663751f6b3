/*
 * AssetManager loader for SkeletonData. getDependencies asks the manager to load the atlas first.
 * load then fetches that atlas to resolve attachments while it parses the JSON at the given scale.
 * Both methods go through atlasOf, so the atlas that is queued and the atlas that is read always
 * match.
 */
package com.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Loads a Spine JSON skeleton whose images are the regions of the parameter's atlas. Without a
 * parameter the atlas is the loading atlas, the one logo.json is also read with on the main menu.
 */
public class SkeletonDataLoader extends SynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter> {
    private static final String DEFAULT_ATLAS = "atlas/loading.atlas";

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * Falls back to the default when either the parameter or its atlasfile is null.
     */
    private static String atlasOf(SkeletonDataParameter parameter) {
        return parameter != null && parameter.atlasfile != null ? parameter.atlasfile : DEFAULT_ATLAS;
    }

    @Override
    public SkeletonData load(AssetManager assetManager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        // get() succeeds because the atlas was declared as a dependency, and the manager loads
        // dependencies before calling load.
        SkeletonJson json = new SkeletonJson(assetManager.get(atlasOf(parameter), TextureAtlas.class));
        // Without a parameter the scale is 1; with one, its scale is used as given.
        json.setScale(parameter != null ? parameter.scale : 1);
        return json.readSkeletonData(file);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        dependencies.add(new AssetDescriptor<TextureAtlas>(atlasOf(parameter), TextureAtlas.class));
        return dependencies;
    }

    public static class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {
        /**
         * Asset path of the atlas; null means the default loading atlas.
         */
        public String atlasfile;
        public float scale;

        /**
         * atlasfile starts as null, so set it after construction to use another atlas.
         */
        public SkeletonDataParameter(float scale) {
            this.scale = scale;
        }
    }
}
