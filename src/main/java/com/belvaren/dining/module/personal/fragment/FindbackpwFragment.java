/*
 * Drives a two-step password reset screen: the user asks for an SMS code for an 11-digit phone
 * number, and the code the server returns is kept and compared on the device. On a match, the
 * verification panel is swapped for a panel with two password fields. Click handlers call getSMS
 * and findPwd, whose RxJava subscriptions post numbered messages to a Handler. That Handler runs
 * the 60-second resend countdown driven by a Timer, shows toasts and switches the screen from the
 * verify step to the reset step. The isflag field decides which step the title-bar right button
 * performs, and onDestroy cancels the timer and the pending SMS request.
 */
package com.belvaren.dining.module.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.custorm.CustomProgressDialog;
import com.belvaren.dining.model.news.EmptyEntityList;
import com.belvaren.dining.model.usercenter.MobieEntity;
import com.belvaren.dining.net.Factory;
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
 * 找回密码
 */

public class FindbackpwFragment extends BaseFragment {
    private static final String TAG = "FindbackpwFragment";
    @BindView(R.id.title_stilte_layout)
    TextView title_stilte_layout;

    @BindView(R.id.phone_et_findpw_fragment)
    EditText phone_et_findpw_fragment;
    @BindView(R.id.code_et_findpw_fragment)
    EditText code_et_findpw_fragment;
    @BindView(R.id.tv_findpw_fragment)
     volatile TextView tv_findpw_fragment;
    @BindView(R.id.fpb_ll_veify)
    LinearLayout fpb_ll_veify;
    @BindView(R.id.reset_ll_findpw)
    LinearLayout reset_ll_findpw;

    @BindView(R.id.pw_1_findpw)
    EditText pw_1_findpw;
    @BindView(R.id.pw_2_findpw)
    EditText pw_2_findpw;
    @BindView(R.id.right_stitle_layout)
    TextView right_stitle_layout;
    private String code;
    private CustomProgressDialog dialog;
    int type;
    /**
     * Read again from the phone field before each SMS request and before the reset, so it always
     * holds the latest value typed.
     */
    private String phoneNumber;
    /**
     * Code returned by the server in getSMS; Verify compares the typed code against it, and it
     * stays null until a request succeeds, so any typed code fails before then.
     */
    private String SMSCODE;
    private Subscription smsSubscription;//获取验证码的请求，界面销毁时取消

    @Override
    public int setMyContentView() {
        return R.layout.fragment_findpw;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.back_stitle_layout)
    public void goBack(View view) {
        activity.onBackPressed();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title_stilte_layout.setText("找回密码");
        getArguments();
    }

    /**
     * False while the code step is shown; only verifyCorrect sets it and nothing here clears it,
     * so after one successful check the right button always submits the new password.
     */
    private boolean isflag = false;

    /**
     * Switches the right button to its finish label and hides the code panel behind the password
     * panel.
     */
    private void verifyCorrect() {
        right_stitle_layout.setText("完成");
        isflag = true;
        fpb_ll_veify.setVisibility(View.GONE);
        reset_ll_findpw.setVisibility(View.VISIBLE);
    }

    /**
     * 开始倒计时
     */
    private Timer timer;
    /**
     * Seconds shown on the resend button; the handler prints and then decrements it, so a
     * countdown shows 60 down to 0 (61 ticks) before t reaches -1 and resetTimer puts it back to
     * 60.
     */
    private int t = 60;


