/*
 * Robolectric test of the channel editor opened from the news button, which shows the chosen and
 * the unchosen channels in two grids. A long press starts edit mode; taps then move channels
 * between the grids, closing reorders the tabs and leaves unchosen channels stored with ischoice
 * "0", and a fresh start reads the same choice and order back.
 */
package com.belvaren.dining;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belvaren.dining.model.news.NewsChannelBean;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Channel editing from the "+" button; the chosen channels and their order survive a restart. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditJobsTest {

    @Test
    public void editorMovesChannelsAndTheOrderSurvivesRestart() {
        final MainActivity main = AppHost.startToMain();
        // Five default channels must be loaded before the editor opens.
        AppHost.waitUntil(() -> StartApp.channels(main).size() == 5, 20000, 50);
        final View bar = main.findViewById(R.id.bottom_navigation_bar);
        openEditor(main);
        // The bottom bar is hidden while the editor is open and shown again after it closes.
        assertEquals(View.GONE, bar.getVisibility());
        GridView mine = main.findViewById(R.id.choise_sv);
        GridView more = main.findViewById(R.id.nochoise_sv_1);
        assertEquals(Arrays.asList("推荐", "火锅", "探店", "菜谱", "视频"), texts(mine));
        assertEquals(Collections.emptyList(), texts(more));

        // taps move nothing until a long press starts editing
        tap(mine, 1);
        assertEquals(5, texts(mine).size());
        // The long-press listener is called directly; edit mode shows itself by the done label
        // "完成".
        mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(1), 1, 1);
        assertEquals("完成", ((TextView) main.findViewById(R.id.tv_my_complete_id)).getText().toString());
        // Tapping "推荐" at position 0 moves nothing. From [推荐, 火锅, 探店, 菜谱, 视频], tapping position 1
        // twice moves 火锅 then 探店, each to the front of the other grid, giving [探店, 火锅]; tapping 火锅
        // there appends it to the end of the chosen grid.
        tap(mine, 0);
        tap(mine, 1);
        tap(mine, 1);
        assertEquals(Arrays.asList("推荐", "菜谱", "视频"), texts(mine));
        assertEquals(Arrays.asList("探店", "火锅"), texts(more));
        tap(more, 1);
        assertEquals(Arrays.asList("推荐", "菜谱", "视频", "火锅"), texts(mine));
        assertEquals(Collections.singletonList("探店"), texts(more));

        // closing reorders the tabs
        main.findViewById(R.id.img_my_close_id).performClick();
        AppHost.waitUntil(() -> StartApp.channels(main).equals(Arrays.asList("推荐", "菜谱", "视频", "火锅")), 5000, 50);
        assertEquals(View.VISIBLE, bar.getVisibility());
        List<String> stored = new ArrayList<>();
        // Only 探店 is left with ischoice "0" in the LitePal table.
        for (NewsChannelBean b : DataSupport.where("ischoice=?", "0").find(NewsChannelBean.class)) {
            stored.add(b.getCnname());
        }
        assertEquals(Collections.singletonList("探店"), stored);

        // the next start shows the same channels in the same order
        final MainActivity again = restart();
        AppHost.waitUntil(() -> StartApp.channels(again).size() == 4, 20000, 50);
        assertEquals(Arrays.asList("推荐", "菜谱", "视频", "火锅"), StartApp.channels(again));
        openEditor(again);
        assertEquals(Arrays.asList("推荐", "菜谱", "视频", "火锅"), texts((GridView) again.findViewById(R.id.choise_sv)));
        assertEquals(Collections.singletonList("探店"), texts((GridView) again.findViewById(R.id.nochoise_sv_1)));
        // back closes the editor, not the app
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.waitUntil(() -> again.findViewById(R.id.choise_sv) == null, 5000, 50);
        assertEquals(View.VISIBLE, again.findViewById(R.id.bottom_navigation_bar).getVisibility());
        assertFalse(again.isFinishing());
    }

    private static void openEditor(final MainActivity main) {
        main.findViewById(R.id.news_button).performClick();
        AppHost.waitUntil(() -> main.findViewById(R.id.choise_sv) != null
                && ((GridView) main.findViewById(R.id.choise_sv)).getChildCount() > 0, 5000, 50);
    }

    /** Starts the app again in a fresh process (same device data), through the splash. */
    private static MainActivity restart() {
        // The next activity the splash starts is captured and built, so the main screen comes up
        // with the Intent the splash gives it.
        AppHost.freshProcess();
        final WelcomeActivity splash = AppHost.launch().get();
        AppHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000, 100);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** A finger taps the channel at position i (after the grid has laid out its items). */
    private static void tap(final GridView grid, int i) {
        // Positions index getChildAt, so this waits until every adapter item has a laid-out child
        // view.
        AppHost.waitUntil(() -> grid.getChildCount() == grid.getAdapter().getCount(), 5000, 50);
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    private static List<String> texts(final GridView grid) {
        // Same wait as tap, so the list holds one entry for each channel in the grid's adapter.
        AppHost.waitUntil(() -> grid.getChildCount() == grid.getAdapter().getCount(), 5000, 50);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.news_cancel_griditem_tv)).getText().toString());
        }
        return out;
    }
}
