/*
 * Dialog for marking a news item as not interesting. onCreate inflates the layout, sizes and
 * places the window, and fetches the tag list for nid into a grid. Tapping a tag posts
 * newsLoseInterest with that tag id, the device UUID and, when a user is stored, the uid, and then
 * dismisses. The button does the same with tag id "0". Both requests run on the io scheduler and
 * deliver on the main thread; failures are only logged.
 */
package com.belvaren.dining.custorm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.belvaren.dining.R;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.news.NewsTagBean;
import com.belvaren.dining.model.news.NewsTagEntity;
import com.belvaren.dining.module.news.adapter.NewsCancelGridAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//新闻多选框
public class NewsCancelDialog extends Dialog implements
        android.view.View.OnClickListener {
    private Activity activity;
    private List<NewsTagBean> list;
    private GridView cancelGridView;
    /**
     * Tap position passed by the first two constructors; init compares y with two thirds of the
     * screen height, and the third constructor leaves x and y at 0.
     */
    private int x;
    private int y;
    /**
     * Static, so the latest dialog's adapter is the one setListViewHeightBasedOnChildren reads.
     */
    private static NewsCancelGridAdapter adapter;
    private static View view;
    /**
     * Maps each loaded tag position to false once the tag list arrives; getChoiceBoolean reads it.
     */
    private HashMap<Integer, Boolean> choiceMap = new HashMap<Integer, Boolean>();
    private List<String> select;
    private String selectList;
    private String nid;
    //添加不喜欢按钮
    private Button news_cancel_bt;
    protected SPUtil spu;



    public NewsCancelDialog(Context context, int theme, int x, int y, String nid) {
        super(context, theme);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.x = x;
        this.y = y;
        this.nid = nid;
        this.spu = SPUtil.getInstance();
    }

    public NewsCancelDialog(Context context, int x, int y, String nid) {
        super(context);
        this.activity = (Activity) context;
        this.x = x;
        this.y = y;
        this.nid = nid;
        this.spu = SPUtil.getInstance();
    }

    public NewsCancelDialog(Context context, int theme, String nid) {
        super(context, theme);
        this.activity = (Activity) context;
        this.nid = nid;
        this.spu = SPUtil.getInstance();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first because the tag-list callback fills the adapter that init creates.
        init(x, y);
        getNewsTagList();
    }

    public void init(int x, int y) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final int width = wm.getDefaultDisplay().getWidth() ;
        LogUtils.i("width-->" + width);
        int hight = wm.getDefaultDisplay().getHeight();
        if (y < hight * 2 / 3) {
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_news_cancel, null);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_news_cancel, null);
        }
        setContentView(view);
        cancelGridView = (GridView) view.findViewById(R.id.news_cancel_gv);
        news_cancel_bt = (Button) view.findViewById(R.id.news_cancel_onclick_bt);
        //设置不喜欢按钮监听事件
        news_cancel_bt.setOnClickListener(this);
        adapter = new NewsCancelGridAdapter(activity);
        cancelGridView.setAdapter(adapter);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With RIGHT gravity, lp.x is measured from the right edge. On a 1080 by 1920 display, for
        // example, the dialog is 1026 wide and its top sits at y 960.
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        lp.x = (int)DeviceUtils.dp2px(activity.getResources(), 10);
        lp.width = (int) (width * 0.95);
        lp.y = hight * 1 / 2;
        dialogWindow.setAttributes(lp);

        select = new ArrayList<String>();
        cancelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap submits that single tag at once and closes the dialog.
                NewsTagBean ntb = (NewsTagBean) adapter.getItem(position);
                // 提交不感兴趣的标签
                notLikeNews(ntb.getTagid());
                dismiss();
            }
        });

    }

    private void getNewsTagList() {
        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        Factory.provideHttpService().newsLoseInterestTags(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsTagEntity>() {
                    @Override
                    public void call(NewsTagEntity entity) {

                        // Each response replaces list and resets choiceMap entries; for example, 6
                        // tags give keys 0 to 5, all false.
                        list = entity.data.getTags();

                        adapter.appendData(list, true);
                        adapter.notifyDataSetChanged();

                        for (int i = 0; i < list.size(); i++) {
                            choiceMap.put(i, false);

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("异常-->" + throwable.toString());
                    }
                });
    }

    private void notLikeNews(String tagid) {
        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("tagid", tagid);
        // Without a stored user, only the device UUID identifies who sent the request.
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }

        Factory.provideHttpService().newsLoseInterest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        LogUtils.i("notLike-->" + entity.code);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        LogUtils.i("异常-->" + throwable.toString());
                    }
                });
    }

    /**
     * 根据位置返回该项是否被选中
     *
     * @param position
     * @return
     */
    public boolean getChoiceBoolean(int position) {
        // Only positions loaded by getNewsTagList have entries in choiceMap.
        return choiceMap != null ? choiceMap.get(position) : false;
    }


    /**
     * Adds up the measured height of the first item in each row of three (indexes 0, 3, 6 for
     * seven items). It then adds the grid's current height times one less than the static
     * adapter's count, plus 10, and writes the total into the grid's layout params.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int col = 3;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += col) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(5, 5);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();

            LogUtils.i("grid item hight-->" + listItem.getMeasuredHeight());

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getHeight() * (adapter.getCount() - 1) + 10;
        LogUtils.i("grid view -->" + totalHeight);

    }

    @Override
    public void onClick(View v) {
        // Tag id "0" is sent when no specific tag is chosen.
        notLikeNews("0");
        this.dismiss();
    }
}
