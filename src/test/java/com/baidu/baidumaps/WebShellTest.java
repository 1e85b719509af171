package com.baidu.baidumaps;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.baidunavis.ui.NaviWebShellPage;
import com.baidu.mapframework.common.util.WebViewConst;
import com.baidu.platform.comapi.integral.ResultEvent;
import com.baidu.speech.EventManagerFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page host (WebShellPage) opens from the voice panel's help entry with its web view
 * on screen; that page of the app's own and a local page reach the app through the bdapi://
 * bridge, and the help page through the voice web bridge.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = WebShellTest.RecordingWebView.class)
public class WebShellTest {

    private final AppLauncher launcher = new AppLauncher();

    @Test
    public void voiceHelpAndALocalPageOpenAndTheirCallsAct() throws Exception {
        launcher.startHome();
        // A search leaves a history entry that a page may ask for.
        launcher.step("click:fl_voice");
        launcher.step("voice:王府井");
        launcher.step("back");

        launcher.step("click:fl_voice");
        launcher.step("click:btn_edu");
        assertTrue(launcher.topPage(), launcher.topPage().contains("WebShellPage"));
        assertTrue(shadowOf(webView()).getLastLoadedUrl(),
                shadowOf(webView()).getLastLoadedUrl().startsWith(WebViewConst.VOICE_HELP_URL));
        // The app goes to the background and back: the page keeps running.
        new Instrumentation().callActivityOnPause(launcher.foreground());
        new Instrumentation().callActivityOnResume(launcher.foreground());
        launcher.settle();
        assertTrue(launcher.topPage(), launcher.topPage().contains("WebShellPage"));
        // The app's own page shows no third-party notice: the web view has room and 返回 is on screen.
        assertTrue(launcher.texts().toString(), webView().isShown() && webView().getMeasuredHeight() > 0);
        View back = launcher.find(launcher.foreground().getWindow().getDecorView(), "返回");
        assertTrue(back.getBottom() + "", back.getHeight() > 0 && back.getBottom() <= back.getRootView().getHeight());

        // The voice web bridge: the page starts recognition and hears its result.
        call("bdapi://STTstartRecording?callback=onVoice");
        assertTrue(EventManagerFactory.isListening());
        EventManagerFactory.recognize("故宫");
        launcher.settle();
        String heard = String.valueOf(shadowOf(webView()).getLastEvaluatedJavascript());
        assertTrue(heard, heard.contains("1005") && heard.contains("故宫"));

        call("bdapi://getSearchHistory?count=5&callback=onHistory");
        assertEquals("javascript:onHistory([\"王府井\"])", shadowOf(webView()).getLastLoadedUrl());
        call("bdapi://toast?msg=hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        call("bdapi://goback");
        assertTrue(launcher.topPage(), launcher.topPage().contains("MapFramePage"));

        File page = new File(launcher.foreground().getFilesDir(), "local.html");
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write("<html><body>local</body></html>".getBytes("UTF-8"));
        }
        NaviWebShellPage.openWithTitleBar("file://" + page.getAbsolutePath(), launcher.foreground());
        launcher.settle();
        assertTrue(launcher.topPage(), launcher.topPage().contains("WebShellPage"));
        // A car navigation ends: the page's points refresh through a whole script call.
        EventBus.getDefault().post(new ResultEvent(ResultEvent.EventType.CAR_NAVI, 0, ""));
        String refresh = shadowOf(webView()).getLastLoadedUrl();
        assertTrue(refresh, refresh.startsWith("javascript:refreshIntegral('{") && refresh.endsWith("}')"));
        assertEquals("0", new JSONObject(refresh.substring(28, refresh.length() - 2)).getString("success"));

        call("bdapi://selpoint?callback=onPoint");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoSelectPointPage"));
        RecordingWebView.loaded.clear();
        launcher.step("click:select_point_confirm");
        assertTrue(launcher.topPage(), launcher.topPage().contains("WebShellPage"));
        // Back on the page: the point reaches the page's callback, then the page is told of the back.
        List<String> loaded = RecordingWebView.loaded;
        assertTrue(loaded.toString(), !loaded.isEmpty() && loaded.get(0).startsWith("javascript:onPoint({\"x\":")
                && loaded.indexOf("javascript:noticeBack()") > 0);

        call("bdapi://finishpage");
        assertTrue(launcher.topPage(), !launcher.topPage().contains("WebShellPage"));
    }

    /** The host's web view, keeping every URL the page loads. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    private WebView webView() {
        Activity a = launcher.foreground();
        return (WebView) launcher.find(a.getWindow().getDecorView(), "WebView_webshell");
    }

    /** What the page does when its script navigates to the url. */
    private void call(String url) throws Exception {
        WebView view = webView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertTrue(url, client.shouldOverrideUrlLoading(view, url));
        launcher.settle();
    }
}
