/*
 * Checks the settings screen reached from the home title button: the in-app web screen for about
 * and forum, outside links, the update check, feedback, sharing and back. Each test opens a fresh
 * settings screen through openSettings, then checks the started intents that follow and started
 * take in order.
 */
package com.renvovo.jay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class SettingTest extends AppTest {

    /**
     * Goes through the home screen, since the settings screen is only reached from its title
     * button in these tests.
     */
    private ActivitySetting openSettings() {
        ActivityHome home = startHome();
        click(home, R.id.title_home_setting);
        return follow(home, ActivitySetting.class);
    }

    @Test
    public void aboutAndForumOpenInTheWebScreen() {
        ActivitySetting setting = openSettings();
        click(setting, R.id.item_about);
        ActivityShow about = follow(setting, ActivityShow.class);
        // The about page is a bundled asset, and the forum is a remote page; both pass their
        // address and title as extras.
        assertEquals("file:///android_asset/about.html", about.getIntent().getStringExtra("extra_string_url"));
        assertEquals(setting.getString(R.string.show_about), about.getIntent().getStringExtra("extra_string_title"));

        click(setting, R.id.item_jay);
        ActivityShow forum = follow(setting, ActivityShow.class);
        assertEquals("http://m.jaycn.com/forum.php?mobile=yes", forum.getIntent().getStringExtra("extra_string_url"));
        assertEquals(setting.getString(R.string.item_jay), forum.getIntent().getStringExtra("extra_string_title"));
    }

    @Test
    public void linksOpenOutsideTheApp() {
        ActivitySetting setting = openSettings();
        click(setting, R.id.item_more);
        // Each link is a plain VIEW intent whose data is the address in the string resource.
        assertView(started(setting), setting.getString(R.string.link_more));
        click(setting, R.id.title_setting_website);
        assertView(started(setting), setting.getString(R.string.link_website));
    }

    /**
     * Checks only the action and data; the intent's other fields are left unchecked.
     */
    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void updateCheckAnswersThatThisIsTheNewestVersion() {
        ActivitySetting setting = openSettings();
        // The click is made without idling, so the first toast is read before anything posted to
        // the main thread runs.
        setting.findViewById(R.id.item_update).performClick();
        assertEquals(setting.getString(R.string.update_txt), toast());
        // Running the posted work replaces the toast with the newest-version message.
        idle();
        assertEquals(setting.getString(R.string.update_new), toast());
    }

    @Test
    public void feedbackShareAndBack() {
        ActivitySetting setting = openSettings();
        click(setting, R.id.item_feedback);
        // Feedback from settings writes the same log lines as the home screen's button.
        assertTrue(logged("onEvent clickFeedbackBtn"));
        assertTrue(logged("openUmengFeedbackSDK"));

        click(setting, R.id.item_good);
        assertEquals(setting.getString(R.string.share_toast_tips), toast());
        // The share button starts a chooser whose wrapped intent is the SEND intent.
        Intent share = started(setting).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(setting.getString(R.string.good_info), share.getStringExtra(Intent.EXTRA_TEXT));

        click(setting, R.id.title_setting_back);
        assertTrue(setting.isFinishing());
    }
}
