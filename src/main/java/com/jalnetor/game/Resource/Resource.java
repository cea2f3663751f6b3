/*
 * Static holder for the game's assets, split across two MAssetManager instances. assetManager uses
 * the default resolver for bundled files, and assetManagerLocal uses LocalFileHandleResolver for
 * files under package_local. init must run first, because it creates both managers, installs
 * loaders and registers the font and atlas assets. Then initLoadingResource blocks on the
 * loading-screen assets, loading() queues the rest, and loadingFinished pulls them out once the
 * managers are done. Package atlases and logo pictures go to the local manager when the package id
 * is 3 or 4 or above MainGame.packNum, or when a logo's picture is absent from image/logo. The
 * package methods read versions from csv, so LoadCsv must have run before them.
 */
package com.jalnetor.game.Resource;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.MiniTextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.MiniTextureLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.SkeletonData;
import com.jalnetor.game.Configuration;
import com.jalnetor.game.GameConfig;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.data.Csv;
import com.jalnetor.game.data.GameDataCsv;
import com.jalnetor.game.data.Logo;
import com.jalnetor.game.util.FilesUtils;
import com.jalnetor.game.util.MAssetManager;
import com.jalnetor.game.util.downloader.LocalFileHandleResolver;
import com.spine.SkeletonDataLoader;

public class Resource
{
	public static BitmapFontAsset bold;
	public static BitmapFontAsset bold_bold;
	public static BitmapFontAsset roman;
	
	public static TextureAtlasAsset packageIconAsset;
	public static TextureAtlasAsset menuAsset;
	
	/**
	 * Manager for bundled assets; it is null before init and after dispose.
	 */
	private static MAssetManager assetManager;
	public static TextureAtlas loading;
	public static TextureRegion bgRegion;
	private static Csv csv;
	/**
	 * Filtering settings shared by every logo texture; init sets them according to the device
	 * class.
	 */
	private static TextureLoader.TextureParameter logoParameter;
	
	/**
	 * Requires init to have run. The animations are queued before finishLoading so that the atlas,
	 * the background and both skeletons are all ready when this returns.
	 */
	public static void initLoadingResource()
	{
		assetManager.load("atlas/loading.atlas", TextureAtlas.class);
		assetManager.load("atlas/bg.png", Texture.class);
		loadLoadingAnimation();
		assetManager.finishLoading();
		loading = assetManager.get("atlas/loading.atlas");
		bgRegion = new TextureRegion(assetManager.get("atlas/bg.png", Texture.class));
	}
	
	public static void loadLoadingResource(AssetManager assetManager)
	{
	}
	
	public static void loadLoadingAnimation()
	{
		// icon.json is resolved against the loading atlas, while logo.json is queued without a
		// parameter and so uses the loader's defaults.
		SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter(1);
		parameter.atlasfile = "atlas/loading.atlas";
		assetManager.load("animation/icon.json", SkeletonData.class, parameter);
		assetManager.load("animation/logo.json", SkeletonData.class);
	}
	
	/**
	 * Must run before the loading, package and logo methods, since they all use the managers and
	 * assets created here.
	 */
	public static void init()
	{
		logoParameter = new TextureLoader.TextureParameter();
		assetManager = new MAssetManager();
		assetManagerLocal = new MAssetManager(new LocalFileHandleResolver());


		assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(assetManager.getFileHandleResolver()));
		// On poor devices or API levels below 21, both managers get Mini loaders at scale 0.8, or
		// 0.5 when the screen has fewer than 480*320 = 153600 pixels. For example, 480x300 =
		// 144000 gives 0.5. Logo textures then skip mipmaps and use linear filtering; otherwise
		// they build mipmaps and use trilinear minification.
		if((Configuration.device_state == Configuration.DeviceState.poor || Configuration.APILevel < 21))
		{
			float scale = 0.8f;
			if((Configuration.screen_width * Configuration.screen_height)< 480 * 320 )
			{
				scale = 0.5f;
			}
			assetManager.setLoader(Texture.class, new MiniTextureLoader(assetManager.getFileHandleResolver(),scale));
			assetManager.setLoader(TextureAtlas.class, new MiniTextureAtlasLoader(assetManager.getFileHandleResolver(),scale));
			assetManagerLocal.setLoader(Texture.class, new MiniTextureLoader(assetManagerLocal.getFileHandleResolver(),scale));
			assetManagerLocal.setLoader(TextureAtlas.class, new MiniTextureAtlasLoader(assetManagerLocal.getFileHandleResolver(),scale));
			logoParameter.genMipMaps = false;
			logoParameter.magFilter = Texture.TextureFilter.Linear;
			logoParameter.minFilter = Texture.TextureFilter.Linear;
		}
		else{
			logoParameter.genMipMaps = true;
			logoParameter.magFilter = Texture.TextureFilter.Linear;
			logoParameter.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		}

