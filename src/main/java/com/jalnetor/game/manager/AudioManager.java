/*
 * Maps each AudioType constant to a fixed ".ogg" file name and hands that name to the private
 * playSound helper. The music methods pass their calls straight through to AudioProcess, and the
 * enum at the end defines the set of sound keys callers may request.
 */
package com.jalnetor.game.manager;

import com.jalnetor.game.Resource.AudioProcess;

public class AudioManager {

    private static long slideDelatTime = 100;
    private static long slideStartTime;

    private static long winDeltaTime = 2500;
    private static long winTime;

    /**
     * Uses a volume of 1 and makes the same per-type file choice as the two-argument overload.
     */
    public static void PlaySound(AudioType audioPlayType) {
        PlaySound(audioPlayType, 1);
    }

    public static void PlaySound(AudioType audioPlayType, int volume) {
        // The switch has no default branch, so a constant without a case selects no file. A null
        // argument throws NullPointerException when Java switches on the enum.
        switch (audioPlayType) {
            case button:
                playSound("button.ogg");
                break;
            case letter:
                playSound("letter.ogg");
                break;
            case pass:
                playSound("pass.ogg");
                break;
            case reward:
                playSound("reward.ogg");
                break;
            case right:
                playSound("right.ogg");
                break;
            case wrong:
                playSound("wrong.ogg");
                break;

        }
    }

    private static void playMusic(String name) {
    }

    public static void pauseMusic(String name) {
        AudioProcess.pauseMusic(name);
    }

    public static void stopMusic(String name) {
        AudioProcess.stopMusic(name);
    }

    /**
     * Acts on every track AudioProcess holds, so no name is needed.
     */
    public static void stopAllMusic() {
        AudioProcess.stopAllMusic();
    }

    private static void playSound(String path) {
    }

    public enum AudioType {
        button, letter, pass, reward, right, wrong;
    }
}
