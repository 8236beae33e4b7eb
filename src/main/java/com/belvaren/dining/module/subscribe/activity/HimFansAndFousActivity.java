/*
 * Shows two pages in a tabbed pager for the user whose uid comes in the launching intent: a
 * HimFousFragment at index 0 and a HimFansFragment at index 1, both created with that uid.
 * initData reads the uid and the starting tab index, then init builds the page list, gives it to
 * the adapter, links the tab strip to the pager and selects the requested page.
 */
package com.belvaren.dining.module.subscribe.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.module.subscribe.adapter.HimFansAndFousAdapter;
import com.belvaren.dining.module.subscribe.fragment.HimFansFragment;
import com.belvaren.dining.module.subscribe.fragment.HimFousFragment;
import com.belvaren.dining.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HimFansAndFousActivity extends ToolBarActivity {
    HimFansAndFousAdapter adapter;
    private String uid;
    private int position;
    @BindView(R.id.tablayout_id)
    TabLayout tablayoutId;
    @BindView(R.id.viewpager_id)
    ViewPager viewpager_id;
    private List<Fragment> list;
    @Override
    public int setMyContentView() {
        return R.layout.activity_him_fans_and_fous;
    }

    @Override
    public void initData() {
        super.initData();
        uid=getIntent().getStringExtra("uid");
        // The index defaults to 0 (the HimFousFragment page); SubscribeDetailActivity passes 0
        // from its subscribe-count area and 1 from its observer-count area.
        position = getIntent().getIntExtra("position", 0);
        LogUtils.i("uid--"+uid);
        init();
    }

    public void init(){
      list=new ArrayList<>();
      // The list is passed to the adapter while still empty; both fragments are added to it
      // afterwards, before the tabs are linked.
      adapter=new HimFansAndFousAdapter(getSupportFragmentManager(),list,activity);
        viewpager_id.setAdapter(adapter);
        tablayoutId.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_df3031));
        HimFousFragment himFousFragment=HimFousFragment.getInstance(uid);
        HimFansFragment himFansFragment=HimFansFragment.getInstance(uid);
      list.add(himFousFragment);
      list.add(himFansFragment);
      // Runs after both fragments are in the list, so the tabs are built while the adapter holds
      // two pages.
      tablayoutId.setupWithViewPager(viewpager_id);
        // Selected last, once the tabs are linked, so the tab indicator moves along with the page.
        viewpager_id.setCurrentItem(position);
    }
}
