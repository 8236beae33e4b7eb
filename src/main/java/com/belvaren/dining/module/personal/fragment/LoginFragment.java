/*
 * Runs a login screen with two modes, each in its own layout: SMS-code quick login and
 * account/password login. Third-party login through ShareSDK is also offered. A code request goes
 * through getSMS, which stores the returned code and starts a one-second countdown. Timer ticks,
 * SDK callbacks and verification results are all posted to the shared handler, which updates views
 * and starts logins. Both login paths build a parameter map and send it through Factory's HTTP
 * service using RxJava. On a "200" response they save the user through spu, send the user
 * broadcast and finish the host activity. The flags isflag and isCodeLogin, the ishow array,
 * SMSCODE and the countdown t are shared across these callbacks.
 */
package com.belvaren.dining.module.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.SMSSDK;

import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.custorm.CircleImageView;
import com.belvaren.dining.custorm.CustomProgressDialog;
import com.belvaren.dining.model.usercenter.MobieEntity;
import com.belvaren.dining.model.usercenter.ThirdLoginBean;
import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.module.personal.acticity.ForgetPWActivity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 登录界面
 */

public class LoginFragment extends BaseFragment implements View.OnFocusChangeListener {
    @BindView(R.id.account_et_fastlogin_fragment)
    TextView account_et_fastlogin_fragment;
    @BindView(R.id.code_et_fastlogin_fragment)
    TextView code_et_fastlogin_fragment;
    @BindView(R.id.btn_fastlogin_fragment)
    Button btn_fastlogin;
    @BindView(R.id.pw_et_login_fragment)
    EditText pw_et_login_fragment;
    @BindView(R.id.account_et_login_fragment)
    EditText account_et_login_fragment;
    @BindView(R.id.btn_login_fragment)
    Button btn_login;
    @BindView(R.id.code_fasrlogin_fragment)
    TextView code_fasrlogin_fragment;//获取验证码
    @BindView(R.id.closed01)
    CircleImageView closed01;//验证码清除按钮
    @BindView(R.id.closed02)
    CircleImageView closed02;//快捷登录账号清除按钮
    @BindView(R.id.closed03)
    CircleImageView closed03;//账号登录账号清除按钮
    @BindView(R.id.closed04)
    CircleImageView closed04;//账号登录密码清除按钮
    @BindView(R.id.ll_fast_login)
    LinearLayout ll_fast_login;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;

    private CustomProgressDialog dialog;
    @BindView(R.id.login_account_login_fragment)
    LinearLayout login_account_login_fragment;
    @BindView(R.id.login_weixin_login_fragment)
    LinearLayout login_weixin_login_fragment;
    @BindView(R.id.login_qq_login_fragment)
    LinearLayout login_qq_login_fragment;
    @BindView(R.id.login_weibo_login_fragment)
    LinearLayout login_weibo_login_fragment;


    /**
     * Code returned by the server in getSMS. The quick-login button compares the typed code
     * against it locally. It is null until a request succeeds, so before that any typed code fails
     * the comparison and goes to handler case 555.
     */
    private String SMSCODE;
    private Subscription smsSubscription;//获取验证码的请求，界面销毁时取消

