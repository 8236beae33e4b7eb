/*
 * Builds a two-page tabbed message screen. initView looks up the tab bar and the pager. initData
 * creates the two fragments, wraps them in a pager adapter and links the tab bar to the pager. Tab
 * order follows list order, so MessageFragment is tab 0 and NotifyFragment is tab 1.
 */
package com.belvaren.dining.module.personal.acticity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.module.personal.adapter.MessageFragmentAdapter;
import com.belvaren.dining.module.personal.fragment.MessageFragment;
import com.belvaren.dining.module.personal.fragment.NotifyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：“评价我的”和“通知”两页
 */
public class MessageActivity extends ToolBarActivity {
    private TabLayout tablayout_id;
    private ViewPager viewpager_id;

    @Override
    public int setMyContentView() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_toolbar)).setText("我的消息");
        tablayout_id = (TabLayout) findViewById(R.id.tablayout_id);
        viewpager_id = (ViewPager) findViewById(R.id.viewpager_id);
    }

    @Override
    public void initData() {
        List<Fragment> list = new ArrayList<>();
        list.add(MessageFragment.newInstance());
        list.add(NotifyFragment.newInstance());
        MessageFragmentAdapter adapter = new MessageFragmentAdapter(getSupportFragmentManager(), list, activity);
        viewpager_id.setAdapter(adapter);
        tablayout_id.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_df3031));
        // setupWithViewPager rebuilds the tabs from the adapter. The custom views must therefore
        // be set after it, as the loop below does, or they would be replaced.
        tablayout_id.setupWithViewPager(viewpager_id);
        for (int i = 0; i < tablayout_id.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout_id.getTabAt(i);
            // The loop bound comes from getTabCount, so every index in range returns a tab and
            // getTabAt needs no null check.
            tab.setCustomView(adapter.getTabView(i));
        }
    }
}
