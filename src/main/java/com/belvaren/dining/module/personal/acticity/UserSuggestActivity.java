/*
 * A feedback screen where the toolbar's right-hand label sends the contact and content fields.
 * commit trims both fields and checks content first, then contact, and shows a toast for the first
 * one that is empty. Otherwise it calls showDialog and suggest. suggest builds a parameter map,
 * calls the HTTP service on an io thread and handles the reply on the main thread. A reply
 * dismisses the dialog, shows the server's msg and closes the screen. An error only dismisses the
 * dialog and logs, leaving the typed text for another try.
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
import com.belvaren.dining.model.usercenter.EmptyEntity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserSuggestActivity extends ToolBarActivity {

    @BindView(R.id.title_toolbar)
    TextView tv_title;
    @BindView(R.id.email_user_suggest)
    EditText email_user_suggest;
    @BindView(R.id.content_user_suggest)
    EditText content_user_suggest;
    @BindView(R.id.tv_right_toolbar)
    TextView tv_right_toolbar;

    @Override
    public int setMyContentView() {
        return R.layout.activity_user_suggest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("反馈");
        content_user_suggest.setHint("请填写反馈信息...");
        // The right-hand toolbar label is hidden by default and is made visible here as the send
        // button bound to commit.
        tv_right_toolbar.setVisibility(View.VISIBLE);
        tv_right_toolbar.setText("发送");
    }

    @OnClick(R.id.tv_right_toolbar)
    public void commit(View view) {
        String s_email = email_user_suggest.getText().toString().trim();
        String s_content = content_user_suggest.getText().toString().trim();

        // The text is trimmed first, so input made only of spaces counts as empty. Content is
        // checked before contact, so when both are blank only the content message appears.
        if (s_content == null || "".equals(s_content)) {
            TUtils.toast("请输入反馈内容");
        } else if (s_email == null || "".equals(s_email)) {
            TUtils.toast("亲输入联系方式");
        } else {
            showDialog();
            suggest(s_email, s_content);
        }
    }

    private void suggest(String email, String content) {
        Map<String, String> map = new HashMap<>();
        // siteid is always "1". uid is added only while a user is stored, so feedback from a
        // logged-out user is sent without it.
        map.put("siteid", "1");
        map.put("email", email);
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("content", content);
        // The map passes through ParamUtils.getRequestParam before reaching userSuggest. The chain
        // subscribes on the io scheduler and switches to the main thread before the subscriber
        // touches views.
        Factory.provideHttpService().userSuggest(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<EmptyEntity, Boolean>() {
                    @Override
                    public Boolean call(EmptyEntity emptyEntity) {
                        LogUtils.e("call: " + emptyEntity.code);
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EmptyEntity>() {
                    @Override
                    public void call(EmptyEntity emptyEntity) {
                        // Runs for any reply that passes the filter: the dialog is dismissed, msg
                        // is shown as a toast, and the activity finishes.
                        disMissDialog();
                        TUtils.toast(emptyEntity.msg);
                        finish();//关闭页面
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the dialog is dismissed and the message is logged. The screen
                        // stays open with its input intact.
                        disMissDialog();
                        LogUtils.e("call: " + throwable.getMessage());
                    }
                });
    }
}
