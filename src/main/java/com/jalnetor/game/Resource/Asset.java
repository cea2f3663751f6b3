/*
 * Abstract base for a named resource with four lifecycle steps: loading and finished, which take
 * an AssetManager, plus load and dispose. Resource calls loading on each asset while queuing and
 * calls finished after the manager has loaded them. The static register methods are factories that
 * build the concrete subclasses from a file path.
 */
package com.jalnetor.game.Resource;

import com.badlogic.gdx.assets.AssetManager;

public abstract class Asset
{
	String name;
	
	public String getName()
	{
		return name;
	}
	
	public abstract void loading(AssetManager assetManager);
	public abstract void load();
	public abstract void finished(AssetManager assetManager);
	public abstract void dispose();
	
	public static TextureAtlasAsset registerTextureAtlasAsset(String file)
	{
		return new TextureAtlasAsset(file);
	}
	
	public static BitmapFontAsset registerBitmapFontAsset(String file)
	{
		return new BitmapFontAsset(file);
	}
	
	public static SoundAsset registerSoundAsset(String file)
	{
		return new SoundAsset(file);
	}
	
	public static MusicAsset registerMusicAsset(String file)
	{
		return new MusicAsset(file);
	}
	
    /**
     * The mipmap flag is passed unchanged to the TextureAsset constructor.
     */
    public static TextureAsset registerTextureAsset(String file, boolean mipmap)
    {
    	return new TextureAsset(file, mipmap);
    }
}
