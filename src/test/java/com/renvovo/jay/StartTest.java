package com.renvovo.jay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherReachesHomeWithEachAlbumOfTheDatabase() {
        ActivityHome home = startHome();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        String[] names = {"Morning Tide", "City of Lanterns", "Quiet Orchard"};
        assertEquals(names.length, pager.getAdapter().getCount());
        for (int position = 0; position < names.length; position++) {
            pager.setCurrentItem(position, false);
            idle();
            View page = page(pager, names[position]);
            assertEquals("" + (position + 1), ((TextView) page.findViewById(R.id.page_num)).getText());
            // The album image unpacked from the zip by the splash screen
            assertNotNull(page.findViewById(R.id.album_image).getBackground());
        }
    }

    /** The pager's page that shows the album of that name. */
    static View page(ViewPager pager, String albumName) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (albumName.equals(((TextView) page.findViewById(R.id.album_name)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + albumName);
    }
}
