/*
 * Shows the level screen for the user whose uid comes in the launching intent. initView builds the
 * header views and an empty rule adapter. initData then requests the level data on the io
 * scheduler, and setData fills the header and the rule list on the main thread. setData relies on
 * the adapter that initView creates, so initView has to run before any response arrives.
 */
package com.belvaren.dining.module.personal.acticity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.usercenter.LevelBean;
import com.belvaren.dining.model.usercenter.LevelEntity;
import com.belvaren.dining.module.personal.adapter.LevelAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户等级：头像、等级、经验值，以及积分规则列表
 */
public class LevelActivity extends ToolBarActivity {
    private ImageView iv_level_avatar;
    private TextView tv_level;
    private TextView tv_level_exp;
    private RecyclerView rv_level_rules;
    /**
     * Created once in initView with an empty list. setData replaces its contents instead of
     * creating a new adapter, so the RecyclerView keeps the same adapter instance.
     */
    private LevelAdapter adapter;

    @Override
    public int setMyContentView() {
        return R.layout.activity_level;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_toolbar)).setText("等级");
        iv_level_avatar = (ImageView) findViewById(R.id.iv_level_avatar);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_level_exp = (TextView) findViewById(R.id.tv_level_exp);
        rv_level_rules = (RecyclerView) findViewById(R.id.rv_level_rules);
        adapter = new LevelAdapter(new ArrayList<LevelBean.CreditruleEntity>());
        rv_level_rules.setLayoutManager(new LinearLayoutManager(activity));
        rv_level_rules.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, and that null is put into the
        // request map unchanged.
        getLevel(getIntent().getStringExtra("uid"));
    }

    private void getLevel(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // may touch views directly.
        Factory.provideHttpService().MyLevel(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LevelEntity>() {
                    @Override
                    public void call(LevelEntity entity) {
                        // Success needs both code "200" and a non-null body. Any other code, or
                        // "200" with no data, shows the server message as a toast.
                        if ("200".equals(entity.code) && entity.data != null) {
                            setData(entity.data);
                        } else {
                            TUtils.toast(entity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures are only logged. The screen keeps its empty
                        // state and nothing is retried.
                        LogUtils.e("level--" + throwable.getMessage());
                    }
                });
    }

    private void setData(LevelBean bean) {
        LevelBean.UserinfoEntity info = bean.getUserinfo();
        // Each section is filled on its own. A missing userinfo leaves the header untouched but
        // the rule list still loads. A missing rule list leaves the adapter's current items in
        // place.
        if (info != null) {
            Glide.with(activity).load(info.getAvatar_path()).into(iv_level_avatar);
            tv_level.setText(info.getLevel());
            // Example: exp1 of 120 and needscore of 80 give the text 经验值 120，距下一级还需 80 分.
            tv_level_exp.setText("经验值 " + info.getExp1() + "，距下一级还需 " + info.getNeedscore() + " 分");
        }
        if (bean.getCreditrule() != null) {
            adapter.setNewData(bean.getCreditrule());
        }
    }
}
