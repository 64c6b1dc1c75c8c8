/*
 * Checks the web screen opened from the first song's row. The screen loads the song's page, titles
 * itself with the song's name and shows a progress bar. Its toolbar moves through the web view's
 * history, and its title buttons open the website or go back. The host's web view takes no real
 * network, so tests fill its history and report progress by hand.
 */
package com.renvovo.jay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class ShowTest extends AppTest {

    /**
     * The first song's page address, as held in the database; the home button returns to it.
     */
    private static final String SONG_PAGE = "http://baike.baidu.com/view/2101.htm";

    /** The first song's web page, opened from its row of the songs list. */
    private ActivityShow openSongPage() {
        // Each test starts again from the launcher, through the first album's songs list.
        ActivityListSongs songs = openSongs();
        click(row(songs, 0).findViewById(R.id.btn_big_web));
        return follow(songs, ActivityShow.class);
    }

    private static ShadowWebView web(ActivityShow show) {
        return shadowOf((WebView) show.findViewById(R.id.webview));
    }

    @Test
    public void loadsThePageWithItsTitleAndProgressUntilLoaded() {
        ActivityShow show = openSongPage();
        // The song's page is loaded when the screen starts, and the song's name becomes the title.
        assertEquals(SONG_PAGE, web(show).getLastLoadedUrl());
        assertEquals("Harbour Lights", ((TextView) show.findViewById(R.id.title_show_txt)).getText().toString());
        View progress = show.findViewById(R.id.pb_show);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The host reports the page loaded
        web(show).getWebChromeClient().onProgressChanged((WebView) show.findViewById(R.id.webview), 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void toolbarGoesBackForwardRefreshesAndHome() {
        ActivityShow show = openSongPage();
        ShadowWebView web = web(show);
        // The host's history after a link on the page was followed
        String link = "http://baike.baidu.com/view/link.htm";
        // Two entries stand for the song's page and one link followed from it; the current entry
        // is the link.
        web.pushEntryToHistory(SONG_PAGE);
        web.pushEntryToHistory(link);

        // Back moves to the song's page and forward returns to the link; refresh loads the current
        // page again.
        click(show, R.id.wap_prev);
        assertEquals(SONG_PAGE, ((WebView) show.findViewById(R.id.webview)).getOriginalUrl());
        click(show, R.id.wap_next);
        assertEquals(link, ((WebView) show.findViewById(R.id.webview)).getOriginalUrl());
        click(show, R.id.wap_refresh);
        assertEquals(link, web.getLastLoadedUrl());
        // Home loads the song's page, whatever the history holds.
        click(show, R.id.wap_home);
        assertEquals(SONG_PAGE, web.getLastLoadedUrl());
    }

    @Test
    public void withNowhereToGoTheToolbarSaysSo() {
        ActivityShow show = openSongPage();
        // With an empty history, both buttons only show a toast.
        click(show, R.id.wap_prev);
        assertEquals(show.getString(R.string.wap_back_null), toast());
        click(show, R.id.wap_next);
        assertEquals(show.getString(R.string.wap_forward_null), toast());
        // Neither goBack nor goForward was called on the web view.
        assertEquals(0, web(show).getGoBackInvocations() + web(show).getGoForwardInvocations());
    }

    @Test
    public void titleOpensTheWebsiteAndGoesBack() {
        ActivityShow show = openSongPage();
        click(show, R.id.title_show_website);
        Intent website = started(show);
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(show.getString(R.string.link_website), website.getDataString());
        click(show, R.id.title_show_back);
        assertTrue(show.isFinishing());
    }
}
