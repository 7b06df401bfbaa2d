/*
 * Drives WebActivity through the system WebView that Robolectric puts inside the X5 view, calling
 * the web client's callbacks by hand in place of real page loads. open builds the screen with the
 * same two extras WelcomeActivity sets. The tests cover the loading cover and the title through a
 * load, the back arrow and back key returning to the start address, an error keeping the failure
 * text up until the next page, a hidden toolbar, and the customer-service button with and without
 * QQ installed.
 */
package co.telnofen.bxsdkdemo.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.view.X5ObserveWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.Site;

/** Jobs 3 and 4: the web screen as WelcomeActivity opens it, and its customer-service button. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String TIKU = "http://www.tiku.cn/";

    /**
     * The extras are named url and isShowToolBar, the names the routing tests read from
     * WelcomeActivity's intent.
     */
    private WebActivity open(String url, boolean toolbar) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isShowToolBar", toolbar);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The system web view that X5 falls back to under Robolectric. */
    private WebView inner(WebActivity activity) {
        // getView returns the inner view; the cast holds only where X5 falls back to the system
        // WebView.
        return (WebView) ((X5ObserveWebView) activity.findViewById(R.id.webView)).getView();
    }

    private TextView stateView(WebActivity activity) {
        return activity.findViewById(R.id.state_view);
    }

    @Test
    public void webScreenLoadsShowsTitlesAndGoesHome() throws Exception {
        final WebActivity activity = open(TIKU, true);
        WebView web = inner(activity);
        ShadowWebView shadow = shadowOf(web);
        // The client the activity installed; the calls below go straight to it.
        WebViewClient client = shadow.getWebViewClient();
        assertEquals(TIKU, shadow.getLastLoadedUrl());
        // Right after setup the cover is showing, since no load has finished yet.
        assertEquals(View.VISIBLE, stateView(activity).getVisibility());
        // The start address gets the title 知识分类, and a deeper page gets 知识讲解 below.
        assertEquals("知识分类", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());

        // shouldOverrideUrlLoading followed by onPageFinished is the order a real navigation
        // takes.
        client.shouldOverrideUrlLoading(web, "http://www.tiku.cn/a.html");
        client.onPageFinished(web, "http://www.tiku.cn/a.html");
        assertEquals("知识讲解", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        View navBack = activity.findViewById(R.id.navBack);
        // Away from the start page, the back arrow appears.
        assertEquals(View.VISIBLE, navBack.getVisibility());
        // The cover hides some time after onPageFinished returns, so its hiding is awaited.
        Site.await(() -> stateView(activity).getVisibility() == View.GONE);

        // The arrow loads the start address again and shows the cover, instead of stepping back
        // through history.
        navBack.performClick();
        assertEquals(TIKU, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, stateView(activity).getVisibility());

        client.shouldOverrideUrlLoading(web, "http://www.tiku.cn/b.html");
        // canGoBack true makes the back key take the history path, and onKeyDown returns true when
        // it handles the key.
        shadow.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(TIKU, shadow.getLastLoadedUrl());
    }

    @Test
    public void pageErrorShowsErrorStateUntilTheNextPageAndHiddenToolbarStaysHidden() throws Exception {
        WebActivity activity = open("https://www.good.cc/", false);
        assertEquals(View.GONE, activity.findViewById(R.id.common_toolbar).getVisibility());
        WebView web = inner(activity);
        // Reports a host lookup error for the page's own address, followed by onPageFinished as
        // after a real error.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://www.good.cc/");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.good.cc/");
        // The failure text must survive the onPageFinished that follows the error.
        assertEquals("加载失败", stateView(activity).getText().toString());
        assertEquals(View.VISIBLE, stateView(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.common_toolbar).getVisibility());

        // A new navigation clears the error, so the cover hides once that page finishes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.good.cc/a.html");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.good.cc/a.html");
        Site.await(() -> stateView(activity).getVisibility() == View.GONE);
    }

    @Test
    public void kefuOpensQqChatOrToastsWithoutQq() {
        WebActivity activity = open(TIKU, true);
        activity.findViewById(R.id.kefu).performClick();
        // Robolectric's package manager has no QQ installed by default, so the first press shows a
        // toast.
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // With the QQ package installed, the same press starts a view intent instead.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        activity.findViewById(R.id.kefu).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // Only the scheme and path prefix are checked, not the chat parameters.
        assertTrue(chat.getDataString().startsWith("mqqwpa://im/chat?"));
    }
}
