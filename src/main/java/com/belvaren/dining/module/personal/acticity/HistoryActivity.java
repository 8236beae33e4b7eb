/*
 * Shows the reading history fetched from the server in a RecyclerView through HistoryDayAdapter.
 * initView attaches the list with an empty adapter, and initData then requests the history with
 * the site, the device and, when a user is logged in, the user id. The request runs on the io
 * scheduler and its result is handled on the main thread. A 200 code with at least one day
 * replaces the adapter data; any other result, including a failure, shows the empty text.
 */
package com.belvaren.dining.module.personal.acticity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.usercenter.HistoryDataEntity;
import com.belvaren.dining.model.usercenter.HistoryEntity;
import com.belvaren.dining.module.personal.adapter.HistoryDayAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 阅读历史：按天分组，每天一行，行内是当天读过的新闻
 */
public class HistoryActivity extends ToolBarActivity {
    private RecyclerView rv_history;
    private TextView tv_history_empty;
    private HistoryDayAdapter adapter;

    @Override
    public int setMyContentView() {
        return R.layout.activity_history;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_toolbar)).setText("阅读历史");
        rv_history = (RecyclerView) findViewById(R.id.rv_history);
        tv_history_empty = (TextView) findViewById(R.id.tv_history_empty);
        // Starts empty so that the list is attached before any data arrives.
        adapter = new HistoryDayAdapter(new ArrayList<HistoryDataEntity>(), activity);
        rv_history.setLayoutManager(new LinearLayoutManager(activity));
        rv_history.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getHistory();
    }

    private void getHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("siteid", "1");
        map.put("device", DeviceUtils.getMyUUID(activity));
        // uid is added only for a logged-in user, so a guest's request carries only the site and
        // device.
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        Factory.provideHttpService().history(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HistoryEntity>() {
                    @Override
                    public void call(HistoryEntity entity) {
                        // A missing or empty data list counts as empty even when the code is 200.
                        if ("200".equals(entity.code) && entity.data != null && entity.data.size() > 0) {
                            tv_history_empty.setVisibility(View.GONE);
                            adapter.setNewData(entity.data);
                        } else {
                            // The adapter is not cleared here; only the empty text is made
                            // visible.
                            tv_history_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is logged with its message and shown as an empty history.
                        LogUtils.e("history--" + throwable.getMessage());
                        tv_history_empty.setVisibility(View.VISIBLE);
                    }
                });
    }
}
