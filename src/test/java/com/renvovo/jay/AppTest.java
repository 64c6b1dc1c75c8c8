package com.renvovo.jay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvovo.jay.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Runs the app in its Robolectric host from the launcher on, following the intents that each screen
 * starts. The host's background threads are a queue that the test runs when it chooses.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Runnables that AsyncTasks hand to the host's executor. None of them runs until
     * runBackground.
     */
    protected final List<Runnable> background = new ArrayList<>();

    @Before
    public void queueBackgroundWork() {
        // This is set before each test, so AsyncTasks started during activity setup are queued
        // rather than run at once.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    /**
     * Leaves the device's storage as new: Constant keeps the first test's external storage path,
     * so the app's folders would otherwise outlive the test.
     */
    @After
    public void clearStorage() throws IOException {
        Path home = new File(Constant.DIR_HOME).toPath();
        if (Files.exists(home)) {
            try (Stream<Path> files = Files.walk(home)) {
                // Reverse order puts every file before its folder, so each folder is already empty
                // when it is deleted.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    /** Runs the queued background work, then what it posted to the main thread. */
    protected void runBackground() {
        while (!background.isEmpty()) {
            // Work run here may queue more work. The loop drains in queue order until nothing is
            // left.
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
        // Advances the main looper by 2000 ms, so main-thread work posted with a delay of up to
        // that length runs before the home screen is followed.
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
        // getNextStartedActivity consumes the intent, so each started activity can be followed
        // only once.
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

    protected static boolean logged(String message) {
        // This is a prefix match, so a log message with more text after the given one still
        // counts.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(message));
    }

    /** The home pager's page at position, once it is the current page. */
    protected static View page(ActivityHome home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        // Passing false skips the scroll animation, so the page is in place after one idle.
        pager.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager also keeps neighbouring pages as children. The page shown is the child
            // whose left edge equals the scroll position.
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page is shown at " + position);
    }

    /** The same page, checked to show the album of that name. */
    protected static View page(ActivityHome home, int position, String albumName) {
        View page = page(home, position);
        assertEquals(albumName, ((TextView) page.findViewById(R.id.album_name)).getText().toString());
        return page;
    }

    /** The songs list of the first album, opened from its home page. */
    protected ActivityListSongs openSongs() {
        ActivityHome home = startHome();
        click(page(home, 0, "Morning Tide").findViewById(R.id.btn_enter));
        return follow(home, ActivityListSongs.class);
    }

    protected static View row(ActivityListSongs songs, int position) {
        ListView list = songs.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    protected static AlertDialog openPlayDialog(ActivityListSongs songs, int position) {
        click(row(songs, position).findViewById(R.id.btn_big_play));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
