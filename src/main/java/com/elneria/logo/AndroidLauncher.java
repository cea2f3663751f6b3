/*
 * Starts the game on Android. onCreate first registers a connectivity receiver and records the
 * screen size, free memory, model and API level in Configuration. It then assigns an A/B group and
 * starts Flurry, so Configuration already holds the device data and ABType when MainGame is built.
 * Next it builds the render configuration and passes the game, wired to a DoodleHelperAndroid and
 * the receiver, to initialize. Later callbacks save game data on pause, open a Flurry session on
 * start, reschedule notifications on stop and unregister the receiver on destroy.
 */
package com.elneria.logo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.jalnetor.game.Configuration;
import com.jalnetor.game.MainGame;
import com.jalnetor.game.util.FilesUtils;
import com.elneria.logo.common.DoodleActivity;
import com.elneria.logo.common.DoodleHelperAndroid;
import com.elneria.logo.common.NotificationUtil;

import java.util.Random;

public class AndroidLauncher extends DoodleActivity {
    /**
     * Registered for connectivity broadcasts in onCreate, handed to MainGame so the game sees the
     * same instance, and unregistered in onDestroy.
     */
    private NetWorksListener networkChangeReceiver;
    private IntentFilter intentFilter;
    private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
    private DoodleHelperAndroid doodleHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetWorksListener();
        // A failed registration is swallowed, so startup goes on without network-change updates.
        try {
            this.registerReceiver(networkChangeReceiver, intentFilter);
        } catch (Exception e) {
        }

        initDevice();
        flurryInit();

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Asks for 2x multisampling by default; the two device models checked next get 0.
        config.numSamples = 2;


        if (android.os.Build.MODEL.equals("MediaPad 10 FHD") || android.os.Build.MODEL.equals("MT25i")) {
            config.numSamples = 0;
        }

        // Only a good device state asks for 8 bits per colour channel; any other state keeps the
        // library's default colour depth.
        if (Configuration.device_state == Configuration.DeviceState.good) {
            config.r = 8;
            config.g = 8;
            config.b = 8;
        }
        // Immersive mode hides the system bars, and the wakelock keeps the screen on while the
        // game runs.
        config.useImmersiveMode = true;
        config.useWakelock = true;
        doodleHelper = new DoodleHelperAndroid(this);
        MainGame game = new MainGame(doodleHelper, networkChangeReceiver);
        initialize(game, config);
        // Stores the game in DoodleActivity's static field so getMainGame can return it.
        setMainGame(game);

        // The Facebook SDK starts only above API 15, and any exception it throws is ignored so the
        // launch still completes.
        if (android.os.Build.VERSION.SDK_INT > 15) {
            try {
                FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
                FacebookSdk.sdkInitialize(getApplicationContext());
                AppEventsLogger.activateApp(this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Game data is saved on every pause, so progress is written whenever the app leaves the
        // foreground.
        FilesUtils.saveData();
    }


    /**
     * Picks the A/B group and tags Flurry with it. On a first run the group is a random 0 or 1.
     * After a version change oldUpdateNew is set and the group stays -1. On the same version the
     * stored group is reused, or -1 if none was stored. For example, an upgrading user gets -1,
     * which is written back, so later launches of that version also read -1.
     */
    private void flurryInit() {

        //For ABTest
        PackageManager manager = getPackageManager();
        String version;
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Used when package info is unavailable, and stored as the version like any real name.
            version = "Unkown";
        }
        SharedPreferences preferences = getSharedPreferences("ab_data", Context.MODE_PRIVATE);
        String old_version = preferences.getString("version", null);
        SharedPreferences.Editor editor = preferences.edit();
        // A null stored version means nothing has been saved under "ab_data" yet.
        boolean firstTime = old_version == null;
        int type = -1;
        if (firstTime) {
            //first install new version, give user  random type
            Random random = new Random();
            type = random.nextInt(2);
        } else {

            if (!old_version.equals(version)) {
                //old version  update new version
                Configuration.oldUpdateNew = true;
            } else {
                int olt_type = preferences.getInt(ABTest_CurType_Key, -1);
                if (olt_type != -1) {
                    type = olt_type;
                }
            }

        }
        editor.putString("version", version);
        editor.putInt(ABTest_CurType_Key, type);
        // commit writes synchronously, so the version and group are on disk before ABType is
        // published.
        editor.commit();
        Configuration.ABType= type;
        System.out.println("Configuration ABType  -->"+type);
        //发送日志统计
        if (type == 0) {
            FlurryAgent.setVersionName(version + "-a");
            System.out.println("Flurry version  name  -->"+version+"-a");
        } else if (type == 1) {
            FlurryAgent.setVersionName(version + "-b");
            System.out.println("Flurry version  name  -->"+version+"-b");
        } else {
            FlurryAgent.setVersionName(version);
            System.out.println("Flurry version  name  -->"+version);
        }

        // The version name is set above, before the agent is built with FLURRY_ID and its logging
        // turned off.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, FLURRY_ID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Opens a Flurry session each time the activity starts; the matching end call is in
            // onLocalVoiceInteractionStopped.
            FlurryAgent.onStartSession(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        super.onLocalVoiceInteractionStopped();
        try {
            FlurryAgent.onEndSession(this);
        } catch (Exception e) {
        }
    }

    public void setNotificationAlarm() {
        // Clears all scheduled notifications first, then adds them back only while
        // FilesUtils.isNoti is set, so turning the flag off leaves none.
        NotificationUtil.cancelAll(this);
        if (FilesUtils.isNoti) {
            NotificationUtil.add(this);
        }
    }

    @Override
    protected void onStop() {
        System.out.println("stop");
        // Runs before super.onStop, every time the activity stops.
        setNotificationAlarm();
        super.onStop();
    }

    private void initDevice() {
        // screen size, available memory and API level
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Configuration.screen_width = dm.widthPixels;
        Configuration.screen_height = dm.heightPixels;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        Configuration.device_name = android.os.Build.MODEL;
        // availMem is in bytes and is divided by 1,000,000 to give decimal megabytes, e.g.
        // 1,500,000,000 bytes becomes 1500.
        Configuration.availableMem = (int) (mi.availMem / 1000000f);
        Configuration.APILevel = android.os.Build.VERSION.SDK_INT;
        // Runs after all fields above are set, so init_device sees this device's values.
        com.jalnetor.game.Configuration.init_device();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch and key events first move focus to the game view and are then dispatched as usual.
        graphics.getView().requestFocus();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        graphics.getView().requestFocus();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped in a try because unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered, as happens when registration failed in onCreate.
        try {
            unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Preference key, in the "ab_data" file, for the stored A/B group.
     */
    private static final String ABTest_CurType_Key = "ABTest_CurType_Key";

}
