/*
 * Shows a popup, anchored to a given view, listing the reasons a user can pick for a news item
 * identified by nid, and passes the chosen reasons to a caller-supplied listener. getData stores
 * the anchor and calls getNewsTagList, which fetches the tags on an io thread. On the main thread
 * it fills the grid adapter and then calls showPopup. The commit button starts out only prompting
 * for a reason. The first tap on a grid item replaces that handler with one that forwards
 * adapter.getTaglist() and dismisses the window, so setOnClickListener must be called before the
 * user can commit.
 */
package com.belvaren.dining.module.news.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.model.news.NewsTagEntity;
import com.belvaren.dining.module.news.adapter.NewsCancelGridAdapter;
import com.belvaren.dining.module.news.dialog.FitPopupWindow;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DensityUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ScreenUtils;
import com.belvaren.dining.utils.TUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分用户新闻不感兴趣PopupWindow
 */
public class FitPopupUtil implements AdapterView.OnItemClickListener {

    /**
     * Used to inflate the content, to size the window from the screen width, and to create the
     * FitPopupWindow.
     */
    private Activity context;
    private String nid;
    private View anchorView;

    private FitPopupWindow mPopupWindow;
    private View contentView;
    private final GridView gridView;
    private TextView btnCommit;

    private final HashMap<Integer, String> map;

    private final NewsCancelGridAdapter adapter;
    private OnCommitClickListener listener;

    public FitPopupUtil(Activity context,String nid) {
        this.nid = nid;
        this.context = context;
        map = new HashMap<>();
        // Inflated once here and reused by every showPopup call, so selections made in the grid
        // stay on the same views.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
        gridView = (GridView) contentView.findViewById(R.id.gv_dislikelist_id);
        btnCommit = (TextView) contentView.findViewById(R.id.btn_commit);//提交按钮
        adapter = new NewsCancelGridAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //取消点击GridView的黄色背景
        gridView.setOnItemClickListener(this);

        // Until a grid item has been tapped, commit only shows a toast asking the user to choose a
        // reason.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TUtils.toast("请选择理由");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap records the choice in the adapter and reinstalls the commit handler. From the
        // first tap on, commit sends whatever tag string the adapter builds.
        adapter.choiceState(position);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read only at click time, so it may be registered any time before
                // the user commits.
                listener.onClick(adapter.getTaglist());
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

    }

    private void getNewsTagList() {
        LogUtils.i("nid-->"+nid);

        // This local map, not the field, carries the request parameters, and nid is the only one.
        Map<String, String> map = new HashMap<>();
            map.put("nid", nid);
        // The request runs on the io scheduler, and results are delivered on the main thread
        // because the callbacks touch the adapter and the window.
        Factory.provideHttpService()
                .newsLoseInterestTags(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsTagEntity>() {
                     @Override
                     public void call(NewsTagEntity newsTagEntity) {
                         // The popup is shown only after the tags arrive, so a failed request
                         // never opens it.
                         adapter.appendData(newsTagEntity.data.getTags(),true);
                         adapter.notifyDataSetChanged();
                         showPopup();
                         LogUtils.i("nid-->size-->"+newsTagEntity.data.getTags().size());

                     }
                 },
                         new Action1<Throwable>() {
                             @Override
                             public void call(Throwable throwable) {
                                 // A failure is only logged; the popup stays hidden and no
                                 // listener is called.
                                 LogUtils.i("异常-->"+throwable.toString());
                             }
                         }
                 );

    }

    public void setOnClickListener(OnCommitClickListener listener) {
        this.listener = listener;
    }

    public interface OnCommitClickListener {
        void onClick(String tags);
    }

    /**
     * The window is created on the first call with the screen width minus 20dp and wrap-content
     * height. Later calls reuse it and only re-attach the content to the current anchorView.
     */
    public View showPopup() {
        if (mPopupWindow == null) {
            mPopupWindow = new FitPopupWindow(context, ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(20f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setView(contentView, anchorView);
        mPopupWindow.show();

        return contentView;
    }

    /**
     * The anchor must be stored before the request starts, because showPopup reads it inside the
     * response callback.
     */
    public void getData(View anchorView) {
        this.anchorView = anchorView;
        getNewsTagList();
    }
}
