/*
 * Wraps a PopupWindow that holds a reply box and a send button. A send tap trims the text. Empty
 * input shows a toast and leaves the popup open; otherwise the text goes to InputListener, the box
 * is cleared and the popup closes. Focus must be turned on with setFocusable before showing, or
 * the box cannot take typed input.
 */
package com.belvaren.dining.module.news.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvaren.dining.R;
import com.belvaren.dining.utils.TUtils;

/**
 * 弹出式评论输入框（包一个 PopupWindow），发送后清空输入并关闭。
 * 只开放 View 版的 showAtLocation，调用方传 findViewById 的结果时不会和 IBinder 版混淆。
 */
public class InputPop implements View.OnClickListener {
    private PopupWindow popupWindow;
    private EditText et_reply;
    private TextView tv_send;
    private InputListener listener;

    public InputPop(Activity activity, InputListener listener) {
        this.listener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.et_reply_laout, null);
        et_reply = (EditText) view.findViewById(R.id.et_reply);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);

        // Full width and wrapped height, so the box spans the screen from edge to edge.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        //软键盘弹出时输入框跟着上移
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        String msg = et_reply.getText().toString().trim();
        // Input that is only spaces trims to empty, so it is rejected the same as no input.
        if (msg.isEmpty()) {
            TUtils.toast("请输入内容");
        } else {
            listener.inputstr(msg);
            // The same view is shown again next time, so clearing it here lets the next showing
            // start empty.
            et_reply.setText("");
            popupWindow.dismiss();
        }
    }

    public interface InputListener {
        void inputstr(String text);
    }
}
