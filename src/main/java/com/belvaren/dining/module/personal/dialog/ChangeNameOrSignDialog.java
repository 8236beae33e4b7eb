/*
 * A full-width dialog anchored at the bottom that edits either the user's nickname (type 0) or
 * personal intro (type 1). init runs from onCreate: it inflates the layout, shows the matching
 * edit field and pre-fills it from the user held in SPUtil. Confirm checks that the text is not
 * empty and hands it to changeName. changeName posts the text and the stored uid to the server on
 * the io scheduler. On code "200" it stores the returned user, sends a broadcast and dismisses.
 * Every dismiss, cancel included, posts a ChangeNameEvent on the default EventBus.
 */
package com.belvaren.dining.module.personal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.belvaren.dining.R;
import com.belvaren.dining.model.event.ChangeNameEvent;
import com.belvaren.dining.model.usercenter.UserEntity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.SPUtil;
import com.belvaren.dining.utils.TUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChangeNameOrSignDialog
        extends Dialog implements View.OnClickListener {

    /**
     * Cancel and confirm buttons. Both are found and given this listener in init.
     */
    TextView changename_cancel;
    TextView changename_confirm;
    /**
     * Filled by casting the constructor's context, so a context that is not an Activity throws
     * ClassCastException.
     */
    Activity activity;
    @BindView(R.id.changname_edit)
    EditText changname_edit;
    EditText changint_edit;
    @BindView(R.id.changename_title)
    TextView changename_title;
    private View view;
    SPUtil spu;
    /**
     * Also read by onClick and changeName, so it must not change after the dialog is created.
     */
    private int type;//0.昵称 1.个人介绍

    /**
     * type keeps its default 0, so this dialog edits the nickname.
     */
    public ChangeNameOrSignDialog(Context context) {
        super(context);
        activity = (Activity) context;
        spu = SPUtil.getInstance();
    }

    public ChangeNameOrSignDialog(Context context, int theme, int type) {
        super(context, theme);
        activity = (Activity) context;
        spu = SPUtil.getInstance();
        this.type = type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, copied into the window attributes below so the dialog spans the
        // display.
        int width = wm.getDefaultDisplay().getWidth();
        LogUtils.i("width-->" + width);
        view = LayoutInflater.from(activity).inflate(
                R.layout.dialog_changename, null);
        setContentView(view);
        changname_edit = (EditText) view.findViewById(R.id.changname_edit);
        changint_edit = (EditText) view.findViewById(R.id.changint_edit);
        // Only 0 and 1 toggle the edits. Any other type leaves both at their layout visibility.
        if (type == 0) {
            changname_edit.setVisibility(View.VISIBLE);
            changint_edit.setVisibility(View.GONE);

        } else if (type == 1) {
            changint_edit.setVisibility(View.VISIBLE);
            changname_edit.setVisibility(View.GONE);

        }
        changename_title = (TextView) view.findViewById(R.id.changename_title);
        changename_confirm = (TextView) view.findViewById(R.id.changename_confirm);
        changename_cancel = (TextView) view.findViewById(R.id.changename_cancel);
        changename_cancel.setOnClickListener(this);
        changename_confirm.setOnClickListener(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity combined with the full screen width makes the dialog run along the bottom
        // edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.END);

        lp.width = width;
        dialogWindow.setAttributes(lp);

        // With no stored user, neither the title nor the field is pre-filled. Any type except 0
        // takes the intro branch.
        if (spu.getUser() != null) {
            if (type == 0) {
                changename_title.setText("请输入昵称(最多8个字)");
                changname_edit.setText(spu.getUser().getNickname());
            } else {
                changename_title.setText("请输入个人介绍(最多200个字)");
                changint_edit.setText(spu.getUser().getDesc());
            }
        }

    }


    /**
     * Sends value under "nickname" for type 0 and under "desc" for any other type. spu.getUser()
     * must return a user here, because its uid is read without a check.
     */
    public void changeName(String value) {
        // intro is never read; the value to send arrives as the parameter.
        String intro = changint_edit.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        if (type == 0) {

            params.put("nickname", value);
        } else {
            params.put("desc", value);

        }
        params.put("uid", spu.getUser().getUid());


        // The request is subscribed on the io scheduler. Results are delivered on the main thread
        // after the filter below.
        Factory.provideHttpService()
                .changeUser(ParamUtils.getRequestParam(params))
                .onBackpressureBuffer()

                .subscribeOn(Schedulers.io())
                .filter(new Func1<UserEntity, Boolean>() {
                    @Override
                    public Boolean call(UserEntity userEntity) {
                        // Runs before observeOn, so on the io thread. A response whose code is not
                        // "200" is toasted and dropped, so the subscriber only receives successes.
                        boolean b = false;
                        if ("200".equals(userEntity.code)) {
                            LogUtils.e("nickname---" + spu.getUser().getNickname());
                            b = true;
                        } else {
                            TUtils.toast(userEntity.msg);

                        }
                        return b;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserEntity>() {
                    @Override
                    public void call(UserEntity entity) {
                            // Stores the returned data as the current user, then broadcasts so
                            // listeners can reload, then dismisses, which also posts the
                            // ChangeNameEvent.
                            spu.setUser(entity.data);

                        Intent intent = new Intent();
                        intent.setAction("com.belvaren.cms.user");
                        activity.sendBroadcast(intent);
                        dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged. The dialog stays open so the user can retry.
                        LogUtils.i("200-->失败" + throwable.toString());
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changename_confirm:
                // Empty text shows a prompt and keeps the dialog open. A type other than 0 or 1
                // makes confirm do nothing.
                if (type == 0) {

                    String nickname = changname_edit.getText().toString();
                    if (nickname != null && !"".equals(nickname)) {
                        changeName(nickname);
                    } else {
                        TUtils.toast("请输入昵称");
                    }

                } else if (type == 1) {
                    String intro = changint_edit.getText().toString();
                    if (intro != null && !"".equals(intro)) {
                        changeName(intro);
                    } else {
                        TUtils.toast("请输入个人介绍");
                    }
                }
                break;
            case R.id.changename_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Posts the event on every dismissal, whether it comes from cancel, a successful update,
     * UserUpdateAction or an outside call.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ChangeNameEvent event = new ChangeNameEvent();
        event.setNameChange(true);
        EventBus.getDefault().post(event);
    }
}
