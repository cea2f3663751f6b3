/*
 * Keeps the device's screen metrics and chooses texture pixel formats from a coarse screen-size
 * class. initScreenSize stores the size and density in fields and sets the statics screen_size,
 * density and camScaleFactor. The static format helpers read screen_size, so they return the
 * smaller formats only after initScreenSize has classed the screen as small.
 */
package com.jalnetor.game.Common;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Pixmap;
import com.jalnetor.game.util.FileOperate;

public class CGame extends Game
{
	public static final int fullScreenWidth = 720;
	public static final int fullScreenHeight = 1280;
	public int real_DeviceWidth = 480;
	public int real_DeviceHeight = 800;
	
	//屏幕大小标记：0-最小，1-普通，2-大
	public static int screen_size = 1;
	public static float camScaleFactor = 1f;
	public static float density = 1.0f; 
	
	public static final int screen_small = 0;
	public static final int screen_mid = 1;
	public static final int screen_lager = 2;
	
	@Override
	public void create(){}
	
	public void initScreenSize(int width,int hight, float density)
	{
		real_DeviceWidth = width;
		real_DeviceHeight = hight;
		CGame.density = density;
		
		// Both dimensions must be below a bound to fall in that class. For example, 800x480 fails
		// the first test because 800 is not below 800, but passes the second and gives screen_mid.
		if(width < 800 && hight < 480)
		{
			screen_size = screen_small;
		}
		else if(width < 960 && hight < 540)
		{
			screen_size = screen_mid;
		}
		else
		{
			screen_size = screen_lager;
		}
		
		// The camera scale is set to the device density without any change.
		camScaleFactor = density;
	}

	/**
	 * Returns RGBA4444 when the screen is small and def otherwise; the name argument does not
	 * affect the result.
	 */
	public static Pixmap.Format getTextureFormat(String name, Pixmap.Format def){
		if(screen_size == screen_small){
			return Pixmap.Format.RGBA4444;
		}
		return def;
	}

	public static TextureLoader.TextureParameter getTextureParameter(String fileName){
		TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
		// The suffix is compared with ".jpg" including the dot. Small screens get RGB565 for jpg
		// and RGBA4444 for anything else. Larger screens get RGB888 for jpg. A null name or any
		// other suffix falls to RGBA8888.
		if(fileName != null && screen_size == screen_small){
			String ext = FileOperate.getSuffix(fileName);
			if(ext.equals(".jpg")){
				parameter.format = Pixmap.Format.RGB565;
			}else{
				parameter.format = Pixmap.Format.RGBA4444;
			}
		}else if(fileName != null && FileOperate.getSuffix(fileName).equals(".jpg")){
			parameter.format = Pixmap.Format.RGB888;
		}else{
			parameter.format = Pixmap.Format.RGBA8888; //消耗最大显示效果最好
		}		
		return parameter;
	}
}
