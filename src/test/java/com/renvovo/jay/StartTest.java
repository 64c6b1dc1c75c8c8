/*
 * Starts the home screen, then checks that its pager has one page for each expected album name,
 * each page numbered from one and showing a bitmap image.
 */
package com.renvovo.jay;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherReachesHomeWithEachAlbumOfTheDatabase() {
        ActivityHome home = startHome();
        String[] names = {"Morning Tide", "City of Lanterns", "Quiet Orchard"};
        // The page count must match the three names, so an extra or missing album fails here.
        assertEquals(names.length, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        for (int position = 0; position < names.length; position++) {
            View page = page(home, position, names[position]);
            // Page numbers are one-based: position 0 shows "1" and position 2 shows "3".
            assertEquals("" + (position + 1), ((TextView) page.findViewById(R.id.page_num)).getText());
            // The album image unpacked from the zip by the splash screen
            BitmapDrawable image = (BitmapDrawable) page.findViewById(R.id.album_image).getBackground();
            assertEquals(120, image.getBitmap().getWidth());
        }
    }
}
