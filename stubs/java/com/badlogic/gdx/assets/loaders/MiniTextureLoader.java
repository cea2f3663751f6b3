// Stand-in for a libGDX fork's MiniTextureLoader: a TextureLoader that scales each image down by its
// factor before upload, to save memory on poor devices.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

public class MiniTextureLoader extends TextureLoader {
    private final float scale;

    public MiniTextureLoader(FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
        if (parameter != null && parameter.textureData != null) {
            super.loadAsync(manager, fileName, file, parameter);
            return;
        }
        Pixmap source = new Pixmap(file);
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Pixmap scaled = new Pixmap(width, height, source.getFormat());
        scaled.setBlending(Pixmap.Blending.None);
        scaled.setFilter(Pixmap.Filter.BiLinear);
        scaled.drawPixmap(source, 0, 0, source.getWidth(), source.getHeight(), 0, 0, width, height);
        source.dispose();

        // A copy, so the caller's shared parameter is left as it was.
        TextureParameter scaledParameter = new TextureParameter();
        if (parameter != null) {
            scaledParameter.format = parameter.format;
            scaledParameter.genMipMaps = parameter.genMipMaps;
            scaledParameter.texture = parameter.texture;
        }
        scaledParameter.textureData = new PixmapTextureData(scaled, scaledParameter.format, scaledParameter.genMipMaps, true);
        super.loadAsync(manager, fileName, file, scaledParameter);
    }
}
