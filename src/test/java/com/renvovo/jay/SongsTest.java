/*
 * Checks the songs list of the first album: its title, its rows in order, closing the database
 * once the songs are read, the web pages for album and song, and the play dialog. Rows are built
 * straight from the list adapter, so no row has to be on screen. The dialog's stream button
 * depends on whether a file named after the song exists in the music folder when the dialog opens.
 */
package com.renvovo.jay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.renvovo.jay.utils.Constant;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class SongsTest extends AppTest {

    /**
     * Reads a TextView's text by id within the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheAlbumsSongsInOrder() {
        ActivityListSongs songs = openSongs();
        // The title is the album's name followed by the title_list string.
        assertEquals("Morning Tide" + songs.getString(R.string.title_list), text(songs.getWindow().getDecorView(), R.id.title_songs_txt));
        String[] names = {"Harbour Lights", "Paper Boats", "Salt Wind"};
        // The album has three songs, numbered 101 to 103 in list order, so row 1 shows 102.
        assertEquals(names.length, songs.getListView().getAdapter().getCount());
        for (int position = 0; position < names.length; position++) {
            View row = row(songs, position);
            assertEquals("" + (101 + position), text(row, R.id.song_id));
            assertEquals(names[position], text(row, R.id.song_name));
            // Every row shows the album image as its background.
            assertNotNull(row.findViewById(R.id.album_image).getBackground());
        }
    }

    @Test
    public void readingTheSongsClosesTheCursorAndDatabase() {
        ActivityListSongs songs = openSongs();
        // The activity's private cursor and db fields are read by reflection; by the time the list
        // is shown, the cursor is closed and the database no longer open.
        assertTrue(((Cursor) ReflectionHelpers.getField(songs, "cursor")).isClosed());
        assertFalse(((SQLiteDatabase) ReflectionHelpers.getField(songs, "db")).isOpen());
    }

    @Test
    public void titleAndRowOpenTheirWebPages() {
        ActivityListSongs songs = openSongs();
        // The title's website button opens the album's page in the in-app web screen, titled with
        // the album's name.
        click(songs, R.id.title_songs_website);
        Intent album = started(songs);
        assertEquals(ActivityShow.class.getName(), album.getComponent().getClassName());
        assertEquals("http://baike.baidu.com/view/1001.htm", album.getStringExtra("extra_string_url"));
        assertEquals("Morning Tide", album.getStringExtra("extra_string_title"));

        // A row's web button opens that song's page, titled with the song's name.
        click(row(songs, 1).findViewById(R.id.btn_big_web));
        Intent song = started(songs);
        assertEquals("http://baike.baidu.com/view/2102.htm", song.getStringExtra("extra_string_url"));
        assertEquals("Paper Boats", song.getStringExtra("extra_string_title"));

        click(songs, R.id.title_songs_back);
        assertTrue(songs.isFinishing());
    }

    @Test
    public void playDialogStreamsOrDownloadsASongNotYetSaved() {
        ActivityListSongs songs = openSongs();
        AlertDialog dialog = openPlayDialog(songs, 0);
        // No saved file exists yet, so the saved marker is hidden and streaming is offered.
        assertEquals(View.GONE, dialog.findViewById(R.id.listen_downed).getVisibility());
        // Streaming closes the dialog and starts a chooser around a VIEW intent with the song's
        // address and the audio/mpeg type.
        click(dialog.findViewById(R.id.btn_listen_web));
        assertFalse(dialog.isShowing());
        Intent chooser = started(songs);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent stream = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, stream.getAction());
        assertEquals("http://www.songhost.example/media/JayChou/song_101.mp3", stream.getDataString());
        assertEquals("audio/mpeg", stream.getType());

        // A new dialog is opened, since the first one closed; its download button opens the listen
        // screen with the song's name, address and cached album image.
        click(openPlayDialog(songs, 0).findViewById(R.id.btn_listen_down));
        Intent listen = started(songs);
        assertEquals(ActivityListen.class.getName(), listen.getComponent().getClassName());
        assertEquals("Harbour Lights", listen.getStringExtra("extra_song_name"));
        assertEquals("http://www.songhost.example/media/JayChou/song_101.mp3", listen.getStringExtra("extra_song_url"));
        assertEquals(Constant.DIR_CACHE + "album_1.png", listen.getStringExtra("extra_album_pic"));
    }

    @Test
    public void savedSongCannotBeStreamed() throws Exception {
        ActivityListSongs songs = openSongs();
        // The file is made after the list opened but before the dialog, so only the dialog's own
        // check can see it; createNewFile returns true only if the music folder already exists.
        assertTrue(new File(Constant.DIR_MUSIC + "Salt Wind.mp3").createNewFile());
        AlertDialog dialog = openPlayDialog(songs, 2);
        assertFalse(dialog.findViewById(R.id.btn_listen_web).isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.listen_downed).getVisibility());
        // The disabled stream button ignores the click, so the dialog stays open.
        click(dialog.findViewById(R.id.btn_listen_web));
        assertTrue(dialog.isShowing());
    }
}
