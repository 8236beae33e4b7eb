/*
 * Binds a phone number to an account in two stages: SMS verification through SMSSDK, then a
 * registration request to the app's server. getCode asks SMSSDK to send a code and starts a
 * one-second countdown. register checks the inputs and submits the code. The SMSSDK callback and
 * the countdown Timer run outside the normal click flow and only post numeric message codes to
 * handler, which does all UI changes on the main thread. A verified code (444) triggers
 * submitregister, which stores the returned user, broadcasts and closes. onDestroy stops the timer
 * and removes the SMS callback.
 */
package com.belvaren.dining.module.personal.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.custorm.CustomProgressDialog;
import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindMobileActivity extends ToolBarActivity {
    private static final String TAG = "BindMobileActivity";
    /**
     * Set in getCode and register and read later by submitregister, because the server call
     * happens only after the asynchronous SMS verification succeeds.
     */
    private String phoneNumber;
    /**
     * Kept for the same reason as phoneNumber: register validates it, but submitregister sends it
     * after the 444 message.
     */
    private String pw;
    private CustomProgressDialog dialog;
    @BindView(R.id.title_layout)
    TextView title_layout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.account_et_register_fragment)
    EditText account_et_register_fragment;
    @BindView(R.id.code_et_register_fragment)
    EditText code_et_register_fragment;
    @BindView(R.id.code_tv_registre_fragment)
    volatile TextView code_tv_registre_fragment;
    @BindView(R.id.pw_et_register_fragment)
    EditText pw_et_register_fragment;
    @BindView(R.id.btn_register_fragment)
    Button btn_register_fragment;
    /**
     * Countdown seconds, read and decremented only in handleMessage and restored to 120 by
     * resetTimer.
     */
    int t = 120;
    /**
     * Created during field initialisation on the main thread, so the Timer thread and the SMSSDK
     * callback can post here safely and the UI is only touched in handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Countdown tick: the first tick shows "120秒" and leaves t at 119. After the tick that
            // shows "0秒", t is -1 and resetTimer runs, so 121 labels appear in all.
            if (333 == message.what) {
                try {
                    code_tv_registre_fragment.setText(t + "秒");
                    t--;
                    if (t < 0) {
                        resetTimer();
                    }
                    // The first tick fires immediately, so the progress dialog shown by getCode is
                    // closed here right away rather than when the SMS result arrives.
                    disMissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (444 == message.what) {//验证成功
                disMissDialog();
                LogUtils.i("验证成功");
                TUtils.toast("验证成功");
                // The server registration starts only from this branch, that is, after SMSSDK has
                // confirmed the code.
                submitregister();
            } else if (555 == message.what) {//验证失败
                code_et_register_fragment.setText("");
                btn_register_fragment.setEnabled(true);
                disMissDialog();
                TUtils.toast("验证失败");
                // resetTimer also clears the phone and password fields, so after a failed check
                // the user re-enters everything.
                resetTimer();
            } else if (445 == message.what) {//短信获取成功
                disMissDialog();
                TUtils.toast("验证码获取成功");
                // startTime cancels the timer that getCode already started and schedules a new
                // one. t is not reset, so the countdown continues from its current value.
                startTime();
            } else if (446 == message.what) {//短信获取失败
                disMissDialog();
                TUtils.toast("获取验证码失败");
                resetTimer();
            }
        }
    };
    /**
     * Null until the first startTime. While it is null, resetTimer does nothing.
     */
    private Timer timer;

    @Override
    public int setMyContentView() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_layout.setVisibility(View.GONE);
        tv_title.setText("绑定手机号");
        // The callback only maps SMSSDK event and result pairs to message codes. Any other event
        // or result value is ignored.
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                LogUtils.e("registerEventHandler-->event->" + event + ",reselt->" + result);
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取短信
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        handler.sendEmptyMessage(445);
                    } else if (result == SMSSDK.RESULT_ERROR) {
                        handler.sendEmptyMessage(446);
                    }
                } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交短信效验
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        handler.sendEmptyMessage(444);
                    } else if (result == SMSSDK.RESULT_ERROR) {//失败
                        handler.sendEmptyMessage(555);
                    }
                }
            }
        });
    }

    @OnClick(R.id.code_tv_registre_fragment)
    public void getCode(View view) {
        phoneNumber = account_et_register_fragment.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            TUtils.toast("请输入手机号");
        } else if ((!TextUtils.isEmpty(phoneNumber)) && 11 == phoneNumber.length()) {//获取验证码
            code_tv_registre_fragment.setClickable(false);
            showDialog();
            SMSSDK.getVerificationCode("86", phoneNumber);
            // The countdown starts before SMSSDK reports back. A 446 failure stops it again
            // through resetTimer.
            startTime();//开启时间
        }
    }

    @OnClick(R.id.btn_register_fragment)
    public void register(View view) {
        phoneNumber = account_et_register_fragment.getText().toString().trim();
        String sms = code_et_register_fragment.getText().toString().trim();
        if (sms == null || "".equals(sms)) {
            TUtils.toast("验证码不能为空!");
        } else {
            // The password is not trimmed, unlike the phone and code, so spaces count toward the
            // 6–12 limit. For example, "abc   " has length 6 and passes.
            String pwd1 = pw_et_register_fragment.getText().toString();
            if (pwd1 == null || "".equals(pwd1)) {
                TUtils.toast("密码不能为空");
            } else {
                if (pwd1.length() < 6) {
                    TUtils.toast("密码太短");
                } else if (pwd1.length() > 12) {
                    TUtils.toast("密码太长");
                } else {
                    pw = pwd1;
                    showDialog();
                    LogUtils.e("phone->" + phoneNumber + "--sms-->" + sms);
                    // This only asks SMSSDK to check the code. The account call follows from the
                    // 444 message.
                    SMSSDK.submitVerificationCode("86", phoneNumber, sms);
                    Log.e(TAG, "call: " + phoneNumber);
                }
            }
        }
    }

    private void startTime() {
        // The phone field stays locked during the countdown, so the number verified is the one the
        // code was sent to.
        account_et_register_fragment.setEnabled(false);//手机输入框禁用
        code_tv_registre_fragment.setClickable(false);
        code_tv_registre_fragment.setBackgroundResource(R.drawable.register_getsms_shape);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(333);
            }
        };
        // Zero delay and a 1000 ms period give an immediate first tick. TimerTask runs on the
        // Timer's own thread, which is why it only posts 333.
        timer.schedule(tt, 0, 1000);
    }

    private void submitregister() {
        // The bind id comes from the launching intent. If the extra is absent, null is put into
        // the map.
        final String bindid = getIntent().getStringExtra("bindid");
        Map<String, String> map = new HashMap<>();
        map.put("bindid", bindid);
        map.put("mobile", phoneNumber);
        map.put("password", pw);
        Log.e(TAG, "call: " + phoneNumber);
        Factory.provideHttpService().register(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer().subscribeOn(Schedulers.io())
                .filter(new Func1<UserEntity, Boolean>() {
                    @Override
                    public Boolean call(UserEntity userEntity) {
                        Boolean b;
                        Log.e(TAG, "call: " + userEntity.code);
                        if ("200".equals(userEntity.code)) {
                            b = true;
                        } else {
                            b = false;
                            TUtils.toast(userEntity.msg);
                        }
                        return b;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity userEntity) {
                        LogUtils.e("register" + userEntity.code);
                        disMissDialog();
                        if ("200".equals(userEntity.code)) {
                            // On success the user is stored, the "com.belvaren.cms.user" broadcast is
                            // sent, and the screen closes.
                            spu.setUser(userEntity.data);
                            Intent intent = new Intent();
                            intent.setAction("com.belvaren.cms.user");
                            activity.sendBroadcast(intent);
                            TUtils.toast("注册成功");
                            activity.finish();
                        } else {
                            TUtils.toast(userEntity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "call: " + throwable.getMessage());
                        disMissDialog();
                        TUtils.toast("注册失败");
                    }
                });
    }

    /**
     * Everything here depends on a timer having been started. It re-enables and clears all three
     * inputs and restores the label and the 120-second start value.
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            code_tv_registre_fragment.setText("重新获取");
            code_tv_registre_fragment.setBackgroundResource(R.drawable.btn_login);
            account_et_register_fragment.setEnabled(true);
            btn_register_fragment.setEnabled(true);
            code_et_register_fragment.setEnabled(true);
            code_tv_registre_fragment.setClickable(true);
            btn_register_fragment.setClickable(true);
            account_et_register_fragment.setText("");
            code_et_register_fragment.setText("");
            pw_et_register_fragment.setText("");
            t = 120;
        }
    }

    @OnClick(R.id.back_stitle_layout)
    public void goBack(View v) {
        // With a stored user the screen simply finishes. Otherwise the normal back handling runs.
        if (spu.getUser() != null) {
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further 333 posts after destruction.
        // unregisterAllEventHandler removes every SMSSDK handler, not just the one registered in
        // onCreate.
        if (timer != null) {
            timer.cancel();
        }
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }
}
