/*
 * Lets a logged-in user change their password. changePW checks the three inputs on the main thread
 * and, if they pass, shows a dialog and calls changePwd. changePwd sends uid, old and new password
 * to the server on the io scheduler and handles the reply on the main thread, closing the screen
 * only when the code is "200".
 */
package com.belvaren.dining.module.personal.acticity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.news.EmptyEntityList;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePwActivity extends ToolBarActivity {
    @BindView(R.id.title_toolbar)
    TextView tv_title;
    @BindView(R.id.oldpw_activity_pw)
    EditText oldpw_activity_pw;
    @BindView(R.id.new1_pw_activity_change)
    EditText new1_pw_activity_change;
    @BindView(R.id.new2_pw_activity_change)
    EditText new2_pw_activity_change;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("修改密码");
        // The hint for the first new-password field is set here in code.
        new1_pw_activity_change.setHint("新密码");
    }

    @Override
    public int setMyContentView() {
        return R.layout.activity_change_pw;
    }

    @OnClick(R.id.forgetpwbtn)
    public void changePW(View view) {
        String old = oldpw_activity_pw.getText().toString().trim();
        String new1 = new1_pw_activity_change.getText().toString().trim();
        // new2 is not trimmed while new1 is. For example, "abcdef " against "abcdef" fails the
        // equality check below.
        String new2 = new2_pw_activity_change.getText().toString();
        if (old == null || "".equals(old)) {
            TUtils.toast("请输入旧密码");
        } else if (new1 == null || "".equals(new1)) {
            TUtils.toast("请输入新密码");
        } else if (new2 == null || "".equals(new2)) {
            TUtils.toast("请再次输入新密码");
        } else {
            // On a mismatch all three fields are cleared, including the old password.
            if (!new1.equals(new2)) {
                TUtils.toast("两次输入的结果不一致");
                new1_pw_activity_change.setText("");
                oldpw_activity_pw.setText("");
                new2_pw_activity_change.setText("");
            } else {
                // Length is checked on new1, which equals new2 at this point. 6 to 12 characters
                // pass.
                if (new1.length() < 6) {
                    TUtils.toast("密码不能太短");
                } else if (new1.length() > 12) {
                    TUtils.toast("密码不能太长");
                } else {
                    showDialog();
                    // new2 is sent, which is identical to new1 once the equality check has passed.
                    changePwd(old, new2);
                }
            }
        }
    }

    private void changePwd(String oldpwd, String newPwd) {
        Map<String, String> map = new HashMap<>();
        // getUser() is dereferenced directly, so this screen requires a stored user.
        map.put("uid", spu.getUser().getUid());
        map.put("oldpassword", oldpwd);
        map.put("newpassword", newPwd);
        Factory.provideHttpService().changePassWord(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EmptyEntityList>() {
                    @Override
                    public void call(EmptyEntityList entity) {
                        // The server's message is shown for every reply. Only code "200" closes
                        // the screen.
                        TUtils.toast(entity.msg);
                        if ("200".equals(entity.code)) {
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parsing error is only logged. No toast is shown.
                        LogUtils.e("throwable------" + throwable.getMessage());
                    }
                });
    }

}
