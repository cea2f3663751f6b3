/*
 * Tagged logging through the libGDX logger, or to standard output while Gdx.app is null; log
 * prints only while the static flag is set, and e always prints.
 */
package com.jalnetor.game.util;

import com.badlogic.gdx.Gdx;

public class Log {

	public static boolean log;

	public static void log(String tag, String info) {
		if (log) {
			if (Gdx.app != null) {
				Gdx.app.log(tag, info);
			} else {
				System.out.println(tag + ":  " + info);
			}
		}
	}

	public static void e(String tag, String info) {
		if (Gdx.app != null) {
			Gdx.app.log(tag, info);
		} else {
			System.out.println(tag + ":  " + info);
		}
	}

}
