/*
 * Lets the user move news channels between a selected grid and an unselected grid, backed by
 * LitePal rows of NewsChannelBean. initData loads both lists ordered by sortOrder, and setUpView
 * connects the adapters and tap handlers, with each tap writing the ischoice flag straight away.
 * onDestroy writes each grid's positions back as sortOrder and posts a ChannelSortedList on
 * EventBus so that listeners can reload their channels.
 */
package com.belvaren.dining.module.news.activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.custorm.editcolumn.DragGridView;
import com.belvaren.dining.model.event.ChannelSortedList;
import com.belvaren.dining.model.news.NewsChannelBean;
import com.belvaren.dining.module.news.adapter.DragAdapter;
import com.belvaren.dining.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MyEditColumnActivity extends ToolBarActivity {

  @BindView(R.id.choise_sv)
  DragGridView choiseSv;
  @BindView(R.id.nochoise_sv_1)
  DragGridView nochoiseSv1;
  private List<NewsChannelBean> selectList;
  private List<NewsChannelBean> unSelectList0;

  private DragAdapter selectAdapter;
  private DragAdapter unSelectAdapter0;

  private ChannelSortedList csl;

  @Override
  public int setMyContentView() {
    return R.layout.editcolumn_my_layout;
  }

  @Override
  public void initData() {
    csl = new ChannelSortedList();
    selectList = new ArrayList<>();
    unSelectList0 = new ArrayList<>();

    // 所有已选中栏目
    selectList =
        DataSupport.where("ischoice=?", "1").order("sortOrder").find(NewsChannelBean.class);
    LogUtils.i("selectList-->" + selectList.size());
    // 所有未选中栏目
    unSelectList0 =
        DataSupport.where("ischoice=?", "0").order("sortOrder").find(NewsChannelBean.class);
    LogUtils.i("unSelectList0-->" + unSelectList0.size());

    setUpView();
  }

  private void setUpView() {
    unSelectAdapter0 = new DragAdapter(this, unSelectList0, 1);
    selectAdapter = new DragAdapter(this, selectList, 0);
    choiseSv.setAdapter(selectAdapter);
    nochoiseSv1.setAdapter(unSelectAdapter0);
    choiseSv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
        // A tap on position 0 of the selected grid does nothing, so the first selected channel can
        // never be deselected here.
        if (pos != 0) {
          NewsChannelBean ncb = selectAdapter.getAdapterData().get(pos);
          LogUtils.i("category-->" + ncb.getCnname());
          selectAdapter.deleteDataAtPosition(pos);
          // A deselected channel goes to the front of the unselected grid.
          unSelectAdapter0.addDataAtPosition(ncb, 0);
          ContentValues val = new ContentValues();
          val.put("ischoice", "0");
          DataSupport.updateAll(NewsChannelBean.class, val, "tid=?", ncb.getTid());
        }
      }
    });
    nochoiseSv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
        LogUtils.i("position-->" + pos);
        NewsChannelBean ncb = unSelectAdapter0.getAdapterData().get(pos);
        LogUtils.i("category-->" + ncb.getCnname());
        unSelectAdapter0.deleteDataAtPosition(pos);
        selectAdapter.addDataAtPosition(ncb, -1);
        ContentValues val = new ContentValues();
        val.put("ischoice", "1");
        // Only ischoice is saved on a tap; the new order is saved in onDestroy.
        DataSupport.updateAll(NewsChannelBean.class, val, "tid=?", ncb.getTid());

      }
    });
  }

  @Override
  protected void onDestroy() {
    // Selected channels get their grid index as sortOrder, 0, 1, 2 and so on, which is the order
    // initData reads them back in.
    List<NewsChannelBean> list = selectAdapter.getAdapterData();
    for (int i = 0; i < list.size(); i++) {
      ContentValues val = new ContentValues();
      val.put("sortOrder", i);
      DataSupport.updateAll(NewsChannelBean.class, val, "tid=?", list.get(i).getTid());
    }
    // The event carries the selected list in its final display order.
    csl.setSaveTitleList(list);

    List<NewsChannelBean> list0 = unSelectAdapter0.getAdapterData();
    for (int i = 0; i < list0.size(); i++) {
      ContentValues val = new ContentValues();
      // The value is the string "1000" joined to the index, so index 0 gives "10000" and index 12
      // gives "100012".
      val.put("sortOrder", "1000" + i);
      DataSupport.updateAll(NewsChannelBean.class, val, "tid=?", list0.get(i).getTid());
    }
    // 通知重载channel
    EventBus.getDefault().post(csl);

    // The base onDestroy runs only after all rows are written and the event is posted.
    super.onDestroy();
  }
}
