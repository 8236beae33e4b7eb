/*
 * Runs a search screen in which the search box switches the view between a suggestion panel (saved
 * history plus hot terms) and a two-tab result pager. Submitting text hands it to both result
 * fragments. Search history is stored through LitePal as SearchHisBean rows, read back in reverse
 * order and deduplicated by content before it is shown in a tag cloud. Hot terms come from an
 * RxJava network call and are cut to the first four. initView must run before any submit path,
 * because reflushListView reads the pager adapter that initViewPager creates; tag taps, the
 * keyboard search action, Enter and the search buttons can each end in reflushListView.
 */
package com.belvaren.dining.module.news.activity;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.custorm.TagCloudLayout;
import com.belvaren.dining.model.news.HotSearchBean;
import com.belvaren.dining.model.news.HotSearchEntity;
import com.belvaren.dining.model.news.SearchHisBean;
import com.belvaren.dining.module.news.adapter.SearchFragmentPagerAdapter;
import com.belvaren.dining.module.news.adapter.TagBaseAdapter;
import com.belvaren.dining.module.news.adapter.TagHistoryAdapter;
import com.belvaren.dining.module.news.fragment.SearchNewsFragment;
import com.belvaren.dining.module.news.fragment.SearchSubscribeFragment;
import com.belvaren.dining.module.news.listener.RefreshDataListener;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.StringUtils;
import com.belvaren.dining.utils.TUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 搜索页面
 */

public class SeachActivity extends ToolBarActivity {
    private static final int pageSize = 15;
    /**
     * History tags; udaptRecodeListView fills it from the database and the clear-history button
     * empties it.
     */
    private TagHistoryAdapter historyAdapter;
    /**
     * Hot-term tags; getHotSearchData passes it at most four entries.
     */
    private TagBaseAdapter hotAdapter;
    private boolean isRefresh = false;
    private int page = 1;

    @BindView(R.id.search_record_lv)
    TagCloudLayout search_record_lv;

    @BindView(R.id.tagclout_layout)
    TagCloudLayout tagclout_layout;


    @BindView(R.id.tablayout_id)
    TabLayout tablayoutId;

    @BindView(R.id.viewpager_search_id)
    ViewPager viewpagerSearchId;
    @BindView(R.id.search_clear_ll)
    LinearLayout search_clear_ll;
    @BindView(R.id.ll_history_id)
    LinearLayout llHistoryId;
    @BindView(R.id.view_driver_id)
    View viewDriverId;
    @BindView(R.id.search_edittext_id)
    EditText search_edittext_id;

    @BindView(R.id.text_remove_id)
    TextView text_remove_id;
    @BindView(R.id.text_search_id)
    TextView text_search_id;
    /**
     * Holds the history and hot-term panels; it is hidden when a search is submitted and shown
     * again when the box becomes empty.
     */
    @BindView(R.id.ll_root_id)
    LinearLayout ll_root_id;

    /**
     * Result area containing the tab pager; it is hidden on entry and revealed by reflushListView.
     */
    @BindView(R.id.ll_searchresult_id)
    LinearLayout ll_searchresult_id;

    @Override
    public int setMyContentView() {
        return R.layout.search_main_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("搜索");
        // The pager is built first because reflushListView, which the listeners set below can
        // call, fetches its fragments by index.
        initViewPager();

        // Results stay hidden until the first search, so the history and hot panels are what shows
        // on entry.
        ll_searchresult_id.setVisibility(View.GONE);
        hotAdapter = new TagBaseAdapter(SeachActivity.this);
        tagclout_layout.setAdapter(hotAdapter);
        // The request is asynchronous; hot tags appear only when the response arrives on the main
        // thread.
        getHotSearchData();

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);//一行两列
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        historyAdapter = new TagHistoryAdapter(SeachActivity.this);
        search_record_lv.setAdapter(historyAdapter);