    /**
     * Locks the phone field and resend button so the number cannot change during a countdown. Any
     * running timer is cancelled first so only one task posts ticks. The first tick comes at once,
     * then one every 1000 ms.
     */
    private void startTime() {
        phone_et_findpw_fragment.setEnabled(false);

        tv_findpw_fragment.setClickable(false);
        if (timer != null) {
            timer.cancel();
        }
        tv_findpw_fragment.setTextColor(getResources().getColor(R.color.color_bdbdbd));
        timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so it only posts message 333 and
                // leaves every view change to the handler.
                handler.sendEmptyMessage(333);
            }
        };
        timer.schedule(tt, 0, 1000);
    }

    /**
     * Created in a field initializer, so it uses the Looper of the thread that constructs the
     * fragment. Codes: 333 tick, 444 code matched, 445 SMS received, 446 SMS request failed, 555
     * wrong code.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 333:
                    try {
                        tv_findpw_fragment.setText(t + "秒后重发");
                        t--;
                        if (t < 0) {
                            resetTimer();
                        }
                        disMissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 444:
                    disMissDialog();
                    verifyCorrect();
                    TUtils.toast("验证成功");
                    break;
                case 445:
                    TUtils.toast("验证码获取成功");
                    // startTime cancels the previous timer, so this call and the direct one in
                    // getSMS leave a single ticking timer.
                    startTime();
                    break;
                case 446:
                    TUtils.toast("验证码获取失败");
                    resetTimer();
                    break;
                case 555:
                    TUtils.toast("验证码错误");
                    code_et_findpw_fragment.setText("");
                    // Ends the countdown early so a new code can be requested right away.
                    resetTimer();
                    break;
            }
        }
    };

    /**
     * Returns the resend button and phone field to their idle state. Resetting t to 60 makes the
     * next countdown start full.
     */
    private void resetTimer() {
        disMissDialog();
        if (timer != null) {
            timer.cancel();
        }
        tv_findpw_fragment.setText("重新获取");
        tv_findpw_fragment.setClickable(true);
        tv_findpw_fragment.setTextColor(getResources().getColor(R.color.color_df3031));
        phone_et_findpw_fragment.setEnabled(true);
        t = 60;
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.tv_findpw_fragment)
    public void getCode(View view) {
        // Only an exact 11-character trimmed entry is sent. For example, "138 0000 0000" keeps its
        // inner spaces after trim, is 13 characters long and is rejected.
        phoneNumber = phone_et_findpw_fragment.getText().toString().trim();
        if(phoneNumber==null || "".equals(phoneNumber)){
            TUtils.toast("请输入手机号！");
        }
        else if(phoneNumber.length()!=11){
            TUtils.toast("手机号位数不对!");
        }
        else{
            // Blocked at once so repeated taps do not send duplicate requests; a failure reaches
            // resetTimer through message 446, which makes it clickable again.
            tv_findpw_fragment.setClickable(false);
            getSMS(phoneNumber);
        }
    }

    /**
     * 验证验证码
     */
    @OnClick(R.id.right_stitle_layout)
    public void Verify(View v) {
        if (!isflag) {
            String sms = code_et_findpw_fragment.getText().toString().trim();

            if(sms==null || "".equals(sms)){
                TUtils.toast("请输入验证码！");
            }else{
                // Sending the message only queues it, so showDialog below runs first and the
                // handler's disMissDialog (directly for 444, through resetTimer for 555) closes
                // the dialog afterwards.
                if(sms.equals(SMSCODE)){
                    handler.sendEmptyMessage(444);
                }else{
                    handler.sendEmptyMessage(555);
                }
                showDialog();
            }
        } else {
            phoneNumber = phone_et_findpw_fragment.getText().toString().trim();
            String pw1 = pw_1_findpw.getText().toString().trim();
            String pw2 = pw_2_findpw.getText().toString().trim();
            // Trimmed password must be 6 to 12 characters: "abc12" (5) is too short, and a
            // 13-character entry is too long. A mismatch clears both fields.
            if(pw1==null || "".equals(pw1)){
                TUtils.toast("请输入密码");
            }else if(pw1.length()<6){
                TUtils.toast("密码不能太短");
            }
            else if(pw1.length()>12){
                TUtils.toast("密码不能太长");
            }
            else{
                if(pw2==null || "".equals(pw2)){
                    TUtils.toast("请输入确认密码");
                }else{
                    if(!pw1.equals(pw2)){
                        TUtils.toast("俩次密码不一致！");
                        pw_1_findpw.setText("");
                        pw_2_findpw.setText("");
                    }else{
                        //修改密码结点，成功后finish页面
                        showDialog();
                        findPwd(phoneNumber,pw2);
                    }
                 }
            }
        }
    }

    /**
     * Sends the mobile number with flag "1". The request runs on the IO scheduler and the results
     * arrive on the main thread; the filter passes every item. A code other than "200", or any
     * error, posts 446. Otherwise the returned code is stored in SMSCODE, posted with 445 in
     * msg.obj, and the countdown starts.
     */
    private void getSMS(String mobile){
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("flag", "1");

        // Kept so onDestroy can unsubscribe if the screen closes before the reply arrives.
        smsSubscription = Factory.provideHttpService().getSMS(ParamUtils.getRequestParam(map)).onBackpressureBuffer()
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
                        if (!"200".equals(entity.code)) {
                            handler.sendEmptyMessage(446);
                            return;
                        }
                        SMSCODE=entity.data.getMobileCode();
                        Message msg=handler.obtainMessage();
                        msg.what=445;
                        msg.obj=entity.data.getMobileCode();
                        handler.sendMessage(msg);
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
     * Sends the phone, the new password, and the text currently in the code field as mobile_code.
     * A delivered response shows its msg and finishes the hosting activity; an error closes the
     * dialog and shows a failure toast.
     */
    private void findPwd(String phone,String newPw){

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", phone);
        map.put("password",newPw);
        map.put("mobile_code", code_et_findpw_fragment.getText().toString().trim());

        Factory.provideHttpService().findPw(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<EmptyEntityList, Boolean>() {
                    @Override
                    public Boolean call(EmptyEntityList emptyEntity) {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EmptyEntityList>() {
                    @Override
                    public void call(EmptyEntityList emptyEntity) {
                        disMissDialog();
                        TUtils.toast(emptyEntity.msg);
                        activity.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "throwable: "+throwable.getMessage() );
                        disMissDialog();
                        TUtils.toast("密码重置失败");
                    }
                });
    }

     /**
      * Timer and subscription are stopped before super.onDestroy so no tick or reply touches the
      * views after the fragment is gone.
      */
     @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (smsSubscription != null) {
            smsSubscription.unsubscribe();
        }

        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }
}
