/*
 * Shows the user registration agreement in a WebView under a toolbar. ToolBarActivity receives the
 * layout id from setMyContentView, and onCreate sets the title, loads the remote page and
 * configures the WebView settings.
 */
package com.belvaren.dining.module.personal.acticity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;

public class AgreementActivity extends ToolBarActivity {
    @BindView(R.id.title_toolbar)
    TextView tv_title;
    @BindView(R.id.webview_agree)
    WebView webview_agree;
    @Override
    public int setMyContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("用户注册协议");
        // The page is fetched over plain HTTP from a fixed address; nothing here handles a failed
        // load.
        webview_agree.loadUrl("http://203.0.113.10/zqzx/userlog.html");

        WebSettings webSettings = webview_agree.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode scales the page so its full width fits the
        // screen on first display.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webview_agree.setWebViewClient(new WebViewClient());
    }
}
