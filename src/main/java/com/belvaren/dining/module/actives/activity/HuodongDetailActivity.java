/*
 * Displays a web page whose address arrives as the "url" intent extra: initView configures the
 * WebView for JavaScript, zoom and screen-fitting layout and sets the back-key handling, and
 * initData then loads the stored address.
 */
package com.belvaren.dining.module.actives.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;

public class HuodongDetailActivity extends ToolBarActivity {

    @BindView(R.id.webview_id)
    WebView webviewId;
    private String url;

    @Override
    public int setMyContentView() {
        return R.layout.activity_huodong_detail;
    }

    @Override
    public void initView() {
        // Kept in a field because the page is loaded later, in initData.
        url = getIntent().getStringExtra("url");
        WebSettings webSettings = webviewId.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置算法
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webviewId.setWebViewClient(new WebViewClient());
        webviewId.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed, and only when there is page history, so
                // one press steps back one page; with no history it returns false and the activity
                // handles Back normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                        && webviewId.canGoBack()) {
                    webviewId.goBack(); // goBack()表示返回webView的上一页面
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        webviewId.loadUrl(url);
    }


}
