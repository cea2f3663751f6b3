/*
 * Resolves every asset name to a libGDX local file handle, so loaders read from writable local
 * storage instead of internal assets.
 */
package com.jalnetor.game.util.downloader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class LocalFileHandleResolver implements FileHandleResolver {
    @Override
    public FileHandle resolve (String fileName) {
        return Gdx.files.local(fileName);
    }
}
