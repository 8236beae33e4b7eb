/*
 * Shows one user's profile page, identified by the uid extra. initData sends separate requests for
 * the profile header, the follow state and the first page of the user's comments, and each result
 * lands on the main thread in whatever order it arrives. The Page field is shared by getDynamic,
 * the load-more callback and the error handler, which together page forward through the comments.
 * The follow buttons start hidden and only isFocus reveals them. focus re-runs isFocus after each
 * change, so the visible button follows the server's answer.
 */
package com.belvaren.dining.module.personal.acticity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.news.CommBean;
import com.belvaren.dining.model.news.CommEntity;
import com.belvaren.dining.model.subscribe.IsfocusUserEntity;
import com.belvaren.dining.model.usercenter.UserBean;
import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.module.personal.adapter.DynamicsAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 个人主页：头像、昵称、简介，关注/取消关注，粉丝/关注入口，以及该用户的评论动态（分页）。
 */
public class PersonPageActivity extends ToolBarActivity implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Requested page size. A response with fewer items than this is treated as the last page.
     */
    private static final int PageSize = 15;
    /**
     * 1-based number of the most recently requested page. It goes up before each load-more request
     * and back down on failure.
     */
    private int Page = 1;
    /**
     * The profile owner's uid, read in initData. It is sent as uid in the profile and comment
     * requests and as focusid in the follow requests.
     */
    private String uid;
    private ImageView iv_person_avatar;
    private TextView tv_person_name;
    private TextView tv_person_desc;
    private TextView tv_person_fans;
    private TextView tv_person_focus;
    private ImageView img_focususer_id;
    private ImageView img_removefocususer_id;
    private RecyclerView rv_person_dynamic;
    private DynamicsAdapter adapter;

    @Override
    public int setMyContentView() {
        return R.layout.activity_person_page;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_toolbar)).setText("个人主页");
        iv_person_avatar = (ImageView) findViewById(R.id.iv_person_avatar);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        tv_person_desc = (TextView) findViewById(R.id.tv_person_desc);
        tv_person_fans = (TextView) findViewById(R.id.tv_person_fans);
        tv_person_focus = (TextView) findViewById(R.id.tv_person_focus);
        img_focususer_id = (ImageView) findViewById(R.id.img_focususer_id);
        img_removefocususer_id = (ImageView) findViewById(R.id.img_removefocususer_id);
        rv_person_dynamic = (RecyclerView) findViewById(R.id.rv_person_dynamic);
        tv_person_fans.setText("粉丝");
        tv_person_focus.setText("关注");
        tv_person_fans.setOnClickListener(this);
        tv_person_focus.setOnClickListener(this);
        img_focususer_id.setOnClickListener(this);
        img_removefocususer_id.setOnClickListener(this);

        adapter = new DynamicsAdapter(new ArrayList<CommBean>(), activity);
        rv_person_dynamic.setLayoutManager(new LinearLayoutManager(activity));
        rv_person_dynamic.setAdapter(adapter);
        // Binding the listener to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the list reaches its end.
        adapter.setOnLoadMoreListener(this, rv_person_dynamic);
    }

    @Override
    public void initData() {
        uid = getIntent().getStringExtra("uid");
        // Both follow buttons stay hidden until isFocus reports a status. On a failed check, or on
        // the user's own page, neither shows.
        img_focususer_id.setVisibility(View.GONE);
        img_removefocususer_id.setVisibility(View.GONE);
        getUserInfo();
        //自己的主页不显示关注按钮
        if (spu.getUser() == null || !spu.getUser().getUid().equals(uid)) {
            isFocus();
        }
        getDynamic();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person_fans:
                // The last argument picks the list: 1 here for fans, 0 below for followed users.
                PageCtrl.start2HimFansAndFousActivity(activity, uid, 1);
                break;
            case R.id.tv_person_focus:
                PageCtrl.start2HimFansAndFousActivity(activity, uid, 0);
                break;
            case R.id.img_focususer_id:
                focus(true);
                break;
            case R.id.img_removefocususer_id:
                focus(false);
                break;
        }
    }

    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("device", DeviceUtils.getMyUUID(activity));
        // loginuid is added only when someone is logged in. Anonymous requests carry only the
        // device id.
        if (spu.getUser() != null) map.put("loginuid", spu.getUser().getUid());
        Factory.provideHttpService().getUserInfo(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity entity) {
                        // Non-200 responses and empty bodies are ignored without a message, so the
                        // header stays blank.
                        if ("200".equals(entity.code) && entity.data != null) {
                            UserBean user = entity.data;
                            Glide.with(activity).load(user.getAvatar_path()).into(iv_person_avatar);
                            tv_person_name.setText(user.getNickname());
                            tv_person_desc.setText(user.getDesc());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("userinfo--" + throwable.getMessage());
                    }
                });
    }

    private void getDynamic() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("device", DeviceUtils.getMyUUID(activity));
        if (spu.getUser() != null) map.put("loginuid", spu.getUser().getUid());
        // Page and PageSize go out as strings. After two load-more requests this sends Page 3 and
        // PageSize 15.
        map.put("Page", "" + Page);
        map.put("PageSize", PageSize + "");
        Factory.provideHttpService().UserDyNamic(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommEntity>() {
                    @Override
                    public void call(CommEntity entity) {
                        if ("200".equals(entity.code) && entity.data != null) {
                            setListData(entity.data);
                        } else {
                            // An error code or empty body counts as the end of data and stops
                            // further load-more callbacks. On the first page the list then stays
                            // empty.
                            adapter.loadMoreEnd(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("dynamic--" + throwable.getMessage());
                        // Undoes the increment from onLoadMoreRequested so a retry asks for the
                        // same page. The guard keeps Page at 1 when the first request fails.
                        if (Page > 1) Page--;
                        adapter.loadMoreFail();
                    }
                });
    }

    private void setListData(List<CommBean> list) {
        // Page 1 replaces the whole list. Later pages append and clear the loading footer.
        if (Page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
        // A short page ends paging. For example, 15 items keep load-more active and 9 items end
        // it. An exactly full last page leads to one more request, which ends paging on its short
        // or error reply.
        if (list.size() < PageSize) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments first so that getDynamic sends the next page number. The error path undoes
        // it.
        Page++;
        getDynamic();
    }

    /**
     * 判断是否已关注
     */
    private void isFocus() {
        Map<String, String> map = new HashMap<>();
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("focusid", uid);
        if (spu.getUser() != null) map.put("uid", spu.getUser().getUid());
        // Unlike the other requests here, the map is passed as built, without
        // ParamUtils.getRequestParam.
        Factory.provideHttpService().isFocusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IsfocusUserEntity>() {
                    @Override
                    public void call(IsfocusUserEntity entity) {
                        // Status "0" shows the follow button and any other status shows the
                        // unfollow button. A null body leaves both as they were.
                        if (entity.data == null) return;
                        if ("0".equals(entity.data.getStatus())) {
                            img_focususer_id.setVisibility(View.VISIBLE);
                            img_removefocususer_id.setVisibility(View.GONE);
                        } else {
                            img_focususer_id.setVisibility(View.GONE);
                            img_removefocususer_id.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are dropped, leaving the buttons unchanged.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 关注 / 取消关注，完成后重新查询关注状态
     */
    private void focus(boolean isFocus) {
        // Picks the follow or the unfollow endpoint with the same parameters. On success the
        // buttons are refreshed through isFocus rather than switched locally.
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) map.put("uid", spu.getUser().getUid());
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("focusid", uid);
        (isFocus ? Factory.provideHttpService().focusUser(map) : Factory.provideHttpService().removeFocusUser(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // The response content is not read. isFocus alone decides which button
                        // shows.
                        isFocus();
                    }
                }, new Action1<Throwable>() {
                    // A failed request changes no button and shows no message.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
