/*
 * Runs a phone-number registration screen. getCode asks the server for an SMS code through getSMS.
 * register checks the inputs and compares the typed code with the one the server returned. On a
 * match, submitregister posts the account. A once-per-second Timer posts message 333 to the shared
 * handler, and the request and check results post their own numbered messages, which the handler
 * turns into UI changes. The fields phoneNumber, pw, SMSCODE, t and timer carry state between
 * these steps, so getSMS must succeed before register can pass the code check.
 */
package com.belvaren.dining.module.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.custorm.CustomProgressDialog;
import com.belvaren.dining.model.usercenter.MobieEntity;
import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.module.personal.acticity.AgreementActivity;
import com.belvaren.dining.module.personal.acticity.LoginActivity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.AAnim;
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

/**
 * 注册界面
 */

public class RegisterFragment extends BaseFragment {
    private static final String TAG = "RegisterFragment";
    /**
     * Read from the account field by getCode and register, then sent by submitregister.
     */
    private String phoneNumber;//电话号码
    /**
     * Set only after register's length checks pass; submitregister sends it.
     */
    private String pw;//密码
    @BindView(R.id.account_et_register_fragment)
    EditText account_et_register_fragment;//账号
    @BindView(R.id.code_et_register_fragment)
    EditText code_et_register_fragment;//验证码
    @BindView(R.id.code_tv_registre_fragment)
    TextView code_tv_registre_fragment;//获取验证码按钮
    @BindView(R.id.pw_et_register_fragment)
    EditText pw_et_register_fragment;//密码
    @BindView(R.id.btn_register_fragment)
    Button btn_register_fragment;
    /**
     * Code taken from the getSMS reply; it stays null until a request succeeds, and a null value
     * makes the comparison in register fail, giving message 555.
     */
    private String SMSCODE;//验证码
    private CustomProgressDialog dialog;
    /**
     * Countdown timer, replaced by startTime and cancelled by resetTimer and onDestroy.
     */
    private Timer timer;
    @BindView(R.id.title_stilte_layout)
    TextView title_stilte_layout;


    @Override
    public int setMyContentView() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView() {
        title_stilte_layout.setText("注册");

    }

