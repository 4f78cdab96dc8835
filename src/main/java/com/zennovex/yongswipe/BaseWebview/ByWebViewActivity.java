/*
 * Screen hosting a YYWebView under a title bar. Each launching or new intent supplies "title" and
 * "url" extras, which set the title and reinitialize the web view; page title callbacks then
 * replace that title. The title bar's back button finishes the screen, and its menu button opens a
 * popup of page actions. Pause, resume and destroy are forwarded to the web view.
 */
package com.zennovex.yongswipe.BaseWebview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zennovex.yongswipe.Activity.BaseActivity;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.LogUtil;
import com.zennovex.yongswipe.Util.ToastUtil;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.youyi.yywebviewlibrary.SDK.YYWebView;

public class ByWebViewActivity extends BaseActivity {

    private String mUrl;
    TitleBarView mIdTitleBar;
    YYWebView mIdYywebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_webview);
        // The views must be bound before the listener is set and intentMethod runs, since both use
        // these fields.
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                showMenu(view);
            }
        });

        intentMethod(getIntent());
    }

    private void showMenu(View view) {
        String[] actionMethod = {"刷新页面", "复制链接", "页面后退", "页面前进", "自带浏览器打开"};
        // Selection positions map by index to actionMethod, so the labels and the switch cases
        // must be reordered together.
        YYSDK.getInstance().showPopup(this, actionMethod, null,  view, new OnSelectListener() {
            @Override
            public void onSelect(int position, String tag) {
                switch (position) {
                    case 0:
                        mIdYywebview.fresh();
                        break;
                    case 1:
                        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", mIdYywebview.getUrl()));
                        ToastUtil.success("已复制到剪切板！");
                        break;
                    case 2:
                        mIdYywebview.goBack();
                        break;
                    case 3:
                        mIdYywebview.goForward();
                        break;
                    case 4:
                        mIdYywebview.openUrlByPhone(mIdYywebview.getUrl());
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the existing instance receives a new intent, it reloads with that intent's title
        // and url instead of creating a new screen.
        intentMethod(intent);
    }

    private void intentMethod(Intent intent) {
        String title = intent.getStringExtra("title");
        // A missing extra leaves the title or URL null.
        mUrl = intent.getStringExtra("url");
        LogUtil.d("WebViewActivity", mUrl);

        mIdTitleBar.setTitle(title);
        mIdYywebview.init(this, mUrl, new YYWebView.OnWebListener() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String url) {

            }

            @Override
            public void onTitleBack(String title) {
                // Page titles reported by the web view overwrite the title taken from the intent.
                mIdTitleBar.setTitle(title);
            }

            @Override
            public boolean onUrlSchemeBack(String url) {
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mIdYywebview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIdYywebview.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own destruction.
        mIdYywebview.onDestroy();
        super.onDestroy();
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdYywebview = (YYWebView) findViewById(R.id.id_yywebview);
    }
}
