/*
 * Drives the personal-center page: avatar, nickname, level, a sign-in button and entries to other
 * screens, switched between a logged-in and a logged-out look. setLogin and setQuit flip the
 * views, based on the user from spu.getUser(). setLogin runs once on creation if a user is stored,
 * and after that both are driven by broadcasts that LoginQuitBR receives. Taps go through Click,
 * which picks a target activity. The sign-in button goes through QianDao, whose success refreshes
 * the level through initlevel, and onResume queries the sign-in status through isQianDao. The
 * receiver registered in onActivityCreated and the three request subscriptions are released
 * together in onDestroy.
 */
package com.belvaren.dining.module.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.model.usercenter.EmptyEntity;
import com.belvaren.dining.model.usercenter.IsSignEntity;
import com.belvaren.dining.model.usercenter.LevelEntity;
import com.belvaren.dining.module.personal.acticity.CollectionActivity;
import com.belvaren.dining.module.personal.acticity.HistoryActivity;
import com.belvaren.dining.module.personal.acticity.LevelActivity;
import com.belvaren.dining.module.personal.acticity.LoginActivity;
import com.belvaren.dining.module.personal.acticity.MessageActivity;
import com.belvaren.dining.module.personal.acticity.PersonPageActivity;
import com.belvaren.dining.module.personal.acticity.SystemSetActivity;
import com.belvaren.dining.module.subscribe.activity.SubscribeMeActivity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.AAnim;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;
import com.belvaren.dining.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WodeFragment extends BaseFragment {//我的
/**
 * One of the three actions LoginQuitBR handles; like ACTION_QUIT it resets the page to its
 * logged-out look, and it also posts a delayed task.
 */
public static final String ACTION_QUIT_LOGIN="com.belvaren.cms.quit.login";
    @BindView(R.id.photo_usercenter_main)
    ImageView photo_usercenter_main;
    @BindView(R.id.name_usercenter_main)
    TextView name_usercenter_main;
    @BindView(R.id.name_1_usercenter_main)
    TextView name_1_usercenter_main;

    @BindView(R.id.dingyue_usercenter_main)
    RelativeLayout dingyue_usercenter_main;
    @BindView(R.id.collection_usercenter_main)
    RelativeLayout collection_usercenter_main;
    @BindView(R.id.qiandao_user_main)
    TextView qiandao_user_main;
    @BindView(R.id.lv_usercenter_main)
    TextView lv_usercenter_main;

    LoginQuitBR br;//接收登录、退出登录的广播
    public static final String ACTION_QUIT = "com.belvaren.cms.quit";
    public static final String ACTION_USER = "com.belvaren.cms.user";
    // 签到、等级、签到状态的请求，界面销毁时取消
    private Subscription qianDaoSub, levelSub, isQianDaoSub;

    public WodeFragment() {
        // Required empty public constructor
    }

    @Override
    public int setMyContentView() {
        return R.layout.fragment_usercenter_main;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered on the hosting activity, and onDestroy unregisters the same
        // instance there, so br must stay set between the two calls.
        br = new LoginQuitBR();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_QUIT);
        filter.addAction(ACTION_USER);
        filter.addAction(ACTION_QUIT_LOGIN);
        activity.registerReceiver(br, filter);
        // Broadcasts only report later login changes, so a user already stored when the page is
        // created is shown here; with no user the layout keeps its default views.
        if (spu.getUser() != null) {
            setLogin();
        }
    }

    public static WodeFragment newInstance() {
        return new WodeFragment();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.dingyue_usercenter_main, R.id.collection_usercenter_main, R.id.history_usercenter_main, R.id.lv_usercenter_main, R.id.set_usercenter_main, R.id.photo_usercenter_main, R.id.message_usercenter_main, R.id.login_usercenter_main})
    public void Click(View view) {
        // Only ids with a branch set this to true; any other id reaches default and launches
        // nothing.
        boolean start = false;
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.dingyue_usercenter_main:
                start = true;
                mIntent.setClass(activity, SubscribeMeActivity.class);
                break;
            // The collection and message entries need a stored user; without one, the same tap
            // opens LoginActivity and shows a prompt toast instead.
            case R.id.collection_usercenter_main:
                if (spu.getUser() != null) {
                    start = true;
                    mIntent.setClass(activity, CollectionActivity.class);
                    break;
                } else {
                    start = true;
                    mIntent.setClass(activity, LoginActivity.class);
                    TUtils.toast("请先登录");
                    break;
                }
            case R.id.history_usercenter_main:
                start = true;
                mIntent.setClass(activity, HistoryActivity.class);
                break;
            case R.id.set_usercenter_main:
                start = true;
                mIntent.setClass(activity, SystemSetActivity.class);
                break;
            // The avatar and the login area share one branch: with no user it opens login,
            // otherwise it opens the person page with the user's uid as the "uid" extra.
            case R.id.photo_usercenter_main://头像
            case R.id.login_usercenter_main:
                start = true;
                if (spu.getUser() == null) {
                    mIntent.setClass(activity, LoginActivity.class);
                } else {
                    mIntent.putExtra("uid", spu.getUser().getUid());
                    mIntent.setClass(activity, PersonPageActivity.class);
                }
                break;

            case R.id.lv_usercenter_main://等级
                // Reads the uid from spu.getUser() directly; the level view is only made visible
                // by setLogin, when a user is stored.
                start = true;
                mIntent.setClass(activity, LevelActivity.class);
                mIntent.putExtra("uid", spu.getUser().getUid());
                break;
            case R.id.message_usercenter_main://消息
                if (spu.getUser() != null) {
                    start = true;
                    mIntent.setClass(activity, MessageActivity.class);
                    break;
                } else {
                    start = true;
                    mIntent.setClass(activity, LoginActivity.class);
                    TUtils.toast("请先登录");
                    break;
                }
            default:
                break;
        }
        // The transition animation is applied after startActivity so that it belongs to the launch
        // just made.
        if (start) {
            startActivity(mIntent);
            AAnim.ActivityStartAnimation(activity);
        }
    }

    @OnClick(R.id.qiandao_user_main)
    public void QianDao(View view) {
        QianDao();
    }

    @Override
    public void onResume() {
        // Sign-in status is asked for on every resume, so the button also reflects a sign-in made
        // on another screen; with no user no request is sent.
        super.onResume();
        if (spu.getUser() != null) {
            isQianDao();
        }
    }

    /**
     * Undoes setLogin: it hides the member-only entries, the sign-in button and the level, and
     * clears the name and level text. The name view keeps its visibility, with its text emptied,
     * and name_1 is shown in its place.
     */
    private void setQuit() {
        photo_usercenter_main.setImageResource(R.drawable.head);
        name_usercenter_main.setText("");
        collection_usercenter_main.setVisibility(View.GONE);
        dingyue_usercenter_main.setVisibility(View.GONE);
        qiandao_user_main.setVisibility(View.GONE);
        lv_usercenter_main.setText("");
        lv_usercenter_main.setVisibility(View.GONE);
        name_1_usercenter_main.setVisibility(View.VISIBLE);
        photo_usercenter_main.setImageResource(R.drawable.head);
    }

    /**
     * Every value comes from spu.getUser(), so callers must have a stored user. The avatar is
     * loaded asynchronously by Glide with a cross-fade. The nickname is passed to
     * TextUtils.getLengthText with a limit of 9. The level text is the cached getUlevel value,
     * which initlevel rewrites after a sign-in.
     */
    private void setLogin() {
        name_usercenter_main.setVisibility(View.VISIBLE);
        collection_usercenter_main.setVisibility(View.VISIBLE);
        dingyue_usercenter_main.setVisibility(View.VISIBLE);
        LogUtils.i("uid-----" + spu.getUser().getAvatar_path());
        Glide.with(getActivity()).load(spu.getUser().getAvatar_path()).crossFade().into(photo_usercenter_main);
        name_usercenter_main.setText(TextUtils.getLengthText(spu.getUser().getNickname(), 9));
        qiandao_user_main.setVisibility(View.VISIBLE);
        lv_usercenter_main.setText(spu.getUser().getUlevel());
        lv_usercenter_main.setVisibility(View.VISIBLE);
        name_1_usercenter_main.setVisibility(View.GONE);
    }

    // 签到
    private void QianDao() {
        // With no stored user the map stays empty and the request is sent without a uid.
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks may touch views. The filter passes every item through.
        qianDaoSub = Factory.provideHttpService().UserSign(ParamUtils.getRequestParam(map)).onBackpressureBuffer()
                .subscribeOn(Schedulers.io()).filter(new Func1<EmptyEntity, Boolean>() {


                    @Override
                    public Boolean call(EmptyEntity superEntity) {
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EmptyEntity>() {
            @Override
            public void call(EmptyEntity superEntity) {
                LogUtils.e("code--" + superEntity.code);
                // A success code of "200" greys the button as signed in. Any other code shows the
                // server's msg as a toast. Putting the literal first means a null code counts as
                // failure instead of throwing.
                if ("200".equals(superEntity.code)) {
                    TUtils.toast("签到成功");
                    qiandao_user_main.setText("已签到");
                    qiandao_user_main.setTextColor(getResources().getColor(R.color.color_bdbdbd));
                    // Signing in can change the level, so the level is fetched again only after a
                    // successful sign-in.
                    initlevel();


                } else {
                    TUtils.toast(superEntity.msg);
                }

            }
        }, new Action1<Throwable>() {


            @Override
            public void call(Throwable throwable) {
                // Request errors are only logged; the button and the level stay as they were.
                LogUtils.e("throwable------" + throwable.getMessage());

            }
        });
    }

    // 等级
    private void initlevel() {
        // Called only from QianDao's success branch, after a stored user has already been used for
        // the sign-in request.
        String uid = spu.getUser().getUid();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        levelSub = Factory.provideHttpService().MyLevel(ParamUtils.getRequestParam(map)).onBackpressureBuffer()
                .subscribeOn(Schedulers.io()).filter(new Func1<LevelEntity, Boolean>() {


                    @Override
                    public Boolean call(LevelEntity levelEntity) {
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LevelEntity>() {
            @Override
            public void call(LevelEntity levelEntity) {
                LogUtils.e("code--" + levelEntity.code);
                if ("200".equals(levelEntity.code)) {
                    // The level is written back to the cached user as well as the view, so a later
                    // setLogin shows it too; for example, level 3 becomes "Lv3".
                    spu.getUser().setUlevel("Lv" + levelEntity.data.getUserinfo().getLevel());
                    lv_usercenter_main.setText("Lv" + levelEntity.data.getUserinfo().getLevel());

                } else {
                    TUtils.toast(levelEntity.msg);
                }

            }
        }, new Action1<Throwable>() {


            @Override
            public void call(Throwable throwable) {
                LogUtils.e("throwable------" + throwable.getMessage());

            }
        });
    }

    // 查询签到状态
    private void isQianDao() {
        // Sends the same uid map as QianDao and runs on the same io-to-main scheduler path.
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        isQianDaoSub = Factory.provideHttpService().isSign(ParamUtils.getRequestParam(map)).onBackpressureBuffer()
                .subscribeOn(Schedulers.io()).filter(new Func1<IsSignEntity, Boolean>() {


                    @Override
                    public Boolean call(IsSignEntity superEntity) {
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IsSignEntity>() {
            @Override
            public void call(IsSignEntity superEntity) {
                LogUtils.e("code--" + superEntity.code);
                if ("200".equals(superEntity.code)) {
                    // An issign value of "1" shows the grey signed state. Any other value,
                    // including null, shows "签到" in red so the user can sign in.
                    if ("1".equals(superEntity.data.getIssign())) {
                        qiandao_user_main.setText("已签到");
                        qiandao_user_main.setTextColor(getResources().getColor(R.color.color_bdbdbd));
                    } else {
                        qiandao_user_main.setText("签到");
                        qiandao_user_main.setTextColor(getResources().getColor(R.color.color_df3031));
                    }


                } else {
                    TUtils.toast(superEntity.msg);
                }

            }
        }, new Action1<Throwable>() {


            @Override
            public void call(Throwable throwable) {
                LogUtils.e("throwable------" + throwable.getMessage());

            }
        });
    }

    /**
     * An inner class, so it can call setLogin and setQuit on this fragment. Receivers registered
     * without a handler run on the main thread, so the view changes here are made on that thread.
     */
    public class LoginQuitBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_USER shows the logged-in look, reading the user that is stored at that
            // moment.
            if (action.equals(ACTION_USER)) {// 登录
                setLogin();

            } else if (action.equals(ACTION_QUIT)) {// 退出
                setQuit();
                LogUtils.i("setquit");
            } else if (action.equals(ACTION_QUIT_LOGIN)) {// 退出

                setQuit();
                LogUtils.i("setquitlogin");
                // The Handler binds to the main looper, the receiving thread, and its task runs
                // 500 ms after the broadcast.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("r_login_layout.callOnClick()");
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering the receiver and cancelling requests stops later broadcasts and responses
        // from touching this fragment's views. Each subscription is checked for null because its
        // field is only set once its request has been made; for example, levelSub stays null until
        // a sign-in succeeds.
        super.onDestroy();
        activity.unregisterReceiver(br);
        if (qianDaoSub != null) {
            qianDaoSub.unsubscribe();
        }
        if (levelSub != null) {
            levelSub.unsubscribe();
        }
        if (isQianDaoSub != null) {
            isQianDaoSub.unsubscribe();
        }
    }
}
