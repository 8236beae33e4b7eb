package com.belvaren.dining;

import com.belvaren.dining.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts from its launcher as StartApp starts it and shows the main screen with news. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startShowsMainTabsChannelsAndNews() {
        final MainActivity main = AppHost.startToMain();
        // This is the same wait as StartApp.start, so both read the screen after the first news
        // page has arrived.
        AppHost.waitUntil(() -> !StartApp.newsTitles(main).isEmpty(), 20000, 50);
        // The lists are compared in order: a reordered tab or channel fails the test.
        assertEquals(Arrays.asList("咨讯", "达人号", "活动", "我的"), StartApp.bottomTabs(main));
        assertEquals(Arrays.asList("推荐", "火锅", "探店", "菜谱", "视频"), StartApp.channels(main));
        assertTrue(StartApp.newsTitles(main).contains("冬日火锅指南：牛油锅还是清汤锅"));
    }
}
