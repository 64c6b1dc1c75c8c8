package com.renvovo.jay;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app in its Robolectric host: the launcher, ActivityWelcome, through to the home
 * screen, and prints what the home screen shows. Run it with `mvn test -Dtest=RunApp`.
 */
public class RunApp extends AppTest {

    @Test
    public void start() {
        ActivityHome home = startHome();
        System.out.println("== " + home.getClass().getSimpleName() + ": "
                + ((TextView) home.findViewById(R.id.title_home_txt)).getText());
        // This counts the adapter's pages rather than the pager's children, which hold only the
        // pages near the current one.
        int count = ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount();
        for (int position = 0; position < count; position++) {
            // page() scrolls to each position in turn, so every page is laid out when it is read.
            View page = page(home, position);
            System.out.println("page " + text(page, R.id.page_num) + ": " + text(page, R.id.album_name)
                    + " (" + text(page, R.id.album_time) + "), image "
                    + (page.findViewById(R.id.album_image).getBackground() != null ? "shown" : "missing"));
        }
    }

    private static CharSequence text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText();
    }
}