		// Only the two bold fonts are pointed at menu.atlas; roman gets no atlas name.
		bold = Asset.registerBitmapFontAsset("font/HelveticaLTStd-Bold_100_1.fnt");
		bold.setAtlasName("atlas/menu.atlas");
		bold_bold = Asset.registerBitmapFontAsset("font/HelveticaLTStd-Bold_100_1_bold.fnt");
		bold_bold.setAtlasName("atlas/menu.atlas");
		roman = Asset.registerBitmapFontAsset("font/HelveticaLTStd-Roman_50_1.fnt");
		menuAsset = Asset.registerTextureAtlasAsset("atlas/menu.atlas");
		packageIconAsset = Asset.registerTextureAtlasAsset("image/packageIcon.atlas");
	}
	
	/**
	 * Only queues work: nothing here is usable until the manager has finished loading and
	 * loadingFinished has run. On desktop, testLoad also loads package 1, which reads csv, so
	 * LoadCsv must have run first.
	 */
	public static void loading()
	{
		AudioProcess.loading(assetManager);
		menuAsset.loading(assetManager);
		bold.loading(assetManager);
		bold_bold.loading(assetManager);
		roman.loading(assetManager);
		packageIconAsset.loading(assetManager);
		loadAnimations();
		loadLizi();
		loadSounds();

		if(Gdx.app.getType() == Application.ApplicationType.Desktop)
			testLoad();
	}
	
	private static void loadAnimations()
	{
		// The first twelve skeletons share act.atlas through one parameter; the last seven are
		// queued with the loader's defaults.
		SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter(1);
		parameter.atlasfile = "atlas/act.atlas";
		assetManager.load("animation/cachu.json", SkeletonData.class, parameter);
		assetManager.load("animation/fdjfk.json", SkeletonData.class, parameter);
		assetManager.load("animation/fdj_sg.json", SkeletonData.class, parameter);
		assetManager.load("animation/hand.json", SkeletonData.class, parameter);
		assetManager.load("animation/jiesuo.json", SkeletonData.class, parameter);
		assetManager.load("animation/lihe.json", SkeletonData.class, parameter);
		assetManager.load("animation/lingdang_sg.json", SkeletonData.class, parameter);
		assetManager.load("animation/solve.json", SkeletonData.class, parameter);
		assetManager.load("animation/star.json", SkeletonData.class, parameter);
		assetManager.load("animation/tishi.json", SkeletonData.class, parameter);
		assetManager.load("animation/tzlihe.json", SkeletonData.class, parameter);
		assetManager.load("animation/ad.json", SkeletonData.class, parameter);	
		
		assetManager.load("animation/great.json", SkeletonData.class);	
		assetManager.load("animation/quan.json", SkeletonData.class);	
		assetManager.load("animation/gulici.json", SkeletonData.class);	
		assetManager.load("animation/white.json", SkeletonData.class);	
		assetManager.load("animation/light.json", SkeletonData.class);	
		assetManager.load("animation/ws_anniu.json", SkeletonData.class);	
		assetManager.load("animation/skeleton.json", SkeletonData.class);
	}
	
	/**
	 * Queues one extra skeleton against act.atlas without waiting for it; the caller must finish
	 * the manager before calling get.
	 */
	public static void loadAnimation(String animation)
	{
		SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter(1);
		parameter.atlasfile = "atlas/act.atlas";
		assetManager.load(animation, SkeletonData.class, parameter);
	}
	
	private static void loadLizi()
	{
		// Only hintlizi and fdj_tw are loaded with the act.atlas parameter; the other effects use
		// the loader's defaults.
		ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
		parameter.atlasFile = "atlas/act.atlas";
		assetManager.load("animation/cd_cd", ParticleEffect.class);
		assetManager.load("animation/hintlizi", ParticleEffect.class, parameter);
		assetManager.load("animation/fdj_tw", ParticleEffect.class, parameter);
		assetManager.load("animation/ccd", ParticleEffect.class);
		assetManager.load("animation/zmqcx", ParticleEffect.class);
		assetManager.load("animation/cdbb", ParticleEffect.class);
		assetManager.load("animation/jinqiu", ParticleEffect.class);
	}

	private static void loadSounds()
	{
		assetManager.load("audio/sound/button.ogg", Sound.class);
		assetManager.load("audio/sound/letter.ogg", Sound.class);
		assetManager.load("audio/sound/pass.ogg", Sound.class);
		assetManager.load("audio/sound/reward.ogg", Sound.class);
		assetManager.load("audio/sound/right.ogg", Sound.class);
		assetManager.load("audio/sound/wrong.ogg", Sound.class);
		assetManager.load("audio/sound/levelComplete.ogg", Sound.class);
	}
	
	static private MAssetManager assetManagerLocal;

	/**
	 * Blocks until both managers have drained their whole queues, including package 1's atlas and
	 * everything loading() queued.
	 */
	public static void testLoad()
	{
		loadPackage(1);
		assetManager.finishLoading();
		assetManagerLocal.finishLoading();
	}
	
	/**
	 * Builds csv only once; later calls do nothing, so the data is never reloaded.
	 */
	public static void LoadCsv()
	{
		if(csv == null)
		{
			csv = new Csv();
			utilLoadCsv();
		}
	}

	private static void utilLoadCsv()
	{
		GameDataCsv.load(csv);
	}
	
	/**
	 * Call only after the manager has finished what loading() queued. Each font has integer
	 * positioning turned off after its asset is finished, so glyphs are not snapped to whole
	 * pixels.
	 */
	public static void loadingFinished()
	{
		AudioProcess.loadingFinished(assetManager);
		bold.finished(assetManager);
		bold_bold.finished(assetManager);
		roman.finished(assetManager);
		bold.getFont().setUseIntegerPositions(false);
		bold_bold.getFont().setUseIntegerPositions(false);
		roman.getFont().setUseIntegerPositions(false);
		menuAsset.finished(assetManager);
		packageIconAsset.finished(assetManager);
	}
	
	public static Csv getCsv()
	{
		return csv;
	}
	
	public static void loadPackage(int packageId)
	{
		String prefix;
		String name;

		MAssetManager assetMananger;
		// Routing rule shared with isLoadPack, unloadAllPacks, unloadPack and isLocal(int). For
		// example, with packNum at 10, id 2 loads "image/logo/package2-v<version>.atlas" on
		// assetManager, while ids 3, 4 and 12 load from package_local/ on the local manager.
		if(packageId > MainGame.packNum || packageId == 3 || packageId == 4 ){
			prefix = "package_local/";
			assetMananger = assetManagerLocal;
		}else{
			prefix = "image/logo/";
			assetMananger = assetManager;
		}

		// Reads the version from csv, so this fails if LoadCsv has not run or the id has no entry
		// in packageList.
		name =  "package" + packageId + "-v" + csv.packageList.get(packageId).version + ".atlas";
		
		try
		{
			if(!assetMananger.isLoaded(prefix + name, TextureAtlas.class))
				assetMananger.load(prefix + name, TextureAtlas.class);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Runs even when queuing threw, and blocks until the chosen manager's whole queue is done,
		// not only this atlas.
		assetMananger.finishLoading();
	}
	
	/**
	 * Resolves the path and manager exactly as loadPackage does, and reports whether that atlas is
	 * loaded there; any exception yields false.
	 */
	public static boolean isLoadPack(int packageId)
	{
		String prefix;
		String name;

		MAssetManager assetManager;
		if(packageId > MainGame.packNum || packageId == 3 || packageId == 4){
			prefix = "package_local/";
			assetManager = assetManagerLocal;
		}else{
			prefix = "image/logo/";
			assetManager = Resource.assetManager;
		}
		name =  "package" + packageId + "-v" + csv.packageList.get(packageId).version + ".atlas";
		
		try
		{
			return assetManager.isLoaded(prefix + name, TextureAtlas.class);
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	public static void unloadAllPacks()
	{
		// The daily-challenge atlas is unloaded first; the packs follow.
		assetManager.unload("image/dailyChallenge.atlas");
		int packageSize = csv.getPackageSize();
		String prefix;
		String name;
		// Because i is incremented at the top of the loop, ids run from 1 to packageSize
		// inclusive, never 0. The prefix comes from MainGame.getPrefix rather than the fixed
		// prefixes used in loadPackage.
		for(int i = 0; i < packageSize;)
		{
			i++;
			prefix = MainGame.getPrefix(i);
			name = "package" + i + "-v" + csv.packageList.get(i).version + ".atlas";

			AssetManager am;
			if(i > MainGame.packNum || i == 3 || i == 4){
				am =Resource.assetManagerLocal;
			}else{
				am = Resource.assetManager;
			}
			am.unload(prefix+name);
		}

	}
	
	public static void unloadPack()
	{
		// A selected index of 0 means the daily-challenge atlas; any other index is a package
		// atlas.
		int packageId = GameConfig.getSelectedPackIndex();
		String prefix;
		String name;
		if(packageId == 0)
		{
			assetManager.unload("image/dailyChallenge.atlas");
		}
		else
		{

			AssetManager am;
			prefix = MainGame.getPrefix(packageId);

			name = "package" + packageId + "-v" + csv.packageList.get(packageId).version + ".atlas";
			if(packageId > MainGame.packNum || packageId == 3 || packageId == 4)
				am = Resource.assetManagerLocal;
			else
				am =Resource.assetManager;
			am.unload(prefix+name);
		}
	}
	
	/**
	 * Tests only the question picture, so the answer picture always goes through the same branch.
	 * The base name is the text before the first dot; for example, "a1.png" becomes "a1". The
	 * result is true when neither a .webp nor a .jpg exists under internal image/logo.
	 */
	private static boolean isLocal(Logo logo){
		String name = logo.questionPic.split("\\.")[0];
		boolean suc = Gdx.files.internal("image/logo/" + name + ".webp").exists();
		if(!suc){
			suc = Gdx.files.internal("image/logo/" + name+".jpg").exists();
		}
		if(suc){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Same rule as the routing in loadPackage: ids 3 and 4, and any id above MainGame.packNum,
	 * count as local.
	 */
	public static boolean isLocal(int packageIndex){
		if(packageIndex == 3||packageIndex == 4) return true;
		if(packageIndex> MainGame.packNum) return true;
		return false;
	}
	
	public static void preLoadLogo(Logo logo)
	{	
		// Skipped on poor devices, so getLogo then loads those pictures on demand instead.
		if(logo == null ||  Configuration.device_state == Configuration.DeviceState.poor) return ;
		String name;
		String ext;
		boolean isLocal = isLocal(logo);
		// Bundled pictures are checked with Gdx.files.internal and queued on assetManager. The
		// other branch checks Gdx.files.local and queues on assetManagerLocal. .webp is preferred
		// over .jpg, and a picture with neither is silently skipped. Nothing waits here.
		if(!isLocal){
			name = logo.questionPic.split("\\.")[0];
			ext = ".webp";
			boolean suc = Gdx.files.internal("image/logo/" + name + ext).exists();
			if(!suc){
				ext = ".jpg";
				suc = Gdx.files.internal("image/logo/" + name+ext).exists();
			}
			if(suc){
				assetManager.load("image/logo/" + name + ext, Texture.class, logoParameter);
			}
			// the answer picture is looked up as .webp, then .jpg, like the question picture
			name = logo.answerPic.split("\\.")[0];
			ext = ".webp";
			suc =  Gdx.files.internal("image/logo/" + name + ext).exists();
			if(!suc){
				ext = ".jpg";
				suc = Gdx.files.internal("image/logo/" + name+ext).exists();
			}
			if(suc){
				assetManager.load("image/logo/" + name + ext, Texture.class, logoParameter);
			}
		}else{
			name = logo.questionPic.split("\\.")[0];
			ext = ".webp";
			boolean suc = Gdx.files.local("package_local/" + name + ext).exists();
			if(!suc){
				ext = ".jpg";
				suc = Gdx.files.local("package_local/" + name+ext).exists();
			}
			if(suc){
				assetManagerLocal.load("package_local/" + name + ext, Texture.class, logoParameter);
			}
			// As in the bundled branch, the answer picture is looked up as .webp, then .jpg.
			name = logo.answerPic.split("\\.")[0];
			ext = ".webp";
			suc =  Gdx.files.local("package_local/" + name + ext).exists();
			if(!suc){
				ext = ".jpg";
				suc = Gdx.files.local("package_local/" + name+ext).exists();
			}
			if(suc){
				assetManagerLocal.load("package_local/" + name + ext, Texture.class, logoParameter);
			}
		}
	
	}
	
	/**
	 * Drains both managers first so pictures queued by preLoadLogo() are ready. Returns null when
	 * neither .webp nor .jpg exists, except that a missing answer picture falls back to the
	 * question picture; the thrown and caught exception only prints the logo's details.
	 */
	public static Texture getLogo(Logo logo, boolean getAnswer)
	{
		if(logo == null) return null;
		// Both managers are drained, which blocks until every pending asset has loaded, not only
		// logos.
		assetManager.finishLoading();
		assetManagerLocal.finishLoading();

		String name;
		String ext;
		boolean isLocal = isLocal(logo);
		if(!isLocal){
			if(getAnswer){
				name = logo.answerPic.split("\\.")[0];
			}else{
				name = logo.questionPic.split("\\.")[0];
			}
			ext = ".webp";
			boolean suc = Gdx.files.internal("image/logo/" + name + ext).exists();
			if(!suc){
				ext = ".jpg";
				suc = Gdx.files.internal("image/logo/" + name+ext).exists();
			}
			if(suc){
				// The texture is fetched by the same path from the same manager that loaded it.
				assetManager.loadImmediately("image/logo/" + name + ext, Texture.class, logoParameter);
				return assetManager.get("image/logo/" + name + ext);
			}
		}else{
			if(getAnswer){
				name = logo.answerPic.split("\\.")[0];
			}else{
				name = logo.questionPic.split("\\.")[0];
			}
			ext = ".webp";
			boolean suc = Gdx.files.local("package_local/" + name + ext).exists();
			if(!suc){
				ext = ".jpg";
				suc = Gdx.files.local("package_local/" + name+ext).exists();
			}
			if(suc){
				assetManagerLocal.loadImmediately("package_local/" + name + ext, Texture.class, logoParameter);
				return assetManagerLocal.get("package_local/" + name + ext);
			}
		}




		try
		{
			throw new Exception("get logo failed"+logo.answer+ "   logoId: " + logo.logoId + "   packageId: "+ logo.packageId+ "  getAnswer? " + getAnswer);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The fallback call passes getAnswer as false, so the recursion stops after at most one
		// extra call.
		if(getAnswer)
			return getLogo(logo, false);
		return null;
	}
	
	/**
	 * Resolves each file the same way preLoadLogo does so the same paths are unloaded. Unlike
	 * preLoadLogo, it also runs on poor devices, where pictures may have come only from getLogo.
	 */
	public static void unloadLogo(Logo logo)
	{
		if(logo == null) return ;

		String name;
		String ext;
		boolean isLocal = isLocal(logo);
		if(!isLocal){
			name = logo.questionPic.split("\\.")[0];
			ext = ".webp";
			boolean suc = Gdx.files.internal("image/logo/" + name + ext).exists();
			if(!suc){
				ext = ".jpg";
				suc = Gdx.files.internal("image/logo/" + name+ext).exists();
			}
			if(suc){
				assetManager.unload("image/logo/" + name + ext);
			}

			name = logo.answerPic.split("\\.")[0];
			ext = ".webp";
			suc =  Gdx.files.internal("image/logo/" + name + ext).exists();
			if(!suc){
				ext = ".jpg";
				suc = Gdx.files.internal("image/logo/" + name+ext).exists();
			}
			if(suc){
				assetManager.unload("image/logo/" + name + ext);
			}
		}else{
			name = logo.questionPic.split("\\.")[0];
			ext = ".webp";
			boolean suc = Gdx.files.local("package_local/" + name + ext).exists();
			if(!suc){
				ext = ".jpg";
				suc = Gdx.files.local("package_local/" + name+ext).exists();
			}
			if(suc){
				assetManagerLocal.unload("package_local/" + name + ext);
			}
			name = logo.answerPic.split("\\.")[0];
			ext = ".webp";
			suc =  Gdx.files.local("package_local/" + name + ext).exists();
			if(!suc){
				ext = ".jpg";
				suc = Gdx.files.local("package_local/" + name+ext).exists();
			}
			if(suc){
				assetManagerLocal.unload("package_local/" + name + ext);
			}
		}
	}
	
	public static AssetManager getAssetManager()
	{
		return Resource.assetManager;
	}
	public static AssetManager getAssetManagerLocal()
	{
		return Resource.assetManagerLocal;
	}


	/**
	 * The local manager is disposed first. Both fields are then nulled, so a second call does
	 * nothing; any method that uses a manager will fail until init runs again.
	 */
	public static void dispose(){
		if(assetManagerLocal != null){
			assetManagerLocal.dispose();
			assetManagerLocal = null;
		}
		if(assetManager != null){
			assetManager.dispose();
			assetManager = null;
		}
	}

	/**
	 * Only local packages are checked; the rest return true at once. The atlas file must exist.
	 * After that, either FilesUtils already records the package as downloaded, or every region
	 * name in the atlas must exist as a .webp or .jpg file. Success is then recorded, so later
	 * calls take the quick path. Any exception yields false.
	 */
	public static boolean isPackageDownLoaded(int packId,int version){

		try{
			if(!isLocal(packId)){
				//云端的 不需要检测下载本地是否完毕  反正可以走缓存
				return true;
			}
			if(Gdx.files.local("package_local/" + "package"+packId+"-v" +version+".atlas").exists()){
				if(FilesUtils.isPackageDownloaded(packId,version)){
					return  true;
				}

				// every region of the atlas must exist as a .webp or .jpg file
				TextureAtlas.TextureAtlasData data = new TextureAtlas.TextureAtlasData(
						Gdx.files.local("package_local/" + "package"+packId+"-v" +version+".atlas"),
						Gdx.files.local("package_local/" + "package"+packId+"-v" +version+".webp"),false);
				int i = 0;
				for(i = 0; i < data.getRegions().size;i++){
					// Each region name is used directly as a file name under package_local; for
					// example, a region "q5" passes if package_local/q5.webp or
					// package_local/q5.jpg exists.
					TextureAtlas.TextureAtlasData.Region region = data.getRegions().get(i);
					String filePath = "package_local/" + region.name+".webp";
					if(Gdx.files.local(filePath).exists()){
						continue;
					}else{
						filePath = "package_local/" + region.name+".jpg";
						if(Gdx.files.local(filePath).exists()){
							continue;
						}else{
							return false;
						}
					}
				}

				FilesUtils.packageDownloaded(packId,version);
				return true;
			}else{
				return false;
			}

		}catch (Exception e){
			return false;
		}

	}
	


}
