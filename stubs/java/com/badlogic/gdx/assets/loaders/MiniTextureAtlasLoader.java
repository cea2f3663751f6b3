// Stand-in for a libGDX fork's MiniTextureAtlasLoader: a TextureAtlasLoader for pages that the
// manager's MiniTextureLoader scales down by the same factor, so every region measure is scaled too.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Region;
import com.badlogic.gdx.utils.Array;

public class MiniTextureAtlasLoader extends TextureAtlasLoader {
    private final float scale;

    public MiniTextureAtlasLoader(FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle atlasFile, TextureAtlasParameter parameter) {
        Array<AssetDescriptor> dependencies = super.getDependencies(fileName, atlasFile, parameter);
        for (Region region : data.getRegions()) {
            region.left = scale(region.left);
            region.top = scale(region.top);
            region.width = scale(region.width);
            region.height = scale(region.height);
            region.originalWidth = scale(region.originalWidth);
            region.originalHeight = scale(region.originalHeight);
            region.offsetX *= scale;
            region.offsetY *= scale;
            if (region.names != null) {
                for (int i = 0; i < region.names.length; i++) {
                    if ("split".equals(region.names[i]) || "pad".equals(region.names[i])) {
                        int[] values = region.values[i];
                        for (int j = 0; j < values.length; j++) {
                            values[j] = scale(values[j]);
                        }
                    }
                }
            }
        }
        return dependencies;
    }

    private int scale(int value) {
        return Math.round(value * scale);
    }
}
