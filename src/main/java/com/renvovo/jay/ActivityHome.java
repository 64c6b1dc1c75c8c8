/*
 * Shows the albums read from the song database as swipeable pages, with a title bar for feedback,
 * sharing and settings. init opens the database, and fillData reads the distinct album rows into
 * beanAlbums and then closes it. Only after that is MyPagerAdapter built over that list. Each page
 * can store its pager index as the liked album through SetKeyManager, and can open
 * ActivityListSongs with the album's id, image path, name and web link. The used flag saved on the
 * exiting back press decides, on the next launch, whether the tips stay hidden and the liked page
 * opens first.
 */
package com.renvovo.jay;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovo.jay.utils.BeanAlbum;
import com.renvovo.jay.utils.Constant;
import com.renvovo.jay.utils.DBManager;
import com.renvovo.jay.utils.SetKeyManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public class ActivityHome extends BaseActivity {

    /**
     * The same table is queried per album for songs in ActivityListSongs, so rows repeat album
     * columns; distinct collapses them to one row per album, and ordering by album_id fixes the
     * page order.
     */
    private static final String queryAlbum = "SELECT distinct album_name,album_time,album_pic,album_baike,album_id FROM jaychou order by album_id";

    /**
     * Persists the used flag and the liked album's pager index across launches.
     */
    private SetKeyManager keyManager;

    private MyPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * Tips panel, shown only when the used flag is not set and hidden on the first later page
     * change.
     */
    private LinearLayout lin_tips;

    /**
     * The cursor and database are opened for fillData and closed at its end, so neither is usable
     * afterwards.
     */
    private Cursor cursor;
    private SQLiteDatabase db;
    private Context context;

    /**
     * Album list backing the pager, filled once by fillData and read by the adapter by index.
     */
    private ArrayList<BeanAlbum> beanAlbums;

    @Override
    protected boolean isCustomTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init() {
        context = this;
        // Fills the custom title area with the home title layout, whose buttons are looked up just
        // below.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_home);
        keyManager = new SetKeyManager(context);

        TextView title_home_txt = (TextView) f(R.id.title_home_txt);
        Button title_home_feedback = (Button) f(R.id.title_home_feedback);
        Button title_home_share = (Button) f(R.id.title_home_share);
        Button title_home_setting = (Button) f(R.id.title_home_setting);
        title_home_feedback.setOnClickListener(onTitleClick);
        title_home_share.setOnClickListener(onTitleClick);
        title_home_setting.setOnClickListener(onTitleClick);
        title_home_txt.setText(context.getString(R.string.app_name));

        lin_tips = (LinearLayout) f(R.id.lin_tips);

        // Starts the update check, allows it on any network, and has new feedback replies shown as
        // an alert dialog.
        UmengUpdateAgent.update(context);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);

        // Must be open before fillData, which queries it and then closes it.
        db = DBManager.newInstance(context).openDB(Constant.FILE_DATABASE);
        viewPager = (ViewPager) f(R.id.viewPager);
        fillData();
        // Built after fillData because getCount reads beanAlbums, and set before setCurrentItem so
        // there are pages to move to.
        adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        // Returning users open on their liked album; first-time users see the tips and a default page
        if (keyManager.getUsedFlag()) {
            lin_tips.setVisibility(View.GONE);
            viewPager.setCurrentItem(keyManager.getLikeAlbum());
        } else {
            lin_tips.setVisibility(View.VISIBLE);
            // A first run opens a fixed page index instead of a stored one.
            viewPager.setCurrentItem(11);
        }

        // Attached after the initial setCurrentItem, so only later page changes hide the tips.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                lin_tips.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * One handler for the three title buttons, dispatched on view id; each branch records an
     * analytics event before acting.
     */
    private View.OnClickListener onTitleClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_home_feedback:
                    MobclickAgent.onEvent(context, "clickFeedbackBtn");
                    UMFeedbackService.openUmengFeedbackSDK(context);
                    break;
                case R.id.title_home_share:
                    MobclickAgent.onEvent(context, "clickShareBtn");
                    Toast.makeText(context, context.getString(R.string.share_toast_tips), Toast.LENGTH_SHORT).show();
                    // Plain-text share with subject and body from string resources, offered
                    // through a chooser titled with this activity's title.
                    Intent itsend = new Intent(Intent.ACTION_SEND);
                    itsend.setType("text/plain");
                    itsend.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.good_title));
                    itsend.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.good_info));
                    startActivity(Intent.createChooser(itsend, getTitle()));
                    break;
                case R.id.title_home_setting:
                    openSettingMenu();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Also reached from the hardware menu key in onKeyDown.
     */
    private void openSettingMenu() {
        MobclickAgent.onEvent(context, "clickSettingBtn");
        startActivity(new Intent(context, ActivitySetting.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens settings, but the event still goes to super so the default handling
        // runs too.
        if (keyCode == KeyEvent.KEYCODE_MENU)
            openSettingMenu();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one bean per album row. The image path is the cache directory plus album_pic, and the
     * web link is the encyclopedia base plus album_baike. The cursor and the database are closed
     * after the loop.
     */
    private void fillData() {
        cursor = db.rawQuery(queryAlbum, null);
        beanAlbums = new ArrayList<BeanAlbum>();
        while (cursor.moveToNext()) {
            // Both the raw album_pic and a path built from it are passed; for album_pic "a.jpg"
            // that path is Constant.DIR_CACHE + "a.jpg".
            BeanAlbum bean = new BeanAlbum(cursor.getString(cursor.getColumnIndex("album_name")),
                    cursor.getString(cursor.getColumnIndex("album_time")), cursor.getString(cursor
                            .getColumnIndex("album_pic")), Constant.DIR_CACHE
                            + cursor.getString(cursor.getColumnIndex("album_pic")), "http://baike.baidu.com/view"
                            + cursor.getString(cursor.getColumnIndex("album_baike")), cursor.getInt(cursor
                            .getColumnIndex("album_id")));
            beanAlbums.add(bean);
        }
        cursor.close();
        db.close();
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return beanAlbums.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page whenever the data set
            // changes, instead of keeping existing ones.
            return POSITION_NONE;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // A fresh page view is inflated on each call, so the arrow visibility set below never
            // needs resetting.
            LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_album, null);
            ImageView album_image = (ImageView) view.findViewById(R.id.album_image);
            TextView album_name = (TextView) view.findViewById(R.id.album_name);
            TextView album_time = (TextView) view.findViewById(R.id.album_time);
            TextView page_num = (TextView) view.findViewById(R.id.page_num);
            Button btn_enter = (Button) view.findViewById(R.id.btn_enter);
            Button btn_star = (Button) view.findViewById(R.id.btn_star);
            ImageView img_left = (ImageView) view.findViewById(R.id.img_left);
            ImageView img_right = (ImageView) view.findViewById(R.id.img_right);

            // Hides the left arrow on the first page and the right arrow on the last; with 12
            // albums the right one is hidden at position 11.
            if (position == 0) {
                img_left.setVisibility(View.INVISIBLE);
            } else if (position == beanAlbums.size() - 1) {
                img_right.setVisibility(View.INVISIBLE);
            }

            final BeanAlbum album = beanAlbums.get(position);

            album_image.setBackgroundDrawable(Drawable.createFromPath(album.getImagePath()));
            album_name.setText(album.getName());
            album_time.setText(album.getTime());
            // Shows the album id from the database, not the pager position.
            page_num.setText("" + album.getId());
            btn_star.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "likeThisAlbum");
                    Toast.makeText(context, context.getString(R.string.tips_like), Toast.LENGTH_SHORT).show();
                    // Stores the pager position, not the album id, because init hands getLikeAlbum
                    // straight to setCurrentItem.
                    keyManager.saveLikeAlbum(position);
                }
            });
            btn_enter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // These extra keys are the ones ActivityListSongs reads in onCreate.
                    Intent intent = new Intent(context, ActivityListSongs.class);
                    intent.putExtra("extra_album_id", album.getId());
                    intent.putExtra("extra_album_pic", album.getImagePath());
                    intent.putExtra("extra_album_name", album.getName());
                    intent.putExtra("extra_album_baike", album.getBaike());
                    startActivity(intent);
                }
            });

            ((ViewPager) container).addView(view, 0);
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem removes the object as a view.
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No state is saved, so restoreState has nothing to restore.
            return null;
        }

    }

    /**
     * Back presses counted over the activity's lifetime.
     */
    private int exit_num = 0;

    // First back press shows a hint, the second one exits the app
    @Override
    public void onBackPressed() {
        // The count is never reset, so the second press exits however long after the first it
        // comes.
        exit_num++;
        switch (exit_num) {
            case 1:
                Toast.makeText(context, context.getString(R.string.tips_exit), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Saving the used flag before exiting makes the next launch skip the tips and open
                // the liked album.
                keyManager.saveUsedFlag(true);
                finish();
                System.exit(0);
                break;
            default:
                break;
        }

    }
}
