/*
 * Sorts the device into poor or good from its screen size, model name, memory and API level, all
 * held in static fields that callers fill in before calling init_device.
 */
package com.jalnetor.game;

public class Configuration {
    public enum DeviceState {
        poor, good
    }

    public static DeviceState device_state = DeviceState.good;

    public static int screen_width = 720;
    public static int screen_height = 1080;
    public static int availableMem = 256;
    public static int APILevel = 14;
    public static String device_name = "";
    public static int ABType = 0;
    public static boolean showRate = false;
    public static boolean oldUpdateNew = false;

    public static void init_device() {
        device_state = DeviceState.good;

        // 800*480 is 384000 pixels; any smaller screen counts as poor.
        if(screen_width*screen_height<800*480)
            device_state = DeviceState.poor;
        if(device_name.equals("DROIDX") || device_name.equals("DROID X2") || device_name.equals("SCH-I679")) {
            device_state = DeviceState.poor;
        }

        // Low memory only counts on API levels below 19, and only with at most 540*720 = 388800
        // pixels.
        if(availableMem<256 && APILevel<19) {
            if(screen_width*screen_height<=540*720) {
                device_state = DeviceState.poor;
            }
        }

        System.out.println(availableMem);

        showRate = false;
    }
}
