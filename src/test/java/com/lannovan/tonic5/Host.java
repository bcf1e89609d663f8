package com.lannovan.tonic5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's part that Robolectric lacks: media for MediaPlayer, time for the AsyncTasks and the
 * looper, and a look at the screen. Nothing of the app is made here.
 */
public class Host {

    /** Lets MediaPlayer.create find the level music, as a phone's media framework would. */
    public static void setUpMedia() {
        // Every data source reports a length of 1000 ms and no preparation delay, so
        // MediaPlayer.create succeeds for any resource.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the activity that the manifest names as the launcher, as a phone's home screen does. */
    public static Activity startLauncher() throws Exception {
        setUpMedia();
        // A phone's screen is in touch mode, where buttons take no focus from keys.
        ReflectionHelpers.<Instrumentation>callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getInstrumentation")
                .setInTouchMode(true);
        Context app = RuntimeEnvironment.getApplication();
        // This is null if the manifest names no launcher activity, and start would then fail on
        // getComponent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /** Builds and shows the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component. The class is loaded by that name so the
        // controller builds the real activity type.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible before anything looks
        // at its views.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Lets background work finish and runs what it handed to the main thread. */
    public static void idle() {
        // Ten rounds of 20 ms give real background threads time to post their results, and each
        // round drains the main looper. Work needing much more than about 200 ms may still be
        // running on return.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and skips the final drain.
                return;
            }
        }
        // A last drain for anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays from the title as a player would: Play, a dictionary, a level; then lets Tonic5's
     * loader finish and starts the activity it asked for.
     */
    public static Activity startGame(Activity title, int dictId, int levelId) throws Exception {
        title.findViewById(R.id.play_button).performClick();
        title.findViewById(dictId).performClick();
        title.findViewById(levelId).performClick();
        Intent started = null;
        // Up to 100 idle rounds, about 20 s of sleeping. If no activity was started, started stays
        // null and start fails on it.
        for (int i = 0; i < 100 && started == null; i++) {
            idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return start(started);
    }

    /** Sends one touch action to a view, in the view's own coordinates. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant. The last argument is the meta state, here
        // no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool once dispatched, so the view must not keep it.
        event.recycle();
    }

    /** Presses and releases one hardware key. */
    public static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Waits out the title's start-up pause (about 2 s) and runs what follows it. */
    public static void waitForStartUp() throws InterruptedException {
        // 2.3 s leaves about 0.3 s of margin over the pause. The idle that follows runs what the
        // pause posted.
        Thread.sleep(2300);
        idle();
    }

    /** Draws a view tree as the screen shows it and writes it to a PNG file. */
    public static File screenshot(View root, String path) throws IOException {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        // Creates the folders the path names. A bare file name has no parent, and getParentFile
        // would then return null.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
