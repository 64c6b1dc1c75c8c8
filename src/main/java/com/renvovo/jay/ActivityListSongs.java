/*
 * Lists the songs of one album chosen on the home screen and lets each be read about on the web or
 * played. onCreate reads the album's id, image path, name and web link from the launching intent.
 * fillData then loads that album's distinct song rows into beanSongs and closes the database, and
 * SongsAdapter draws one row per song. A row's web button opens ActivityShow with the song's link.
 * Its play button opens a dialog offering an external player for the URL or ActivityListen, with
 * streaming turned off when an mp3 of that name already exists in the music directory.
 */
package com.renvovo.jay;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvovo.jay.utils.BeanSongs;
import com.renvovo.jay.utils.Constant;
import com.renvovo.jay.utils.DBManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class ActivityListSongs extends ListActivity {

    /**
     * Album details from the launching intent; album_pic is shown on every row and passed on to
     * ActivityListen.
     */
    private String album_name;
    private String album_pic;
    private String album_baike;
    private int album_id;

    private SongsAdapter adapter;

    /**
     * The cursor and database are opened for fillData and closed at its end.
     */
    private Cursor cursor;
    private SQLiteDatabase db;

    private Context context;

    private ArrayList<BeanSongs> beanSongs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, which the platform enforces;
        // setFeatureInt then fills the title area.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_list_songs);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_songs);
        context = this;

        TextView title_songs_txt = (TextView) findViewById(R.id.title_songs_txt);
        Button title_songs_back = (Button) findViewById(R.id.title_songs_back);
        Button title_songs_website = (Button) findViewById(R.id.title_songs_website);
        title_songs_back.setOnClickListener(onTitleClick);
        title_songs_website.setOnClickListener(onTitleClick);

        Intent intent = getIntent();
        // Falls back to album 1 when the extra is missing, while the string extras would then be
        // null.
        album_id = intent.getIntExtra("extra_album_id", 1);
        album_pic = intent.getStringExtra("extra_album_pic");
        album_name = intent.getStringExtra("extra_album_name");
        album_baike = intent.getStringExtra("extra_album_baike");
        title_songs_txt.setText(album_name + context.getString(R.string.title_list));

        // Must be open before fillData, which closes it after reading.
        db = DBManager.newInstance(context).openDB(Constant.FILE_DATABASE);
        fillData();
        // Created after fillData because getCount reads beanSongs.
        adapter = new SongsAdapter(context);
        setListAdapter(adapter);
        // Removes the dividers between rows.
        getListView().setDivider(null);
    }

    /**
     * Back finishes this screen; the website button opens ActivityShow with the album's link and
     * name.
     */
    private View.OnClickListener onTitleClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_songs_back:
                    finish();
                    break;
                case R.id.title_songs_website:
                    Intent intent = new Intent(context, ActivityShow.class);
                    intent.putExtra("extra_string_url", album_baike);
                    intent.putExtra("extra_string_title", album_name);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adapter over beanSongs by index; getItem and getItemId both return the position itself.
     */
    private class SongsAdapter extends BaseAdapter {

        private Context mContext;

        public SongsAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return beanSongs.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, so no listeners or texts
            // carry over between rows.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_list_item, null);
            TextView song_id = (TextView) view.findViewById(R.id.song_id);
            TextView song_name = (TextView) view.findViewById(R.id.song_name);
            ImageView album_image = (ImageView) view.findViewById(R.id.album_image);
            Button btn_big_web = (Button) view.findViewById(R.id.btn_big_web);
            Button btn_big_play = (Button) view.findViewById(R.id.btn_big_play);

            final BeanSongs bean = beanSongs.get(position);

            song_id.setText("" + bean.getSong_id());
            song_name.setText(bean.getSong_name());
            // Every row shows the same album image, decoded again from its path for each row.
            album_image.setBackgroundDrawable(Drawable.createFromPath(album_pic));

            btn_big_web.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityShow.class);
                    intent.putExtra("extra_string_url", bean.getSong_baike());
                    intent.putExtra("extra_string_title", bean.getSong_name());
                    startActivity(intent);
                }
            });
            btn_big_play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "clickListenBtn");
                    showChooseDialog(bean.getSong_url(), bean.getSong_name());
                }
            });

            return view;
        }

    }

    private void fillData() {
        // album_id is an int joined directly into the query; distinct drops duplicate song rows,
        // and the result is ordered by song_id.
        cursor = db.rawQuery("select distinct song_id,song_name,song_baike,song_url from jaychou where album_id = "
                + album_id + " order by song_id", null);
        beanSongs = new ArrayList<BeanSongs>();
        while (cursor.moveToNext()) {
            // The web link and audio URL are built by prepending fixed bases to the stored
            // song_baike and song_url values.
            BeanSongs bean = new BeanSongs(cursor.getString(cursor.getColumnIndex("song_name")),
                    "http://baike.baidu.com/view" + cursor.getString(cursor.getColumnIndex("song_baike")), "http://www.songhost.example/media/JayChou" + cursor.getString(cursor
                            .getColumnIndex("song_url")), cursor.getInt(cursor.getColumnIndex("song_id")));
            beanSongs.add(bean);
        }
        cursor.close();
        db.close();
    }

    // Offers online streaming or the download player; streaming is disabled once the song is stored locally
    private void showChooseDialog(final String url, final String name) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_listen, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView on the dialog's window so the custom layout replaces
        // the default content.
        dialog.show();
        dialog.getWindow().setContentView(view);
        Button listen_web = (Button) view.findViewById(R.id.btn_listen_web);
        Button listen_down = (Button) view.findViewById(R.id.btn_listen_down);
        TextView listen_downed = (TextView) view.findViewById(R.id.listen_downed);

        // For name "Song" the file checked is Constant.DIR_MUSIC + "Song.mp3"; the same name goes
        // to ActivityListen.
        File file = new File(Constant.DIR_MUSIC + name + ".mp3");
        if (file.exists()) {
            // With a local copy, the web button is disabled and gets no listener, leaving only the
            // download path.
            listen_web.setEnabled(false);
            listen_downed.setVisibility(View.VISIBLE);
            listen_downed.setText(context.getString(R.string.listen_downed));
        } else {
            listen_web.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "listenOnline");
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The audio/mpeg type lets the chooser list apps able to play the URL.
                    intent.setDataAndType(Uri.parse(url), "audio/mpeg");
                    startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
                }
            });
        }
        // The download option is wired whether or not the file exists.
        listen_down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "listenOffline");
                dialog.dismiss();
                Intent intent = new Intent(context, ActivityListen.class);
                intent.putExtra("extra_album_pic", album_pic);
                intent.putExtra("extra_song_url", url);
                intent.putExtra("extra_song_name", name);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so analytics can track this screen's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
