package com.renvovo.jay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in its Robolectric host from the launcher on, following the intents that each screen
 * starts. The host's background threads are a queue that the test runs when it chooses.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final List<Runnable> background = new ArrayList<>();

    @Before
    public void queueBackgroundWork() {
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    /** Runs the queued background work, then what it posted to the main thread. */
    protected void runBackground() {
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts ActivityWelcome and follows it to the home screen. */
    protected ActivityHome startHome() {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        runBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return follow(welcome, ActivityHome.class);
    }

    /** Opens the activity that from has just started, with the intent it started it with. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
