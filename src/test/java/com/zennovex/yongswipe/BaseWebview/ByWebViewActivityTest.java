/*
 * Tests the web view screen. It takes the title and url from intent extras, and page titles from
 * the chrome client replace the title-bar text. The title-bar menu (word 2) opens a popup whose
 * rows 0 to 4 reload, copy the URL, go back, go forward and open the page in another app. A new
 * intent loads a new page in the same instance, and word 0 finishes it. ShadowWebView records
 * loads and history without rendering.
 */
package com.zennovex.yongswipe.BaseWebview;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ByWebViewActivityTest extends AppTestBase {
    private static final String PAGE = "file:///android_asset/server.html";
    private static final String OTHER = "file:///android_asset/private.html";

    private static Intent page(String title, String url) {
        return new Intent().putExtra("title", title).putExtra("url", url);
    }

    @Test
    public void loadsTitledPageAndTheMenuActsOnIt() {
        // The activity must be declared in the manifest to resolve.
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, ByWebViewActivity.class), 0));
        ActivityController<ByWebViewActivity> c = Robolectric.buildActivity(ByWebViewActivity.class, page("测试页", PAGE)).setup();
        ByWebViewActivity activity = c.get();
        ViewGroup bar = activity.findViewById(R.id.id_title_bar);
        TextView title = (TextView) bar.getChildAt(1);
        android.webkit.WebView web = activity.findViewById(R.id.id_yywebview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("测试页", title.getText().toString());
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // Calls the chrome client directly to act as a loaded page that reports its own title.
        shadow.getWebChromeClient().onReceivedTitle(web, "服务协议");
        assertEquals("服务协议", title.getText().toString());

        tapTitleBar(bar, 2);
        selectPopup(0);
        assertEquals(1, shadow.getReloadInvocations());
        tapTitleBar(bar, 2);
        selectPopup(1);
        // Row 1 copies the current URL to the clipboard and confirms with a toast.
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // Two history entries give back and forward somewhere to go: back lands on PAGE and
        // forward on OTHER.
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory(OTHER);
        tapTitleBar(bar, 2);
        selectPopup(2);
        assertEquals(PAGE, web.getUrl());
        tapTitleBar(bar, 2);
        selectPopup(3);
        assertEquals(OTHER, web.getUrl());
        tapTitleBar(bar, 2);
        selectPopup(4);
        // Row 4 sends ACTION_VIEW with the current URL, which is OTHER after going forward.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(OTHER, view.getDataString());

        // newIntent hands new extras to the same instance, which replaces the title and loads the
        // new URL.
        c.newIntent(page("第二页", PAGE + "?2"));
        assertEquals("第二页", title.getText().toString());
        assertEquals(PAGE + "?2", shadow.getLastLoadedUrl());
        tapTitleBar(bar, 0);
        assertTrue(activity.isFinishing());
    }
}
