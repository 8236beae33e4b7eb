/*
 * Shows a bottom-aligned dialog with a reply box and a send button, stretched to the display
 * width. The constructor that takes a nickname sets a hint naming the person being replied to; the
 * other constructor passes null and keeps the layout's hint. On send, trimmed empty input only
 * shows a toast; any other text goes to InputListener and the dialog closes.
 */
package com.belvaren.dining.module.news.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.utils.TUtils;

/**
 * 底部评论输入框：发送时把去掉首尾空格的内容交给 InputListener，由调用方负责提交。
 */
public class ReplyDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private EditText et_reply;
    private TextView tv_send;
    private String nickname;
    private InputListener listener;

    public ReplyDialog(Activity activity, int themeResId, InputListener listener) {
        // Delegates with a null nickname, which skips the reply hint.
        this(activity, themeResId, null, listener);
    }

    public ReplyDialog(Activity activity, int themeResId, String nickname, InputListener listener) {
        super(activity, themeResId);
        this.activity = activity;
        this.nickname = nickname;
        this.listener = listener;
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels from the default display, applied to the window attributes below so the
        // dialog fills the screen width.
        int width = wm.getDefaultDisplay().getWidth();
        View view = LayoutInflater.from(activity).inflate(R.layout.et_reply_laout, null);
        setContentView(view);
        et_reply = (EditText) view.findViewById(R.id.et_reply);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        //回复某人时提示对方昵称
        if (nickname != null) {
            et_reply.setHint("回复 " + nickname);
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.END);
        lp.width = width;
        // The changed attributes must be written back to the window for the new width to take
        // effect.
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        String msg = et_reply.getText().toString().trim();
        if (msg.isEmpty()) {
            TUtils.toast("请输入内容");
        } else {
            listener.inputstr(msg);
            dismiss();
        }
    }

    public interface InputListener {
        void inputstr(String text);
    }
}