    // 手机号
    String phoneNumber;
    /**
     * Countdown timer started by startTime; it runs on its own thread and only posts message 333,
     * so all view changes happen in the handler.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown; counted down by case 333 and put back to 60 by resetTimer.
     */
    private int t = 60;
    /**
     * Set true when account login is chosen; the close button reads it to return to code mode
     * instead of leaving the screen.
     */
    boolean isflag = false;
    /**
     * When true, login leaves the password out of the request; setLoginVisiable_1 sets it and
     * setLoginVisiable clears it.
     */
    boolean isCodeLogin = false;
    //0:code,1:account,2:account,3:password
    boolean ishow[] = {false, false, false, false};
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the fragment; timer
     * ticks, SMS results and ShareSDK callbacks all post here so that view work runs on that one
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 333:
                    try {
                        // The first tick fires with no delay and shows 60, then t drops to 59.
                        // After 0 is shown, t becomes -1 and the timer resets, so a full countdown
                        // takes 61 ticks.
                        code_fasrlogin_fragment.setText(t + "秒后重发");
                        t--;
                        if (t < 0) {
                            resetTimer();
                        }
                        // Runs on every tick, so a progress dialog left open by an earlier step is
                        // closed within a second.
                        disMissDialog();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                // Posted when the typed code matched; the empty password tells login to send
                // mobile_code taken from the code field.
                case 444:
                    TUtils.toast("验证成功");
                    login(phoneNumber, "");
                    break;
                // Posted by getSMS on success; startTime cancels any running timer first, so this
                // second start replaces the one getSMS began directly.
                case 445:
                    TUtils.toast("验证码获取成功");
                    startTime();
                    break;
                // Request failed or returned a non-200 code: resetTimer makes the get-code label
                // clickable again and re-enables the phone field.
                case 446:
                    TUtils.toast("验证码获取失败");
                    resetTimer();
                    break;
                // Wrong code: the field is cleared and the countdown stopped, so the user can
                // request a new code right away.
                case 555:
                    TUtils.toast("验证码错误");
                    code_et_fastlogin_fragment.setText("");
                    resetTimer();
                    break;
                // Posted from the ShareSDK onComplete callback for the user-info action. The
                // user's profile is read from the platform's local DB and sent to the server as a
                // ThirdLoginBean.
                case 888:
                    Platform plat = (Platform) msg.obj;
                    PlatformDb platDB = plat.getDb();//获取数平台数据DB
                    //通过DB获取各种数据
                    String gender = platDB.getUserGender();
                    String usericon = platDB.getUserIcon();
                    String userid = platDB.getUserId();
                    String username = platDB.getUserName();
                    String userplatform = platDB.getPlatformNname();
                    LogUtils.i(" gender:" + gender +
                            " usericon:" + usericon + " userid:" + userid + " username:" + username
                            + " userplatform:" + userplatform);
                    ThirdLoginBean tlb = new ThirdLoginBean(userid, gender
                            , username, usericon, userplatform);
                    thirdLogin(tlb);
                    break;
                case 889:
                    TUtils.toast("登陆失败");
                    break;
                case 890:
                    TUtils.toast("登录取消");
                    break;
                case 100:
                    Platform platform = (Platform) msg.obj;

                    break;
                default:
                    break;
            }
        }
    };



    /**
     * Locks the phone field and the get-code label so the number can't change or be re-requested
     * during the countdown.
     */
    private void startTime() {
        account_et_fastlogin_fragment.setEnabled(false);
        code_fasrlogin_fragment.setClickable(false);
        // Cancelling first matters because two live timers would each decrement t and the
        // countdown would run twice as fast.
        if (timer != null) {
            timer.cancel();
        }
        code_fasrlogin_fragment.setTextColor(getResources().getColor(R.color.color_bdbdbd));
        timer = new Timer();
        TimerTask tt = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(333);
            }
        };
        // Zero delay and a 1000 ms period, so the label changes immediately and then once per
        // second.
        timer.schedule(tt, 0, 1000);
    }

    /**
     * Undoes startTime: stops ticking, restores the label text, colour and clickability,
     * re-enables the phone field and sets t back to 60 for the next request.
     */
    private void resetTimer() {
        disMissDialog();
        if (timer != null) {
            timer.cancel();
        }
        code_fasrlogin_fragment.setText("重新获取");
        code_fasrlogin_fragment.setClickable(true);
        code_fasrlogin_fragment.setTextColor(getResources().getColor(R.color.color_df3031));
        account_et_fastlogin_fragment.setEnabled(true);
        t = 60;
    }
    /**
     * 第三方登录
     *
     * @param tlb 第三方登录需要的信息封装bean
     */
    private void thirdLogin(ThirdLoginBean tlb) {
        //构建map集合
        Map<String, String> map = new HashMap<>();
        // Keys sent for third-party login; the values come straight from the PlatformDb fields
        // read in handler case 888.
        map.put("userid", tlb.getUserid());
        map.put("gender", tlb.getGender());
        map.put("nickname", tlb.getNickname());
        map.put("photo", tlb.getPhoto());
        map.put("third", tlb.getThird());

        LogUtils.e("userid--" + tlb.getUserid());
        LogUtils.e("userid--" + tlb.getGender());
        LogUtils.e("userid--" + tlb.getNickname());
        LogUtils.e("userid--" + tlb.getPhoto());
        LogUtils.e("userid--" + tlb.getThird());

        // The request runs on the IO scheduler and the result is observed on the main thread. The
        // filter lets every response through and only logs the code. Any response, success or not,
        // finishes the activity. A network error only posts 889, so the screen stays open.
        Factory.provideHttpService().thirdLogin(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<UserEntity, Boolean>() {
                    @Override
                    public Boolean call(UserEntity userEntity) {
                        LogUtils.e("code" + userEntity.code );
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity userEntity) {
                        LogUtils.e("login_success" + userEntity.data.getStatus());
                        // Only "200" counts as success: the user is saved through spu and the user
                        // broadcast is sent before the activity finishes.
                        if ("200".equals(userEntity.code)) {
                            TUtils.toast("登录成功");
                            spu.setUser(userEntity.data);
                            Intent intent = new Intent();
                            intent.setAction("com.belvaren.cms.user");
                            activity.sendBroadcast(intent);
                        } else {
                            TUtils.toast(userEntity.msg);
                        }
                        activity.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handler.sendEmptyMessage(889);
                    }
                });
    }

    @Override
    public int setMyContentView() {

        // Layout resource this fragment hands to BaseFragment for its content view.
        return R.layout.fragment_login;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //设置透明度
    private void initViewAlpha() {
        // Dims all four login-mode entries to half; each caller then raises the chosen entry to
        // full alpha to mark it as selected.
        login_account_login_fragment.setAlpha(0.5f);
        login_weixin_login_fragment.setAlpha(0.5f);
        login_qq_login_fragment.setAlpha(0.5f);
        login_weibo_login_fragment.setAlpha(0.5f);
    }

    @Override
    public void initView() {
        //注册监听
        account_et_fastlogin_fragment.setOnFocusChangeListener(this);
        code_et_fastlogin_fragment.setOnFocusChangeListener(this);
        account_et_login_fragment.setOnFocusChangeListener(this);
        pw_et_login_fragment.setOnFocusChangeListener(this);

    }

    @Override
    public void initData() {
        //快捷登录
        account_et_fastlogin_fragment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the clear button and ishow[1] in step with whether the phone field has
                // text; the quick-login button turns white once text appears and stays white until
                // a mode switch sets it back to white_66.
                if (editable.length() <= 0) {
                    closed02.setVisibility(View.GONE);
                    ishow[1] = false;

                } else {
                    btn_fastlogin.setTextColor(getResources().getColor(R.color.white));
                    //显示清除按钮
                    ishow[1]=true;
                    closed02.setVisibility(View.VISIBLE);

                }
            }
        });
        // Same pattern for the password field, driving closed04 and ishow[3].
        pw_et_login_fragment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() <= 0) {
                    closed04.setVisibility(View.GONE);
                    ishow[3] = false;
                } else {
                    closed04.setVisibility(View.VISIBLE);
                    ishow[3] = true;
                }
            }
        });
        account_et_login_fragment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // All three callbacks set the account-login button to white, so any edit of the
                // account field brightens it.
                btn_login.setTextColor(getResources().getColor(R.color.white));

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btn_login.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                btn_login.setTextColor(getResources().getColor(R.color.white));
                if (editable.length() <= 0) {
                    closed03.setVisibility(View.GONE);
                    ishow[2] = false;
                } else {
                    closed03.setVisibility(View.VISIBLE);
                    ishow[2] = true;
                }


            }
        });
        //验证码
        code_et_fastlogin_fragment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The clear button is shown during every edit, and afterTextChanged then hides it
                // again if the field ended up empty.
                closed01.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                closed01.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() <= 0) {
                    closed01.setVisibility(View.GONE);
                    ishow[0] = false;
                } else {
                    closed01.setVisibility(View.VISIBLE);
                    ishow[0] = true;
                }
            }
        });

    }

    //返回按钮与清除按钮监听
    @OnClick({R.id.iv_closed, R.id.closed01, R.id.closed02, R.id.closed03, R.id.closed04})
    public void goback(View view) {
        // The close icon works as a step back. In account mode it returns to code mode and clears
        // isflag. Otherwise it passes the back press to the activity.
        switch (view.getId()) {
            case R.id.iv_closed:
                //关闭界面

                if (isflag) {
                    setLoginVisiable_1();
                    initClosed();
                    isflag = false;
                } else {
                    activity.onBackPressed();
                }
                break;

            // Setting the text to "" also fires the field's watcher, which clears the matching
            // ishow slot, so a later refocus does not bring the button back.
            case R.id.closed01:
                //清除code;
                code_et_fastlogin_fragment.setText("");
                closed01.setVisibility(View.GONE);
                break;
            case R.id.closed02:
                //清除快捷登录账号
                account_et_fastlogin_fragment.setText("");

                closed02.setVisibility(View.GONE);
                break;
            case R.id.closed03:
                //账号登录账号清除
                account_et_login_fragment.setText("");

                closed03.setVisibility(View.GONE);
                break;
            case R.id.closed04:
                //账号登录密码清除
                pw_et_login_fragment.setText("");
                closed04.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * btn监听
     *
     * @param view
     */
    @OnClick({R.id.btn_fastlogin_fragment, R.id.btn_login_fragment, R.id.code_fasrlogin_fragment, R.id.forget_tv_login_fragment})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.btn_fastlogin_fragment://快捷登录
                initClosed();
                // getText().toString() returns a String, so only an empty (or all-blank) entry
                // reaches the "enter code" toast.
                String sms = code_et_fastlogin_fragment.getText().toString().trim();
                if (sms == null || "".equals(sms)) {
                    TUtils.toast("请输入验证码！");
                } else {
                    // The check is local against SMSCODE. The matching message is only handled
                    // after this click handler returns, so showDialog runs first. The dialog is
                    // then closed by login's callbacks on 444, or by resetTimer on 555.
                    if (sms.equals(SMSCODE)) {
                        handler.sendEmptyMessage(444);
                    } else {
                        handler.sendEmptyMessage(555);
                    }
                    showDialog();
                }
                break;
            case R.id.btn_login_fragment://账号登录
                initClosed();
                // Only the password is checked here; an empty account is caught by login, which
                // shows its own toast.
                String account = account_et_login_fragment.getText().toString().trim();
                String pw = pw_et_login_fragment.getText().toString().trim();
                if (pw == null || pw.length() <= 0) {
                    TUtils.toast("请输入密码");
                } else {
                    login(account,pw);
                }
                break;
            case R.id.code_fasrlogin_fragment://获取验证码
                // Kept in a field because handler case 444 later uses it as the login username.
                phoneNumber = account_et_fastlogin_fragment.getText().toString().trim();
                if (phoneNumber == null || "".equals(phoneNumber)) {
                    TUtils.toast("请输入手机号！");
                } else {
                    // The length must be exactly 11 characters after trimming; for example a
                    // 10-digit entry gets the wrong-length toast and no request is sent.
                    if (phoneNumber.length() != 11) {
                        TUtils.toast("手机号位数不对!");
                    }else{
                        // Made unclickable before the request so a second tap can't send a
                        // duplicate; on failure, case 446 makes it clickable again through
                        // resetTimer.
                        code_fasrlogin_fragment.setClickable(false);
                        getSMS(phoneNumber);
                    }
                }
                break;
            case R.id.forget_tv_login_fragment:
                //忘记密码
                Intent intent = new Intent(activity, ForgetPWActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * 获取验证码
     * @param mobile
     */
    private void getSMS(String mobile) {
        // Sends the phone number plus a fixed flag value, wrapped by ParamUtils like every other
        // request here.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("flag", "1");

        // The subscription is kept so onDestroy can unsubscribe if the screen closes while the
        // request is pending.
        smsSubscription = Factory.provideHttpService().getSMS(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<MobieEntity, Boolean>() {
                    @Override
                    public Boolean call(MobieEntity entity) {
                            return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MobieEntity>() {
                    @Override
                    public void call(MobieEntity entity) {
                        LogUtils.i("code----received");
                        // Any code other than "200" counts as failure and resets the countdown
                        // controls.
                        if (!"200".equals(entity.code)) {
                            handler.sendEmptyMessage(446);
                            return;
                        }
                        // startTime is reached twice here: directly below, and again when the
                        // handler processes message 445. Since startTime does not reset t, the
                        // second start simply carries on from the current count.
                        SMSCODE = entity.data.getMobileCode();
                        Message msg = handler.obtainMessage();
                        msg.what = 445;
                        msg.obj = entity.data.getMobileCode();
                        handler.sendMessage(msg);
                        startTime();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parse errors are treated the same as a non-200 reply.
                        LogUtils.e("call: " +throwable.getMessage());
                        handler.sendEmptyMessage(446);
                    }
                });
    }

    /**
     * 账号登录按钮
     *
     * @param view
     */
    @OnClick(R.id.login_account_login_fragment)
    public void accountLogin(View view) {
        // Highlights the account entry, sets isflag so the close icon returns to code mode, swaps
        // to the account layout and hides every clear button.
        initViewAlpha();
        isflag = true;
        login_account_login_fragment.setAlpha((float) 1);
        LogUtils.e(login_account_login_fragment.getAlpha() + "----1111111111111");
        setLoginVisiable();
        initClosed();//清除所有的clos button(x)
    }

    /**
     * 第三方登录布局的监听 qq、微博、微信
     *
     * @param view
     */
    @OnClick({R.id.login_weixin_login_fragment, R.id.login_qq_login_fragment, R.id.login_weibo_login_fragment})
    public void ThirdLogin(View view) {
        // Each branch dims the other entries, highlights the tapped one and looks up its ShareSDK
        // platform. Any still-valid authorization is removed, so the user must authorize again and
        // fresh profile data is fetched.
        TUtils.toast("第三方登录");
        Platform platform = null;
        switch (view.getId()) {
            case R.id.login_qq_login_fragment://qq
                initViewAlpha();
                login_qq_login_fragment.setAlpha((float) 1);
                platform = ShareSDK.getPlatform(QQ.NAME);
                //平台授权信息是否有效，如果有效则移除该平台授权信息，重新授权
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
                break;
            case R.id.login_weibo_login_fragment: //微博
                initViewAlpha();
                login_weibo_login_fragment.setAlpha((float) 1);
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                //平台授权信息是否有效，如果有效则移除该平台授权信息，重新授权
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
                break;
            case R.id.login_weixin_login_fragment://微信
                initViewAlpha();
                login_weixin_login_fragment.setAlpha((float) 1);
                platform = ShareSDK.getPlatform(Wechat.NAME);
                //平台授权信息是否有效，如果有效则移除该平台授权信息，重新授权
                if (platform.isAuthValid()) {
                    platform.removeAccount(true);
                }
                break;
        }
        //注册回调
        platform.setPlatformActionListener(new PlatformActionListener() {
            //授权完成的回调
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Only the user-info action leads to server login; the platform object is posted
                // to the handler so case 888 reads it and calls thirdLogin on the handler's
                // thread.
                if (Platform.ACTION_USER_INFOR == action) {
                    Message msg = handler.obtainMessage();
                    msg.what = 888;
                    msg.obj = platform;
                    handler.sendMessage(msg);
                }
            }

            //授权错误的回调
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Authorization is removed on error and on cancel too, so the next tap starts a
                // clean authorization; the toast is posted through the handler.
                platform.removeAccount(true);
                handler.sendEmptyMessage(889);
            }

            //授权取消的回调
            @Override
            public void onCancel(Platform platform, int action) {
                platform.removeAccount(true);
                handler.sendEmptyMessage(890);
            }
        });
        platform.SSOSetting(false);
        //授权并获取用户信息
        platform.showUser(null);


    }

    /**
     * 初始化登录界面
     */
    private void setLoginVisiable() {
        // Switches to account mode. Clearing isCodeLogin makes login include the password.
        // Emptying both fields fires their watchers, which hide the clear buttons and reset
        // ishow[2] and ishow[3].
        isCodeLogin = false;
        ll_login.setVisibility(View.VISIBLE);
        btn_login.setTextColor(getResources().getColor(R.color.white_66));
        btn_fastlogin.setTextColor(getResources().getColor(R.color.white_66));
        ll_fast_login.setVisibility(View.GONE);
        account_et_login_fragment.setText("");
        pw_et_login_fragment.setText("");
    }

    /**
     * 清除所有Button
     */
    public void initClosed() {
        // Hides all four clear buttons without touching ishow, so refocusing a field that still
        // has text brings its button back.
        closed01.setVisibility(View.GONE);
        closed02.setVisibility(View.GONE);
        closed03.setVisibility(View.GONE);
        closed04.setVisibility(View.GONE);
    }

    /**
     * 初始化验证码登录界面
     */
    private void setLoginVisiable_1() {
        // Switches back to code mode. Setting isCodeLogin means login leaves out the password. The
        // phone field is re-enabled in case a countdown had locked it.
        isCodeLogin = true;
        initViewAlpha();
        ll_login.setVisibility(View.GONE);
        ll_fast_login.setVisibility(View.VISIBLE);
        account_et_fastlogin_fragment.setEnabled(true);
        btn_login.setTextColor(getResources().getColor(R.color.white_66));
        btn_fastlogin.setTextColor(getResources().getColor(R.color.white_66));
        account_et_fastlogin_fragment.setText("");
        code_et_fastlogin_fragment.setText("");
    }

    /**
     * 登录方法
     *
     * @param account
     * @param pw
     */
    private void login(String account, String pw) {
        // Builds the request map from the inputs. Quick login calls login(phone, "") with
        // isCodeLogin true, so it sends username, mobile_code and device. Account login calls
        // login(account, password) with isCodeLogin false, so it sends username, password and
        // device.
        if (account != null && account.length() > 0) {
            //拼装参数Map集合
            Map<String, String> map = new HashMap<>();
            //快捷登录传账号和输入的验证码，由服务器校验
            map.put("username", account);
            if ("".equals(pw)) {
                map.put("mobile_code", code_et_fastlogin_fragment.getText().toString().trim());
            }
            //账号登录也要传密码
            if (!isCodeLogin) {
                map.put("password", pw);
            }
            // Identifier for this device from DeviceUtils, sent with every account or code login.
            map.put("device", DeviceUtils.getMyUUID(activity));
            LogUtils.e("devide---" + DeviceUtils.getMyUUID(activity));
            Factory.provideHttpService().login(ParamUtils.getRequestParam(map))
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<UserEntity, Boolean>() {
                        @Override
                        public Boolean call(UserEntity userEntity) {
                            LogUtils.i("200--login" + userEntity.code);
                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserEntity>() {
                        @Override
                        public void call(UserEntity userEntity) {
                            // The dialog shown by the quick-login path is closed on every
                            // response. Only a "200" reply saves the user, broadcasts and
                            // finishes. Any other reply shows the server's message and keeps the
                            // screen open, unlike thirdLogin, which finishes either way.
                            disMissDialog();
                            LogUtils.e("status-----" + userEntity.data.getStatus());
                            if("200".equals(userEntity.code)){
                                TUtils.toast("登录成功");
                                LogUtils.e("login_success" + userEntity);
                                spu.setUser(userEntity.data);
                                LogUtils.e("login_success" + userEntity.data.getUid());
                                Intent intent = new Intent();
                                intent.setAction("com.belvaren.cms.user");
                                activity.sendBroadcast(intent);
                                activity.finish();
                            }else{
                                TUtils.toast(userEntity.msg);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Network failures also close the dialog and leave the user on this
                            // screen to retry.
                            disMissDialog();
                            TUtils.toast("登录失败");
                        }
                    });
        } else {
            TUtils.toast("请输入账号");
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the timer ends the tick messages to the handler once the fragment is gone, and
        // unsubscribing drops the result of any pending SMS request.
        if (timer != null) {
            timer.cancel();
        }
        if (smsSubscription != null) {
            smsSubscription.unsubscribe();
        }
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        LogUtils.e("boolean-----"+hasFocus);
        switch (view.getId()) {
            case R.id.code_et_fastlogin_fragment:
                if (!hasFocus) {
                    if(closed01!=null){
                        closed01.setVisibility(View.GONE);
                    }


                } else {
                    if(ishow[0]){
                        closed01.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.account_et_fastlogin_fragment:
                if (!hasFocus) {
                    if(closed02!=null){
                        closed02.setVisibility(View.GONE);
                    }
                } else {
                    if(ishow[1]){
                        closed02.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.account_et_login_fragment:
                if (!hasFocus) {
                    if(closed03!=null){
                        closed03.setVisibility(View.GONE);
                    }
                } else {
                    if(ishow[2]){
                        closed03.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.pw_et_login_fragment:
                if (!hasFocus) {
                    if(closed04!=null){
                        closed04.setVisibility(View.GONE);
                    }
                } else {
                    if(ishow[3]){
                        closed04.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
