/*
 * Drives the game without a GPU or a screen: each frame() is one onDrawFrame call followed by the
 * main looper moved on by the matching milliseconds. Every input, lifecycle step and alarm ends in
 * idle(), which also logs newly started activities, toasts and notifications. Unlike a device,
 * nothing renders between calls, so time in the game moves only as commands ask.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.elneria.logo.AndroidLauncher;
import com.google.android.gles_jni.GLImpl;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for a device's screen and fingers: starts AndroidLauncher under Robolectric, plays
 * GLSurfaceView's GL thread (frames of 1/60 s), touches and keys through the window, the activity's
 * lifecycle and AlarmManager; runs the start's command lines and prints what happens.
 */
public class Device {
    public static final float FRAME = 1 / 60f;
    private static final Field LAST_FRAME_TIME;

    static {
        try {
            LAST_FRAME_TIME = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            LAST_FRAME_TIME.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final GL10 gl = new GLImpl();
    private ActivityController<AndroidLauncher> controller;
    public AndroidLauncher activity;
    private AndroidGraphics graphics;
    private boolean paused;
    /** Another activity of the app started over the game (e.g. WikiActivity): it takes touches and keys. */
    private ActivityController<? extends Activity> front;
    /** Every activity the app started (Robolectric's queue of them is emptied into this). */
    public final List<Intent> started = new ArrayList<>();
    private int toasts;
    private final Set<Notification> notifications = Collections.newSetFromMap(new IdentityHashMap<>());
    private String lastError;
    /** Every uncaught exception reported, where it happened and what it was. */
    public final List<String> errors = new ArrayList<>();
    private long frameNo;

    /** Starts AndroidLauncher: onCreate to onResume, then the surface (create() and resize() run). */
    public Device launch() {
        GdxNativesLoader.disableNativesLoading = true;
        new SharedLibraryLoader().load("gdx");
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> report(t.getName(), e));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        paused = false;
        View view = graphics.getView();
        try {
            graphics.onSurfaceCreated(gl, null);
            graphics.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        } catch (Throwable e) {
            report("create", e);
        }
        idle();
        return this;
    }

    public Game game() {
        return (Game) activity.getApplicationListener();
    }

    /** One frame of 1/60 s (runnables, input, render), then the main looper's work of that time. */
    public void frame() {
        if (graphics != null) {
            try {
                // A device measures the real gap since the last frame; setting lastFrameTime here
                // makes libGDX's delta always exactly 1/60 s, however long the previous command
                // took.
                LAST_FRAME_TIME.setLong(graphics, System.nanoTime() - (long) (FRAME * 1e9));
                graphics.onDrawFrame(gl);
            } catch (Throwable e) {
                report("frame", e);
            }
        }
        frameNo++;
        // The looper clock moves in whole milliseconds: frames 1, 2 and 3 move it 16, 17 and 17 ms
        // (50/3=16, 100/3-16=17, 150/3-33=17), so every three frames add exactly 50 ms, where a
        // device's clock runs on its own.
        idle(frameNo * 50 / 3 - (frameNo - 1) * 50 / 3);
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Frames at 60 per second of real time (libGDX's Timer runs on real time). */
    public void waitSeconds(double seconds) {
        long start = System.nanoTime();
        for (int i = 0; i < Math.round(seconds * 60); i++) paced(start, i);
    }

    /** Frames at 60 per second until the condition holds; false after maxSeconds worth of frames. */
    public boolean until(BooleanSupplier condition, double maxSeconds) {
        long start = System.nanoTime();
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i >= maxSeconds * 60) return false;
            paced(start, i);
        }
        return true;
    }

    /** Frame i of a run that began at start, not before its time. */
    private void paced(long start, int i) {
        long ms = (start + (long) (i * FRAME * 1e9) - System.nanoTime()) / 1000000;
        try { if (ms > 0) Thread.sleep(ms); } catch (InterruptedException ignored) { }
        frame();
    }

    private void idle() {
        idle(0);
    }

    /** Runs the main looper's due work, its clock moved on by ms first. */
    private void idle(long ms) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        } catch (Throwable e) {
            report("main looper", e);
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(intent);
            out("activity started: " + describe(intent));
            // Only the first app activity is brought to the front; later ones are recorded in
            // started but not opened while front is set, unlike a device, which stacks them.
            if (front == null && intent.getComponent() != null && !intent.getComponent().getClassName().equals(AndroidLauncher.class.getName())) open(intent);
        }
        if (front != null && front.get().isFinishing()) {
            front.pause().stop().destroy();
            out(front.get().getClass().getSimpleName() + " closed");
            front = null;
            resume();
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
            if (notifications.add(n)) {
                out("notification posted: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT) + (n.contentIntent != null ? " (tap: " + describe(shadowOf(n.contentIntent).getSavedIntent()) + ")" : ""));
            }
        }
        if (graphics != null && activity.isFinishing()) destroy();
    }

    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) s.append(' ').append(key).append('=').append(extras.get(key));
        }
        return s.toString();
    }

    /** Starts the app's activity of the intent over the game, which pauses. */
    private void open(Intent intent) {
        try {
            pause();
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (Throwable e) {
            report("start " + intent.getComponent().getShortClassName(), e);
        }
    }

    private View decor() {
        return (front != null ? front.get() : activity).getWindow().getDecorView();
    }

    /** The activity finishes: pause, stop, destroy. A stand-in GL thread draws frames meanwhile,
     * because libGDX's onPause of a finishing activity waits for a frame to dispose the game. */
    private void destroy() {
        if (!activity.isFinishing()) activity.finish();
        AtomicBoolean done = new AtomicBoolean();
        AndroidGraphics g = graphics;
        Thread glThread = new Thread(() -> {
            while (!done.get()) {
                try {
                    g.onDrawFrame(gl);
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                } catch (Throwable e) {
                    report("frame", e);
                }
            }
        }, "device-GL");
        graphics = null;
        glThread.start();
        try {
            if (paused) controller.destroy();
            else controller.pause().stop().destroy();
        } finally {
            done.set(true);
            try { glThread.join(5000); } catch (InterruptedException ignored) { }
        }
        out("AndroidLauncher destroyed");
        idle();
    }

    /** Touch down and up at screen pixel x, y (origin top-left). */
    public void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(down, MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** Taps the centre of the first visible, touchable actor whose text (or a child label's) is text. */
    public boolean tap(String text) {
        for (Actor a : actors()) {
            if (touchable(a) && (text.equals(text(a)) || childText(a, text))) {
                Vector2 c = toScreen(a, a.getWidth() / 2, a.getHeight() / 2);
                tap(c.x, c.y);
                return true;
            }
        }
        out("no actor with text \"" + text + "\"");
        return false;
    }

    /** A swipe from x1, y1 to x2, y2 in ten moves, a frame each. */
    public void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        for (int i = 1; i <= 10; i++) {
            touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            frame();
        }
        touch(down, MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    private void touch(long downTime, int action, float x, float y) {
        if (graphics == null) return;
        // One pointer only, with meta state 0, so multi-touch gestures such as a pinch cannot be
        // played.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        decor().dispatchTouchEvent(e);
        e.recycle();
    }

    public void back() {
        key(Input.Keys.BACK);
    }

    /** A key by its libGDX Keys name (libGDX's key codes are Android's). */
    public void key(String name) {
        try {
            key(Input.Keys.class.getField(name.toUpperCase()).getInt(null));
        } catch (ReflectiveOperationException e) {
            int code = Input.Keys.valueOf(name);
            if (code < 0) out("no key " + name);
            else key(code);
        }
    }

    public void key(int keyCode) {
        if (graphics == null) return;
        View decor = decor();
        // Down and up go out at once with no repeat, so a key is never held.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    /** The current libGDX Screen class and the resumed activity. */
    public String screen() {
        Object screen = graphics == null ? null : game().getScreen();
        Collection<Activity> resumed = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED);
        StringBuilder s = new StringBuilder("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()) + ", resumed:");
        for (Activity a : resumed) s.append(' ').append(a.getClass().getSimpleName());
        if (resumed.isEmpty()) s.append(" none");
        return s.toString();
    }

    /** The current screen's stage (every screen has getStage()), or null. */
    public com.badlogic.gdx.scenes.scene2d.Stage stage() {
        try {
            Object screen = game().getScreen();
            return (com.badlogic.gdx.scenes.scene2d.Stage) screen.getClass().getMethod("getStage").invoke(screen);
        } catch (Exception e) {
            return null;
        }
    }

    /** Every visible actor of the stage, parents before children. */
    public List<Actor> actors() {
        List<Actor> list = new ArrayList<>();
        com.badlogic.gdx.scenes.scene2d.Stage stage = graphics == null ? null : stage();
        if (stage != null) for (Actor a : stage.getRoot().getChildren()) collect(a, list);
        return list;
    }

    private static void collect(Actor a, List<Actor> list) {
        if (!a.isVisible()) return;
        list.add(a);
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) collect(c, list);
    }

    /** Touchable itself, and no parent disabled. */
    public static boolean touchable(Actor a) {
        if (a.getTouchable() != Touchable.enabled) return false;
        for (Group p = a.getParent(); p != null; p = p.getParent()) if (p.getTouchable() == Touchable.disabled) return false;
        return true;
    }

    public static String text(Actor a) {
        if (a instanceof Label) return ((Label) a).getText().toString();
        if (a instanceof TextButton) return ((TextButton) a).getText().toString();
        return null;
    }

    private static boolean childText(Actor a, String text) {
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) if (c.isVisible() && text.equals(text(c))) return true;
        return false;
    }

    /** A point of the actor in screen pixels (origin top-left). */
    public Vector2 toScreen(Actor a, float x, float y) {
        return a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(x, y)));
    }

    /** Every visible actor: class, name, text, bounds in screen px, touchable. */
    public String dump() {
        StringBuilder s = new StringBuilder();
        for (Actor a : actors()) {
            int depth = 0;
            for (Group p = a.getParent(); p.getParent() != null; p = p.getParent()) depth++;
            Vector2 p1 = toScreen(a, 0, 0), p2 = toScreen(a, a.getWidth(), a.getHeight());
            String cls = a.getClass().getName();
            s.append(String.join("", Collections.nCopies(depth, "  "))).append(cls.substring(cls.lastIndexOf('.') + 1));
            if (a.getName() != null) s.append(" name=").append(a.getName());
            if (text(a) != null) s.append(" \"").append(text(a)).append('"');
            s.append(String.format(" [%d,%d %dx%d]", Math.round(Math.min(p1.x, p2.x)), Math.round(Math.min(p1.y, p2.y)),
                    Math.round(Math.abs(p2.x - p1.x)), Math.round(Math.abs(p2.y - p1.y))));
            s.append(touchable(a) ? " touchable\n" : "\n");
        }
        return s.toString();
    }

    /** onPause and onStop, as when the device leaves the app. */
    public void pause() {
        if (graphics == null || paused) return;
        controller.pause().stop();
        paused = true;
        idle();
    }

    /** onRestart, onStart and onResume, as when the device comes back to the app. */
    public void resume() {
        if (graphics == null || !paused) return;
        controller.restart().resume();
        paused = false;
        frame();
    }

    /** Finishes the activity and starts AndroidLauncher again; storage is kept. */
    public void restart() {
        if (graphics != null) destroy();
        launch();
    }

    /** Fires the next alarm AlarmManager holds. */
    public void alarm() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        if (alarm == null) {
            out("no alarm");
            return;
        }
        out("alarm fired: " + (alarm.operation != null ? describe(shadowOf(alarm.operation).getSavedIntent()) : alarm.getTag()));
        // An alarm goes off only when this is called, whatever its trigger time; a device fires it
        // when that time comes.
        shadowOf(am).fireAlarm(alarm);
        idle();
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static final Pattern WORDS = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    /** Runs one command line; false after quit. */
    public boolean run(String line) {
        List<String> w = new ArrayList<>();
        Matcher m = WORDS.matcher(line);
        while (m.find()) w.add(m.group(1) != null ? m.group(1) : m.group(2));
        if (w.isEmpty() || w.get(0).startsWith("#")) return true;
        out("> " + line.trim());
        try {
            switch (w.get(0)) {
                case "frames": frames(Integer.parseInt(w.get(1))); break;
                case "wait": waitSeconds(Double.parseDouble(w.get(1))); break;
                case "tap":
                    if (w.size() > 2) tap(Float.parseFloat(w.get(1)), Float.parseFloat(w.get(2)));
                    else tap(w.get(1));
                    break;
                case "drag": drag(Float.parseFloat(w.get(1)), Float.parseFloat(w.get(2)), Float.parseFloat(w.get(3)), Float.parseFloat(w.get(4))); break;
                case "back": back(); break;
                case "key": key(w.get(1)); break;
                case "screen": out(screen()); break;
                case "dump": System.out.print(dump()); break;
                case "pause": pause(); break;
                case "resume": resume(); break;
                case "restart": restart(); break;
                case "alarm": alarm(); break;
                case "quit": return false;
                default: out("unknown command: " + w.get(0));
            }
        } catch (RuntimeException e) {
            report(w.get(0), e);
        }
        return true;
    }

    private void report(String where, Throwable e) {
        String key = where + e;
        if (key.equals(lastError)) return;
        lastError = key;
        errors.add(where + ": " + e);
        out("exception in " + where + ": " + e);
        StackTraceElement[] trace = e.getStackTrace();
        for (int i = 0; i < Math.min(8, trace.length); i++) out("    at " + trace[i]);
        for (Throwable c = e.getCause(); c != null; c = c.getCause()) out("  caused by: " + c + (c.getStackTrace().length > 0 ? " at " + c.getStackTrace()[0] : ""));
    }

    private static void out(String s) {
        System.out.println(s);
    }
}
