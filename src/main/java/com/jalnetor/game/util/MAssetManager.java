/*
 * Asset manager whose load calls skip names that are already loaded or absent from the file
 * resolver, so nothing is queued for them. Its unload ignores names that are not loaded.
 */
package com.jalnetor.game.util;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public class MAssetManager extends AssetManager{
	public MAssetManager() {
		super();
	}

	public MAssetManager(FileHandleResolver resolver) {
		super(resolver);
	}

	public MAssetManager(FileHandleResolver resolver, boolean defaultLoaders) {
		super(resolver, defaultLoaders);
	}

	@Override
	public synchronized <T> void load(String fileName, Class<T> type) {
		// isLoaded covers only finished assets, so a name that is still queued passes this check
		// and is handed to the base class again.
		if(isLoaded(fileName)){
			return;
		}
		// A missing file returns silently with nothing queued, so callers should check isLoaded
		// before calling get.
		if(!getFileHandleResolver().resolve(fileName).exists()){
			return;
		}
		super.load(fileName, type);
		
	}

	@Override
	public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
		if(isLoaded(fileName)){
			return;
		}
		if(!getFileHandleResolver().resolve(fileName).exists()){
			return;
		}
		super.load(fileName , type, parameter);
		
	}
	
	@Override
	public synchronized void unload(String fileName) {
		if(isLoaded(fileName)){
			super.unload(fileName);
		}
	}
	
	public <T> void loadImmediately(String fileName, Class<T> type){
		if(isLoaded(fileName)){
			return;
		}
		if(!getFileHandleResolver().resolve(fileName).exists()){
			return;
		}
		super.load(fileName, type);
		// finishLoading blocks until the whole queue is done, so it also completes assets queued
		// earlier by other load calls.
		finishLoading();
		
	}
	
	public <T> void loadImmediately(String fileName, Class<T> type, AssetLoaderParameters parameter){
		if(isLoaded(fileName)){
			return;
		}
		if(!getFileHandleResolver().resolve(fileName).exists()){
			return;
		}
		super.load(fileName, type, parameter);
		finishLoading();
	}
}
