/*
 * Lets the user pick and order news channels in two grids: a draggable grid of chosen channels and
 * a plain grid of unchosen ones. Both grids are loaded from the NewsChannelBean table by their
 * ischoice flag. While edit mode is on, tapping a channel moves it to the other grid and writes
 * its new ischoice value at once. Edit mode is switched on by a long press on the chosen grid or
 * by the toggle button. When the fragment is destroyed, it writes each grid's order back into
 * sortOrder and posts the chosen list on the default EventBus.
 */
package com.belvaren.dining.module.news.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.custorm.editcolumn.DragGridView;
import com.belvaren.dining.model.event.ChannelSortedList;
import com.belvaren.dining.model.news.NewsChannelBean;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.news.adapter.DragAdapter;
import com.belvaren.dining.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NewsChannelEditFragment extends BaseFragment {

    private List<NewsChannelBean> selectList;
    private DragAdapter selectAdapter;
    private DragAdapter unSelectAdapter0;
    private List<NewsChannelBean> unSelectList0;
    /**
     * Event object that onDestroy posts, carrying the chosen channels in their final grid order.
     */
    private ChannelSortedList csl;
    @BindView(R.id.img_my_close_id)
    ImageView imgMyCloseId;
    @BindView(R.id.choise_sv)
    DragGridView choiseSv;
    @BindView(R.id.nochoise_sv_1)
    GridView nochoiseSv1;
    @BindView(R.id.tv_my_complete_id)
    TextView tvMyCompleteId;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are valid only between
     * those two calls.
     */
    Unbinder unbinder;


    @Override
    public int setMyContentView() {
        return R.layout.fragment_channeledit;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        csl = new ChannelSortedList();
        selectList = new ArrayList<NewsChannelBean>();
        unSelectList0 = new ArrayList<NewsChannelBean>();
        // Both queries order by sortOrder, so each grid shows channels in the order that the last
        // onDestroy saved.
        selectList = DataSupport.where("ischoice=?", "1").order("sortOrder").find(NewsChannelBean.class);
        LogUtils.i("selectList-->" + selectList.size());
        unSelectList0 = DataSupport.where("ischoice=?", "0").order("sortOrder").find(NewsChannelBean.class);
        LogUtils.i("unSelectList0-->" + unSelectList0.size());
        setUpView();
    }

    /**
     * Sets adapters and listeners on the ButterKnife-bound grids directly, so those views must
     * already be bound. The third DragAdapter argument is 1 for the unchosen grid and 0 for the
     * chosen grid.
     */
    private void setUpView() {
        unSelectAdapter0 = new DragAdapter(activity, unSelectList0, 1);
        selectAdapter = new DragAdapter(activity, selectList, 0);
        choiseSv.setAdapter(selectAdapter);
        nochoiseSv1.setAdapter(unSelectAdapter0);
        choiseSv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns false when this long press has just turned edit mode on, and true when
                // edit mode was already on.
                boolean isMoveAction = false;
                if (!selectAdapter.isEdit()) {
                    selectAdapter.setEdit(true);
                    isMoveAction = true;
                    tvMyCompleteId.setText("完成");
                    selectAdapter.notifyDataSetChanged();
                }
                return !isMoveAction;
            }
        });

        choiseSv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (selectAdapter.isEdit() && position != 0) { // 头条不能移动

                    // Moves the tapped channel to the front of the unchosen grid and sets ischoice
                    // 0 on the row with the same tid. The channel's sortOrder is rewritten only in
                    // onDestroy.
                    NewsChannelBean ncb = selectAdapter.getAdapterData().get(position);
                    LogUtils.i("category-->" + ncb.getCnname());
                    selectAdapter.deleteDataAtPosition(position);
                    unSelectAdapter0.addDataAtPosition(ncb, 0);
                    ContentValues values = new ContentValues();
                    values.put("ischoice", "0");
                    DataSupport.updateAll(NewsChannelBean.class, values, "tid=?", ncb.getTid());
                }

            }
        });
        nochoiseSv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i("position-->" + position);
                // Edit mode is read from the chosen grid's adapter, so unchosen channels can be
                // moved only while the chosen grid is editing.
                if (selectAdapter.isEdit()) {

                    NewsChannelBean ncb = unSelectAdapter0.getAdapterData().get(position);
                    LogUtils.i("category-->" + ncb.getCnname());

                    unSelectAdapter0.deleteDataAtPosition(position);
                    // The channel goes to the chosen adapter with position -1, and its row gets
                    // ischoice 1, matched by tid.
                    selectAdapter.addDataAtPosition(ncb, -1);
                    ContentValues values = new ContentValues();
                    values.put("ischoice", "1");
                    DataSupport.updateAll(NewsChannelBean.class, values, "tid=?", ncb.getTid());
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.img_my_close_id, R.id.tv_my_complete_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes the editor through the host's back handling; the cast requires the host
            // activity to be MainActivity.
            case R.id.img_my_close_id:
                ((MainActivity) getActivity()).onBackPressed();
                break;
            case R.id.tv_my_complete_id:
                // Flips edit mode and swaps the button label between its two texts;
                // notifyDataSetChanged makes the grid redraw for the new mode.
                if (selectAdapter.isEdit()) {
                    tvMyCompleteId.setText("编辑");
                    selectAdapter.setEdit(false);
                    selectAdapter.notifyDataSetChanged();
                } else {
                    tvMyCompleteId.setText("完成");
                    selectAdapter.setEdit(true);
                    selectAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Each chosen channel gets its grid index as sortOrder, so the third channel stores 2.
        List<NewsChannelBean> list = selectAdapter.getAdapterData();
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("sortOrder", i);
            DataSupport.updateAll(NewsChannelBean.class, values, "tid=?", list.get(i).getTid());
        }
        csl.setSaveTitleList(list);
        List<NewsChannelBean> list0 = unSelectAdapter0.getAdapterData();
        for (int i = 0; i < list0.size(); i++) {
            ContentValues values = new ContentValues();
            // Each unchosen channel gets "1000" followed by its index as a string, so index 3
            // stores "10003".
            values.put("sortOrder", "1000" + i);
            DataSupport.updateAll(NewsChannelBean.class, values, "tid=?", list0.get(i).getTid());
        }

        // Posted after both lists are written to the table; super.onDestroy runs last.
        EventBus.getDefault().post(csl);

        super.onDestroy();
    }
}
