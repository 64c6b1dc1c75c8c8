/*
 * Drives the listen screen of the first song against a local song server. Setup points the HTTP
 * proxy at that server, so the song's address is served from songFolder. It also sets storage as
 * mounted and makes every player report a one-second song. Each test either serves the song file,
 * saves it straight into the music folder or leaves both out. It then opens the screen through the
 * songs list's play dialog and runs the queued download when it chooses. Players are collected as
 * they are created, so players.get(0) is the screen's player.
 */
package com.renvovo.jay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvovo.jay.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import songhost.SongServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ListenTest extends AppTest {

    /**
     * Only the length and the bytes as written matter; the saved file is compared with them byte
     * for byte.
     */
    private static final byte[] SONG = new byte[3000];

    @Rule
    public TemporaryFolder songFolder = new TemporaryFolder();

    private SongServer server;
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void startSongServerAndDevice() throws Exception {
        // The server serves files from songFolder.
        server = new SongServer(songFolder.getRoot(), 0);
        // HTTP requests made in the test JVM go through this proxy, so the song's host never has
        // to exist; the properties are cleared after each test.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        // The device's part: storage mounted, and the player knows songs of one second
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each data source reports a duration of 1000 ms and no preparation delay, so two seconds
        // of main-looper time carry a started song to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Gives the tests a handle on each player the screen creates, in the order it creates
        // them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void stopSongServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private void serveFirstSong() throws Exception {
        // The file's path under the folder mirrors the path of the first song's address, so the
        // proxied request finds it.
        File song = new File(songFolder.getRoot(), "media/JayChou/song_101.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), SONG);
    }

    /** The listen screen of the first album's first song, opened from the songs list's play dialog. */
    private ActivityListen openListen() {
        ActivityListSongs songs = openSongs();
        // The dialog's download button leads to the listen screen.
        click(openPlayDialog(songs, 0).findViewById(R.id.btn_listen_down));
        return follow(songs, ActivityListen.class);
    }

    private static String status(ActivityListen listen) {
        return ((TextView) listen.findViewById(R.id.play_status)).getText().toString();
    }

    private static int controlImage(ActivityListen listen) {
        // Reads the resource id that the control's background drawable was created from, so play
        // and pause images can be told apart.
        return shadowOf(listen.findViewById(R.id.play_control).getBackground()).getCreatedFromResId();
    }

    private static File savedSong() {
        // The first song's name plus .mp3 in the app's music folder, where a download is saved.
        return new File(Constant.DIR_MUSIC + "Harbour Lights.mp3");
    }

    private static void saveSong() throws IOException {
        savedSong().getParentFile().mkdirs();
        Files.write(savedSong().toPath(), SONG);
    }

    @Test
    public void downloadsWithProgressThenPlaysAndPauses() throws Exception {
        serveFirstSong();
        ActivityListen listen = openListen();
        assertEquals(listen.getString(R.string.play_download), status(listen));
        // The download is queued and has not started until this runs, so the status above is still
        // the downloading text.
        runBackground();

        assertArrayEquals(SONG, Files.readAllBytes(savedSong().toPath()));
        // All 3000 of 3000 bytes received shows as 100.00%.
        assertEquals("100.00%", ((TextView) listen.findViewById(R.id.play_down_size)).getText().toString());
        assertEquals(listen.getString(R.string.play_down_ok), toast());
        assertEquals(listen.getString(R.string.play_wait), status(listen));
        assertEquals(View.VISIBLE, listen.findViewById(R.id.play_control).getVisibility());

        click(listen, R.id.play_control);
        assertTrue(players.get(0).isPlaying());
        assertEquals(listen.getString(R.string.play_ing), status(listen));
        assertEquals(R.drawable.btn_pause, controlImage(listen));
        click(listen, R.id.play_control);
        assertFalse(players.get(0).isPlaying());
        assertEquals(listen.getString(R.string.play_pause), status(listen));
        assertEquals(R.drawable.btn_play, controlImage(listen));
    }

    @Test
    public void savedSongPlaysWithoutDownloadToItsEndAndAgain() throws Exception {
        saveSong();
        ActivityListen listen = openListen();
        // A song already saved starts no download, so nothing is queued and the progress text
        // stays hidden.
        assertTrue(background.isEmpty());
        assertEquals(listen.getString(R.string.play_wait), status(listen));
        assertEquals(View.GONE, listen.findViewById(R.id.play_down_size).getVisibility());

        click(listen, R.id.play_control);
        // Two seconds pass the one-second song's end, so completion resets the status to done and
        // the control to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(players.get(0).isPlaying());
        assertEquals(listen.getString(R.string.play_done), status(listen));
        assertEquals(R.drawable.btn_play, controlImage(listen));
        click(listen, R.id.play_control);
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void unreadableSavedSongOffersNoPlay() throws Exception {
        saveSong();
        // The player fails to open the saved file, so the screen hides the control and shows the
        // failure status.
        ShadowMediaPlayer.addException(DataSource.toDataSource(savedSong().getAbsolutePath()), new IOException("unreadable"));
        ActivityListen listen = openListen();
        assertEquals(View.GONE, listen.findViewById(R.id.play_control).getVisibility());
        assertEquals(listen.getString(R.string.play_fail), status(listen));
    }

    @Test
    public void failedDownloadLeavesNoFileAndBackWorks() {
        // Nothing is served at the song's path, so the download fails and no file is left behind.
        ActivityListen listen = openListen();
        runBackground();
        assertEquals(listen.getString(R.string.play_down_fail), status(listen));
        assertFalse(savedSong().exists());

        // Back after the failure asks through a dialog; its negative button finishes the screen.
        listen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(listen.getString(R.string.tips_title), shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(listen.isFinishing());
    }

    @Test
    public void backWaitsForTheDownloadAndAsksWhilePlaying() throws Exception {
        serveFirstSong();
        ActivityListen listen = openListen();
        // While the download is still queued, back only shows a toast and keeps the screen open.
        click(listen, R.id.title_listen_back);
        assertEquals(listen.getString(R.string.tips_not_done), toast());
        assertFalse(listen.isFinishing());
        runBackground();

        // After the download, play is started; back while playing then offers to go on, and that
        // choice finishes the screen while the player keeps playing.
        click(listen, R.id.play_control);
        listen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(listen.getString(R.string.tips_goon), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(listen.isFinishing());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void stopEndsThePlayerAndBackWhenNotPlayingFinishes() throws Exception {
        serveFirstSong();
        ActivityListen listen = openListen();
        runBackground();
        click(listen, R.id.title_listen_website);
        Intent website = started(listen);
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(listen.getString(R.string.link_website), website.getDataString());

        click(listen, R.id.play_control);
        click(listen, R.id.title_listen_back);
        // The negative choice finishes the screen and ends the player, whose state becomes END.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(listen.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // The first screen saved the song, so this one opens without playing, and back finishes it
        // at once with no dialog.
        ActivityListen again = openListen();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
