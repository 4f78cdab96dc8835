/*
 * Displays a web page whose title and URL come in as intent extras, both on first launch and when
 * an existing instance gets a new intent through onNewIntent. intentMethod sets the title bar,
 * shows a full-screen loading dialog, enables JavaScript, keeps link navigation inside the
 * WebView, and hides the dialog when a page finishes loading.
 */
package com.zennovex.yongswipe.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.LogUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends AppCompatActivity {
    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Must run before intentMethod, which uses mIdTitleBar and mWebView.
        initView();
        intentMethod(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentMethod(intent);
    }

    /**
     * Runs again for each new intent, replacing the title, the listener and the WebViewClient
     * before loading the new URL.
     */
    private void intentMethod(Intent intent) {
        String title = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");
        LogUtil.d("WebViewActivity",mUrl);

        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        LoadingDialog.show(WebViewActivity.this, LoadingDialog.DialogType.FULL,true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            //网页跳转链接在当前WebView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation in the WebView
                // instead of passing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            //页面加载完毕回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Called for every page that finishes, while the dialog is shown only once per
                // intent in intentMethod.
                LoadingDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
