/*
 * Starts the app under Robolectric through AppHost, waits for news rows on the main screen, prints
 * its bottom tabs, channel names and visible news titles, and saves a PNG of the window. The
 * helpers walk the window's view tree and read only views that are shown. Native graphics mode and
 * the fixed screen qualifier are what give the screenshot real pixels at a known size.
 */
package com.belvaren.dining;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.belvaren.dining.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start here (Robolectric is its host): `mvn -B test -Dtest=StartApp`. Starts the server
 * stand-in, grants the splash's permissions, starts the launcher activity, runs the splash through
 * to the main screen, prints what it shows and writes target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        final MainActivity main = AppHost.startToMain();
        // News rows load after the main screen appears, so the test waits up to 20 s for at least
        // one title before printing.
        AppHost.waitUntil(() -> !newsTitles(main).isEmpty(), 20000, 50);
        System.out.println("== main screen ==");
        System.out.println("bottom tabs: " + bottomTabs(main));
        System.out.println("channels: " + channels(main));
        System.out.println("news: " + newsTitles(main));
        screenshot(main, "main");
    }

    /**
     * Collects the shown, non-empty labels under the bottom bar in tree order.
     */
    static List<String> bottomTabs(MainActivity main) {
        List<String> out = new ArrayList<>();
        texts(main.findViewById(R.id.bottom_navigation_bar), out);
        return out;
    }

    static List<String> channels(MainActivity main) {
        List<String> out = new ArrayList<>();
        TabLayout tabs = main.findViewById(R.id.tablayout_id);
        // Returns an empty list when the screen has no tab layout; String.valueOf turns a tab with
        // no text into "null".
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    static List<String> newsTitles(MainActivity main) {
        List<String> out = new ArrayList<>();
        collectTitles(main.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectTitles(View v, List<String> out) {
        // Titles are read only from laid-out rows of shown lists, so rows off screen or in hidden
        // pages are left out.
        if (v instanceof RecyclerView && v.isShown()) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View t = rv.getChildAt(i).findViewById(R.id.newsitem_title);
                if (t instanceof TextView) {
                    out.add(((TextView) t).getText().toString());
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTitles(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void texts(View v, List<String> out) {
        // A hidden or empty TextView is skipped, and its check does not fall through to the
        // ViewGroup branch because a TextView is not a ViewGroup.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void screenshot(android.app.Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // With w360dp-h640dp at xhdpi (2x), the window draws at 720 by 1280 pixels; native
        // graphics mode makes the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
