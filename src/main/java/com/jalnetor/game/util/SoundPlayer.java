/*
 * Plays music and sound effects looked up by asset name, gated by a music flag and a sound flag.
 * Two looping tracks are remembered by name so that repeated requests do not restart them: the
 * main track follows the music flag, and the second loop follows the sound flag. Most one-shot
 * effects play on a background executor, while pause, resume and stop act on both loops together.
 */
package com.jalnetor.game.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.jalnetor.game.Resource.Resource;

/**
 * 负责声音和音乐的播放
 */
public class SoundPlayer {
    /**
     * Name and handle of the main looping track; the name is kept even when the music flag
     * prevents the track from playing.
     */
    String musicplayingname;
    Music musicplaying;
    boolean music;
    boolean sound;
    /**
     * Runs one-shot effect playback off the calling thread, using up to ten worker threads.
     */
    private final AsyncExecutor asyncExecutor;


    public SoundPlayer(boolean music, boolean sound) {
        super();

        this.music = music;
        this.sound = sound;
        this.asyncExecutor = new AsyncExecutor(10);
    }

    public void loopMuisc(String str) {
        this.loopMuisc(str, Resource.getAssetManager());
    }

    public void loopMuisc(String str, AssetManager am) {
        // Requesting the current track again does nothing, so it keeps playing without restarting;
        // null or "" stops and clears the track.
        if (str != null && str.equals(this.musicplayingname)) return;

        if (this.musicplaying != null) {
            this.musicplaying.stop();
        }
        this.musicplayingname = str;
        if (this.musicplayingname != null && !this.musicplayingname.equals("")) {
            // The track must already be loaded in the given manager; when music is off it is
            // stored but not started.
            this.musicplaying = am.get(this.musicplayingname);
            if (!music)
                return;

            this.musicplaying.setVolume(3);
            this.musicplaying.setLooping(true);
            this.musicplaying.play();

        } else {
            this.musicplaying = null;
        }
    }

    public void playsound(final String sdstr) {
        if (!sound)
            return;
        {
            if (Resource.getAssetManager().isLoaded(sdstr)) {
                // Only the isLoaded check runs on the caller's thread; the lookup and play happen
                // later inside the task.
                asyncExecutor.submit(new AsyncTask<Void>() {
                    public Void call() {
                        ((Sound) Resource.getAssetManager().get(sdstr)).play(1.0f);
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Unlike the play methods, stopping is not gated by the sound flag.
     */
    public void stopsound(final String sdstr) {
        if (Resource.getAssetManager().isLoaded(sdstr)) {
            {
                asyncExecutor.submit(new AsyncTask<Void>() {
                    public Void call() {
                        ((Sound) Resource.getAssetManager().get(sdstr)).stop();
                        return null;
                    }
                });
            }
        }
    }

    /**
     * Plays synchronously so it can return the instance id from Sound.play, which stopSoundAs
     * takes; -1 means sound is off or the asset is not loaded.
     */
    public long playsoundAs(final String sdstr) {
        if (!sound)
            return -1;
        if (Resource.getAssetManager().isLoaded(sdstr)) {
            return ((Sound) Resource.getAssetManager()
                    .get(sdstr)).play(1.0f);
        }
        return -1;

    }

    public void playsound(final String sdstr, final float vol) {
        if (!sound)
            return;
        {
            if (Resource.getAssetManager().isLoaded(sdstr)) {
                asyncExecutor.submit(new AsyncTask<Void>() {
                    public Void call() {
                        ((Sound) Resource.getAssetManager().get(sdstr)).play(vol);
                        return null;
                    }
                });
            }

        }
    }

    public void playmusic(String musicName) {
        if (!sound)
            return;
        if (Resource.getAssetManager().isLoaded(musicName)) {
            ((Music) Resource.getAssetManager().get(musicName)).play();
        }
    }

    public void playsound(Sound sd, float volum) {
        if (!sound)
            return;

        sd.play(1.0f * volum);
    }

    Music loop2mus;
    String loop2str;

	public void changemusic(boolean music) {
		this.music = music;
		if (music) {
			if (musicplaying != null)
				musicplaying.play();
		} else {
			if (musicplaying != null)
				musicplaying.stop();
		}
	}

	/**
	 * The sound flag also governs the second looping track, so turning sound off stops that track
	 * as well as future effects.
	 */
	public void changesound(boolean sound) {
		this.sound = sound;
		if (sound) {
			if (loop2mus != null)
				loop2mus.play();
		} else {
			if (loop2mus != null)
				loop2mus.stop();
		}
	}

	/**
	 * Shared player, null until init is called.
	 */
	public static SoundPlayer instance;

	public static void init(boolean music, boolean sound) {
		instance = new SoundPlayer(music, sound);
	}

	int counter = 0;

	public void loop2(String str) {
		if (str != null && str.equals(loop2str)) {
			return;
		}
		if (loop2mus != null) {
			loop2mus.stop();
		}
		loop2str = str;
		if (loop2str != null && !loop2str.equals("")) {

			loop2mus = Resource.getAssetManager().get(loop2str);
			// With sound off the track is remembered but not started; changesound(true) or resume
			// plays it later.
			if (!sound) {
				return;
			}
			loop2mus.setVolume(1);
			loop2mus.setLooping(true);
			loop2mus.play();
		} else {
			loop2mus = null;
		}
	}

	public void pause() {
		if (musicplaying != null && musicplaying.isPlaying()) {
			musicplaying.pause();
		}
		if (loop2mus != null && loop2mus.isPlaying()) {
			loop2mus.pause();
		}

	}

	/**
	 * Restarts the music track when music is on and the loop2 track when sound is on.
	 */
	public void resume() {
		if (music && musicplaying != null) {
			musicplaying.play();
		}
		if (sound && loop2mus != null) {
			loop2mus.play();
		}
	}

	/**
	 * Both names are kept, so a later loopMuisc or loop2 call with the same name returns early and
	 * does not restart the track; resume or changemusic can restart it.
	 */
	public void stop() {
		if (musicplaying != null && musicplaying.isPlaying()) {
			musicplaying.stop();
		}
		if (loop2mus != null && loop2mus.isPlaying()) {
			loop2mus.stop();
		}
	}

	public void loopsound(final String sdstr) {
		if (!sound) {
			return;
		}
		if (Resource.getAssetManager().isLoaded(sdstr)) {
			((Sound) Resource.getAssetManager().get(sdstr)).loop();
		}
	}

	public void stopSoundAs(final String sdstr, final long id) {
		if (Resource.getAssetManager().isLoaded(sdstr)) {
			Sound sound = Resource.getAssetManager().get(sdstr);
			// Stops the given instance and then every instance of the same sound.
			sound.stop(id);
			sound.stop();
		}
	}
}
