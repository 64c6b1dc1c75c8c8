/*
 * Checks the home screen: first-run tips, starring an album, the two-step back exit, the title
 * buttons and entering an album. Each test starts the app afresh through startHome. Back on the
 * home screen can end the process, so pressBackExits lets the test see that exit happen without
 * the JVM stopping.
 */
package com.renvovo.jay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.renvovo.jay.utils.SetKeyManager;

import org.junit.Test;

import java.security.Permission;

public class HomeTest extends AppTest {

    /**
     * The home screen's album pager, looked up afresh on each call.
     */
    private static ViewPager pager(ActivityHome home) {
        return (ViewPager) home.findViewById(R.id.viewPager);
    }

    /**
     * Visibility of the tips strip, compared with View.VISIBLE or View.GONE.
     */
    private static int tips(ActivityHome home) {
        return home.findViewById(R.id.lin_tips).getVisibility();
    }

    /** Presses back, with System.exit blocked so that the test goes on. */
    @SuppressWarnings("removal")
    private static boolean pressBackExits(ActivityHome home) {
        // The current manager is kept so that finally can put it back even when back ends in an
        // exit.
        SecurityManager before = System.getSecurityManager();
        // Every permission is allowed except exit, which throws instead, so the caller learns that
        // System.exit was reached.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // False means back returned normally; true means it reached System.exit.
        try {
            home.onBackPressed();
            return false;
        } catch (SecurityException exited) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void firstRunShowsTipsUntilThePageChanges() {
        ActivityHome home = startHome();
        assertEquals(View.VISIBLE, tips(home));
        // The fixed first-run page is past the last album, so the pager shows the last one
        assertEquals(2, pager(home).getCurrentItem());
        pager(home).setCurrentItem(0);
        idle();
        assertEquals(View.GONE, tips(home));
    }

    @Test
    public void starredAlbumOpensAfterExitWithoutTips() {
        ActivityHome home = startHome();
        // Starring the second album saves it, so the next start opens on position 1.
        click(page(home, 1, "City of Lanterns").findViewById(R.id.btn_star));
        assertEquals(home.getString(R.string.tips_like), toast());

        // The first back only warns with a toast; the activity stays open and the used flag is
        // still unset.
        assertFalse(pressBackExits(home));
        assertEquals(home.getString(R.string.tips_exit), toast());
        assertFalse(home.isFinishing());
        assertFalse(new SetKeyManager(home).getUsedFlag());

        // The second back finishes the activity, sets the used flag and then reaches System.exit.
        assertTrue(pressBackExits(home));
        assertTrue(home.isFinishing());
        assertTrue(new SetKeyManager(home).getUsedFlag());

        // With the flag set, the next start skips the tips and opens on the starred album.
        ActivityHome again = startHome();
        assertEquals(View.GONE, tips(again));
        assertEquals(1, pager(again).getCurrentItem());
    }

    @Test
    public void titleButtonsShareGiveFeedbackAndOpenSettings() {
        ActivityHome home = startHome();
        click(home, R.id.title_home_share);
        assertEquals(home.getString(R.string.share_toast_tips), toast());
        Intent chooser = started(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.good_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(home.getString(R.string.good_info), share.getStringExtra(Intent.EXTRA_TEXT));

        click(home, R.id.title_home_feedback);
        // Feedback is checked through the log lines it writes.
        assertTrue(logged("onEvent clickFeedbackBtn"));
        assertTrue(logged("openUmengFeedbackSDK"));

        click(home, R.id.title_home_setting);
        // follow takes the next started intent, so each of the two follows checks its own start:
        // one from the title button and one from the menu key.
        follow(home, ActivitySetting.class);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        follow(home, ActivitySetting.class);
    }

    @Test
    public void enterOpensTheAlbumsSongs() {
        ActivityHome home = startHome();
        click(page(home, 0, "Morning Tide").findViewById(R.id.btn_enter));
        Intent intent = started(home);
        assertEquals(ActivityListSongs.class.getName(), intent.getComponent().getClassName());
        // Album 1's values from the database go out as extras: its id, its name, its cached image
        // path and its web page.
        assertEquals(1, intent.getIntExtra("extra_album_id", 0));
        assertEquals("Morning Tide", intent.getStringExtra("extra_album_name"));
        assertTrue(intent.getStringExtra("extra_album_pic").endsWith("/.Cache/album_1.png"));
        assertEquals("http://baike.baidu.com/view/1001.htm", intent.getStringExtra("extra_album_baike"));
    }
}