        search_edittext_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text swaps the back text for the search button and hides the
                // suggestion panel. Clearing the box reverses this and reloads history, so a term
                // saved by the last search appears.
                String text = s.toString();
                if (text.length() > 0) {
                    search_clear_ll.setVisibility(View.VISIBLE);
                    text_search_id.setVisibility(View.VISIBLE);
                    text_remove_id.setVisibility(View.GONE);
                    ll_root_id.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(text)) {
                    search_clear_ll.setVisibility(View.GONE);
                    text_search_id.setVisibility(View.GONE);
                    text_remove_id.setVisibility(View.VISIBLE);
                    ll_root_id.setVisibility(View.VISIBLE);
                    udaptRecodeListView();
                }

            }
        });


        search_edittext_id.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits whatever text is present, empty text included, and saves nothing to
                // history; returning true tells the editor the action was handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input method reports itself active.
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    ll_root_id.setVisibility(View.GONE);
                    reflushListView();

                    return true;

                }


                return false;
            }
        });


        search_edittext_id.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press starts one search; the
                // key-up event falls through and returns false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Empty text hides the keyboard but starts no search, and the key is still
                    // consumed.
                    if (!StringUtils.isEmpty(search_edittext_id.getText().toString())) {

                        reflushListView();

                    }

                    return true;
                }
                return false;
            }
        });


        search_record_lv.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int Position) {

                //根据当前的点击的position查询对应的数据源
                SearchHisBean bean = historyAdapter.getItem(Position);
                String content = bean.getContent();
                // setText fires afterTextChanged at once, which for non-empty content hides the
                // panels and shows the search button before the search runs.
                search_edittext_id.setText(content);
                ll_root_id.setVisibility(View.GONE);

                reflushListView();

            }
        });


        tagclout_layout.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int Position) {


                //根据当前的点击的position查询对应的数据源
                HotSearchBean bean = hotAdapter.getItem(Position);
                String content = bean.getContent();
                search_edittext_id.setText(content);
                ll_root_id.setVisibility(View.GONE);


                reflushListView();

            }
        });


        // Loads saved history on entry; this also decides whether the history block and its
        // divider are shown.
        udaptRecodeListView();


    }


    /**
     * 刷新listview的作用
     */
    private void reflushListView() {
        LogUtils.i("pull--visible");

        // Index 0 is the news fragment and index 1 the subscribe fragment, in the order
        // initViewPager adds them; the casts require both to implement RefreshDataListener.
        RefreshDataListener listener = (RefreshDataListener) viewpagerAdapter.getItem(0);
        RefreshDataListener listener1 = (RefreshDataListener) viewpagerAdapter.getItem(1);


        // Both tabs receive the same box text, so each tab works from the same query.
        listener.refreshData(search_edittext_id.getText().toString());
        listener1.refreshData(search_edittext_id.getText().toString());
        ll_searchresult_id.setVisibility(View.VISIBLE);
    }

    /**
     * Created in initViewPager and null until then.
     */
    private SearchFragmentPagerAdapter viewpagerAdapter;

    private void initViewPager() {


        FragmentManager fragmentManager = getSupportFragmentManager();


        // The list order fixes tab positions, and these must match the indexes reflushListView
        // uses.
        List<Fragment> fragmentlist = new ArrayList<>();


        fragmentlist.add(new SearchNewsFragment());
        fragmentlist.add(new SearchSubscribeFragment());


        viewpagerAdapter = new SearchFragmentPagerAdapter(fragmentManager);
        viewpagerAdapter.setFragments(fragmentlist);

        viewpagerSearchId.setAdapter(viewpagerAdapter);

        //绑定viewpager和tablayout
        tablayoutId.setupWithViewPager(viewpagerSearchId);


        /**
         * 监听viewpager滑动事件的作用
         * */
        viewpagerSearchId.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Selecting the matching tab on each page change keeps the tab strip in step with
                // swipes.
                tablayoutId.getTabAt(position).select();


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });






    }


    /**
     * One handler for five views, chosen by view id.
     */
    @OnClick({R.id.search_clear_ll, R.id.search_clear_tv, R.id.search_ll, R.id.text_remove_id, R.id.text_search_id})
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.search_clear_tv:

                // Clearing history works on three levels: it hides the block, deletes every
                // SearchHisBean row, and empties both the adapter and the tag cloud so no old tags
                // stay visible.
                llHistoryId.setVisibility(View.GONE);

                LogUtils.i("clear-->" + historyAdapter.getCount());

                DataSupport.deleteAll(SearchHisBean.class);
                historyAdapter.clearData();
                search_record_lv.clearData();


                break;

            case R.id.search_clear_ll:
                LogUtils.i("clear-->");
                // The box is reset below; setText then fires afterTextChanged, which applies the
                // empty-state visibility again and reloads history.
                search_clear_ll.setVisibility(View.GONE);

                text_remove_id.setVisibility(View.VISIBLE);
                text_search_id.setVisibility(View.GONE);

                search_edittext_id.setText("");//清除editext的内容
                break;
            case R.id.search_ll:

                // Empty input only shows a prompt. Non-empty input hides the panel, is saved to
                // history, hides the keyboard and runs the search.
                String con = search_edittext_id.getText().toString();
                if (con == null || "".equals(con)) {

                    TUtils.toast("请输入内容");
                } else {
                    ll_root_id.setVisibility(View.GONE);

                    DataSupport.findAll(SearchHisBean.class);

                    boolean isadd = true;

                    LogUtils.i("isadd--" + isadd);

                    if (isadd) {
                        // Each submit stores a new row, even for a repeated term; repeats are
                        // merged only when history is displayed.
                        new SearchHisBean(con).save();
                    }


                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(search_edittext_id.getWindowToken(), 0);

                    reflushListView();
                    return;
                }


                break;
            case R.id.text_search_id:

                // Same steps as the search_ll case: check for empty text, save, hide the keyboard,
                // search.
                String con2 = search_edittext_id.getText().toString();
                if (con2 == null || "".equals(con2)) {

                    TUtils.toast("请输入内容");
                } else {
                    ll_root_id.setVisibility(View.GONE);

                    new SearchHisBean(con2).save();

                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(search_edittext_id.getWindowToken(), 0);

                    reflushListView();

                }


                break;
            case R.id.text_remove_id:
                // This text is shown while the box is empty and acts as back, closing the screen.
                finish();
                break;

        }

    }


    private void udaptRecodeListView() {
        List<SearchHisBean> list = DataSupport.findAll(SearchHisBean.class);
        LogUtils.i("list-->" + list.size());
        if (list != null && list.size() > 0) {
            // Reversed so rows returned later by findAll are listed first.
            Collections.reverse(list);//列表翻转
        }

        List<SearchHisBean> datas = list;


        LogUtils.i("收藏数据--->" + null);


        //如果查询数据库有数据的话,设置控件可见
        if (datas != null && datas.size() > 0) {
            LogUtils.i("收藏数据--->" + datas.get(0).getContent());

            // When history exists, the suggestion panel, history block and divider are shown and
            // the results are hidden.
            ll_root_id.setVisibility(View.VISIBLE);

            llHistoryId.setVisibility(View.VISIBLE);

            viewDriverId.setVisibility(View.VISIBLE);

            ll_searchresult_id.setVisibility(View.GONE);


            List<SearchHisBean> mylist = new ArrayList<>();

            // 去除内容重复的记录
            for (int i = 0; i < datas.size(); i++) {

                for (int j = datas.size() - 1; j > i; j--) {
                    if (TextUtils.equals(datas.get(i).getContent(), datas.get(j).getContent())) {
                        datas.remove(j);


                    }
                }


            }


            //重新展示更新数据
            historyAdapter.addData(datas);
            historyAdapter.notifyDataSetChanged();

        } else {

            //当前的数据为空,设置控件不可见
            llHistoryId.setVisibility(View.GONE);
            viewDriverId.setVisibility(View.GONE);

        }


    }


    //网络请求，请求热搜数据
    private void getHotSearchData() {


        // The request runs on the io scheduler. The filter drops every response whose code is not
        // the string 200, so the success callback sees only those, and it runs on the main thread.
        Factory.provideHttpService().newsHotSearch()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<HotSearchEntity, Boolean>() {
                    @Override
                    public Boolean call(HotSearchEntity hotSearchEntity) {

                        LogUtils.i("hotcode-->" + hotSearchEntity.code);

                        if ("200".equals(hotSearchEntity.code)) {

                            return true;
                        } else {

                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HotSearchEntity>() {
                               @Override
                               public void call(HotSearchEntity hotSearchEntity) {

                                   List<HotSearchBean> mylist = hotSearchEntity.data;

                                   LogUtils.i("hotbean-->" + (mylist == null ? 0 : mylist.size()));

                                   // The filter above already guarantees this.
                                   if ("200".equals(hotSearchEntity.code)) {
                                       //等于200说明请求成功


                                       if (mylist == null) {//当前为空，提示暂无数据


                                           // A successful response with null data only shows a
                                           // toast; the hot tags stay as they were.
                                           TUtils.toast("暂无数据");


                                       } else {//请求到数据
                                           List<HotSearchBean> mylist2 = new ArrayList<>();

                                           // Takes at most the first four terms: with 10 returned
                                           // the loop stops at i=4, and with 2 returned it stops
                                           // at i=2.
                                           for (int i = 0; i < 4 && i < mylist.size(); i++) {

                                               mylist2.add(mylist.get(i));


                                           }


                                           hotAdapter.addData(mylist2);
                                       }

                                   }
                               }
                           }

                        , new Action1<Throwable>() {
                            // Handling the error, even with an empty body, keeps RxJava 1 from
                            // throwing OnErrorNotImplementedException when the request fails.
                            @Override
                            public void call(Throwable throwable) {

                            }


                        }

                );


    }


    /**
     * 自定义适配器
     */
    private class GridViewAdapter extends BaseAdapter {
        /**
         * BaseAdapter over HotSearchBean that shows each term's content in a gride_item row.
         */
        protected LayoutInflater inflater;
        List<HotSearchBean> listhot;

        public GridViewAdapter(Context context) {

            //实例化一个LayoutInflater布局转换器
            inflater = LayoutInflater.from(context);
            listhot = new ArrayList<>();

        }

        /**
         * 设置数据
         *
         * @param listHotSearch 新的数据
         */
        public void setData(List<HotSearchBean> listHotSearch) {

            // Keeps the caller's list itself and does not notify, so the change shows on the next
            // redraw; a null argument makes getCount throw.
            this.listhot = listHotSearch;

        }

        @Override
        public int getCount() {
            return listhot.size();
        }

        @Override
        public Object getItem(int position) {
            return listhot.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates only when no recycled row is passed in; a recycled row is reused and only
            // its text is replaced.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gride_item, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.gride_item_id);


            textView.setText(listhot.get(position).getContent());


            return convertView;
        }
    }
}