    @Override
    public void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.code_tv_registre_fragment)
    public void getCode(View view) {
        phoneNumber = account_et_register_fragment.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            TUtils.toast("请输入手机号");
        }
        // Only an 11-character number starts a request; a non-empty number of another length, such
        // as 10 digits, is ignored without a message.
        if (!TextUtils.isEmpty(phoneNumber) && 11 == phoneNumber.length()) {
            // The code button stays unclickable until the 446 failure path or resetTimer makes it
            // clickable again.
            code_tv_registre_fragment.setClickable(false);
            showDialog();
            getSMS(phoneNumber);
        }
    }

    /**
     * 进行注册
     */
    @OnClick(R.id.btn_register_fragment)
    public void register(View view) {

        phoneNumber = account_et_register_fragment.getText().toString().trim();
        String sms = code_et_register_fragment.getText().toString().trim();
        // Checks run in order, code first and then password; the first failure shows a toast and
        // stops.
        if (sms == null || "".equals(sms)) {
            TUtils.toast("验证码不能为空!");
        } else {
            String pwd1 = pw_et_register_fragment.getText().toString();
            if (pwd1 == null || "".equals(pwd1)) {
                TUtils.toast("密码不能为空");
            } else if (pwd1.length() < 6) {
                TUtils.toast("密码太短");

            } else if (pwd1.length() > 12) {
                TUtils.toast("密码太长");
            } else {
                //验证验证码
                pw = pwd1;
                showDialog();
                // The typed code is compared locally with SMSCODE; a match posts 444, which
                // submits the registration, and a mismatch posts 555.
                if (sms.equals(SMSCODE)) {
                    handler.sendEmptyMessage(444);
                } else {
                    handler.sendEmptyMessage(555);
                }
                LogUtils.e("phone->" + phoneNumber + "--sms-->" + sms);
                Log.e(TAG, "call: " + phoneNumber);
            }
        }
    }

    /**
     * Seconds shown on the code button; each 333 tick decrements it, and resetTimer sets it back
     * to 120.
     */
    int t = 120;//倒计时

    /**
     * Created without a Looper argument, so it handles messages on the thread that builds the
     * fragment; the Timer thread only posts 333 and never touches views itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (333 == msg.what) {//倒计时,需要重置监听事件

                try {
                    // Trace: the first tick shows 120秒 and leaves t at 119; the tick that shows 0秒
                    // leaves t at -1, so resetTimer runs after 121 ticks one second apart.
                    code_tv_registre_fragment.setText(t + "秒");
                    t--;
                    if (t < 0) {
                        resetTimer();
                    }
                    disMissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (444 == msg.what) { // 验证成功,提交请求
                disMissDialog();
                LogUtils.i("验证成功");
                TUtils.toast("验证成功");
                submitregister();
            } else if (555 == msg.what) {//验证失败
                // If a countdown was running, resetTimer below also clears all three input fields,
                // so the number and password must be typed again.
                code_et_register_fragment.setText("");
                btn_register_fragment.setEnabled(true);
                disMissDialog();
                TUtils.toast("验证失败");
                resetTimer();
            } else if (445 == msg.what) {//获取验证码成功
                disMissDialog();
                TUtils.toast("验证码获取成功");
                startTime();
            } else if (446 == msg.what) {//获取验证码失败，重置监听事件
                disMissDialog();
                TUtils.toast("获取验证码失败");
                resetTimer();
                // resetTimer does nothing when no timer was ever started, so the button is made
                // clickable here in either case.
                code_tv_registre_fragment.setClickable(true);
            }
        }
    };

    /**
     * 开始计时
     */
    private void startTime() {
        // Locks the phone field and the code button for the whole countdown; only resetTimer
        // re-enables them.
        account_et_register_fragment.setEnabled(false);
        code_tv_registre_fragment.setClickable(false);
        code_tv_registre_fragment.setBackgroundResource(R.drawable.register_getsms_shape);
        // A cancelled java.util.Timer cannot schedule again, so any old timer is cancelled and a
        // new one is created, which keeps a repeated call from running two countdowns.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask tt = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(333);// 发送
            }
        };
        // The first tick fires at once, then every 1000 ms on the Timer's own thread.
        timer.schedule(tt, 0, 1000);
    }

    /**
     * 调用注册接口申请注册
     */
    private void submitregister() {

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        map.put("password", pw);
        // The code sent is read again from the input field rather than taken from SMSCODE.
        map.put("mobile_code", code_et_register_fragment.getText().toString().trim());
        Log.e(TAG, "call: " + phoneNumber);
        // The request runs on the io scheduler and its reply is handled on the main thread, so the
        // callbacks can dismiss the dialog and show toasts.
        Factory.provideHttpService().register(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<UserEntity, Boolean>() {
                    @Override
                    public Boolean call(UserEntity entity) {
                        Log.e(TAG, "call: " + entity.code);
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity entity) {
                        LogUtils.e("register" + entity.code);
                        disMissDialog();
                        // Only code "200" counts as success: the returned user is stored, a
                        // broadcast with action com.belvaren.cms.user is sent, and the activity
                        // closes.
                        if ("200".equals(entity.code)) {
                            spu.setUser(entity.data);
                            Intent intent = new Intent();
                            intent.setAction("com.belvaren.cms.user");
                            activity.sendBroadcast(intent);
                            TUtils.toast("注册成功");
                            activity.finish();
                        } else {
                            TUtils.toast(entity.msg);
                        }
                        ((LoginActivity) activity).finish();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Transport or parsing errors end here with a toast; no handler message is
                        // posted.
                        Log.e(TAG, "call: " + throwable.getMessage());
                        TUtils.toast("注册失败");
                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param mobile
     */
    private void getSMS(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("flag", "1");//1注册
        Factory.provideHttpService().getSMS(ParamUtils.getRequestParam(map))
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
                        // Any code other than "200" posts 446, which re-enables the code button.
                        if (!"200".equals(entity.code)) {
                            handler.sendEmptyMessage(446);
                            return;
                        }
                        // SMSCODE is stored before 445 is posted, so register can compare against
                        // it as soon as the success toast appears.
                        SMSCODE = entity.data.getMobileCode();
                        Message msg = handler.obtainMessage();
                        msg.what = 445;
                        msg.obj = entity.data.getMobileCode();
                        handler.sendMessage(msg);
                        // startTime runs here and again when the handler processes 445; the second
                        // call cancels the first timer, so one countdown remains.
                        startTime();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "call: " + throwable.getMessage());
                        handler.sendEmptyMessage(446);
                    }
                });
    }

    /**
     * 用户协议
     *
     * @param v
     */
    @OnClick(R.id.user_agreement_register_fragment)
    public void userAgree(View v) {
        Intent intent = new Intent(getActivity(), AgreementActivity.class);
        startActivity(intent);
        // Applies the shared start animation to the newly opened agreement screen.
        AAnim.ActivityStartAnimation(getActivity());
    }

    /**
     * 停止倒计时并重置输入
     */
    private void resetTimer() {
        // Everything below runs only when a timer exists; with no timer, nothing is reset,
        // including the input fields.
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
        // A stored user closes the activity outright; otherwise the normal back handling runs.
        if (spu.getUser() != null) {
            activity.finish();//已登录则直接关闭
        } else {
            activity.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        // Cancelling stops the TimerTask from posting 333 after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacks(null);
        super.onDestroy();
    }
}
