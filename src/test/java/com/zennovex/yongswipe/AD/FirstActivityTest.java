/*
 * Robolectric tests for the first-launch agreement dialog. Consent needs the checkbox ticked, is
 * stored through DataUtil and leads to MainActivity. Cancelling closes the screen without storing
 * consent. The privacy link opens WebViewActivity at the hosted page, whose loading dialog closes
 * once the page has finished.
 */
package com.zennovex.yongswipe.AD;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.zennovex.yongswipe.Activity.MainActivity;
import com.zennovex.yongswipe.Activity.WebViewActivity;
import com.zennovex.yongswipe.AppTestBase;
import com.zennovex.yongswipe.R;
import com.zennovex.yongswipe.Util.DataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FirstActivityTest extends AppTestBase {

    @Test
    public void consentStoredThenMainOpensAndLaterLaunchSkipsTheDialog() {
        FirstActivity first = start(FirstActivity.class, null);
        Dialog agreement = dialog();
        assertTrue(agreement.isShowing());

        // With the box unticked, sure is refused, so no consent may be stored yet.
        click(agreement, R.id.tv_sure);
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.isShowing());
        assertTrue(DataUtil.getFirstTip(app));

        ((CheckBox) agreement.findViewById(R.id.id_checkbox)).setChecked(true);
        // Ticking the box turns the same tap into consent: the dialog closes and the stored flag
        // becomes false.
        click(agreement, R.id.tv_sure);
        assertFalse(agreement.isShowing());
        assertFalse(DataUtil.getFirstTip(app));
        next(first, MainActivity.class);
        assertTrue(first.isFinishing());

        // A second launch goes straight to MainActivity, which shows that the stored false flag
        // skips the dialog.
        FirstActivity later = start(FirstActivity.class, null);
        next(later, MainActivity.class);
    }

    @Test
    public void cancelClosesAndTheNextLaunchAsksAgain() {
        FirstActivity first = start(FirstActivity.class, null);
        // Cancel finishes the activity but leaves the flag true, so the next launch asks again.
        click(dialog(), R.id.tv_cancel);
        assertTrue(first.isFinishing());
        assertTrue(DataUtil.getFirstTip(app));

        start(FirstActivity.class, null);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void agreementLinksOpenTheShippedPages() {
        FirstActivity first = start(FirstActivity.class, null);
        click(dialog(), R.id.tv_private);
        Intent intent = next(first, WebViewActivity.class);
        assertEquals("《隐私政策》", intent.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/private.html", intent.getStringExtra("url"));

        // The page is started with the intent captured from the link, so its extras arrive exactly
        // as the app sends them.
        WebViewActivity page = start(WebViewActivity.class, intent);
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(ADSDK.HOST + "/private.html", shadowOf(webView).getLastLoadedUrl());
        Dialog loading = dialog();
        assertTrue(loading.isShowing());
        // onPageFinished is called directly on the page's WebViewClient to simulate the load
        // completing; the loading dialog must close in response.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, intent.getStringExtra("url"));
        assertFalse(loading.isShowing());
    }
}
