/*
 * Thin logging wrappers: the untagged overloads print straight to standard output, while the
 * tagged ones go through the libGDX application logger at info, error and debug levels.
 */
package com.jalnetor.game.util;

import com.badlogic.gdx.Gdx;

public class Debug {

    public static void log(String s) {

        System.out.println(s);
    }

    public static void log(float s) {

        System.out.println(s + "");
    }

    public static void log(int s) {

        System.out.println(s + "");
    }

    public static void log(String tag, String info) {
        Gdx.app.log(tag, info);
    }

    public static void e(String tag, String info) {
        Gdx.app.error(tag, info);

    }

    public static void debug(String tag, String info) {
        Gdx.app.debug(tag, info);
    }

}
