/*
 * Shows an about page in a WebView and links to the agreement screen. onCreate sets the title and
 * configures the WebView to fit the page, run scripts and use DOM storage. It reads the installed
 * version name from the package manager and appends it to the page address as a version query
 * parameter. A click on the agreement row opens AgreementActivity with the shared start animation.
 */
package com.belvaren.dining.module.personal.acticity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.utils.AAnim;
import com.belvaren.dining.utils.LogUtils;

public class AboutActivity extends ToolBarActivity {
    @BindView(R.id.title_toolbar)
    TextView title_toolbar;
    @BindView(R.id.webview)
    WebView webview;
    private String url = "http://app.example/jhxt/aboutus.html";
    String versionname;
    int versioncode;
    @Override
    public int setMyContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound title and WebView are used right after this call, so they must be ready once
        // it returns.
        super.onCreate(savedInstanceState);
        title_toolbar.setText("关于");
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);  //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true); //设置为允许
        webSettings.setSupportZoom(true); //设置允许缩放
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than passing it
        // to an outside browser.
        webview.setWebViewClient(new WebViewClient());
        try {
            // If the package lookup throws, versionname stays null and the loaded address ends
            // with "?version=null".
            versionname = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            versioncode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            LogUtils.i("versioncode"+versioncode+"-----"+versionname+"---");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webview.loadUrl(url +"?version="+versionname);
    }
    @OnClick({R.id.tv_agreement_activity})
    public void Click(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, AgreementActivity.class);
        startActivity(intent);
        AAnim.ActivityStartAnimation(activity);
    }
}
