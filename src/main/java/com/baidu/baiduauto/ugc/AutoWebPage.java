/*
 * Shows a web page whose address arrives in the page arguments under "webview_url", with a title
 * bar, a progress bar and an error panel. A WebViewClient keeps every navigation inside the
 * WebView and starts a 60-second Timer when a page starts loading. When loading finishes, the
 * content view is swapped in; errors, HTTP auth requests and the timer firing all switch to the
 * error panel instead. The timer stops when the page finishes, when progress passes 80, or when
 * the view is destroyed. Tapping the error panel reloads, and the title bar's left button walks
 * back through web history before leaving the page.
 */
package com.baidu.baiduauto.ugc;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddleGPSOffPage;

import java.util.Timer;
import java.util.TimerTask;

public class AutoWebPage extends BaseMiddleGPSOffPage implements View.OnClickListener {
    private WebView webView;
    private TextView titleView;

    private LinearLayout errorLayout;
    private ProgressBar progressBar;
    private TextView loadingText;
    private ImageView errorIcon;

    private Timer timeoutTimer;
    /**
     * Set on the timer thread when a load takes too long; onPageFinished then keeps the error
     * view, and only startTimeout clears the flag again.
     */
    private boolean timedOut = false;
    private static final int TIMEOUT_MS = 60000;
    /**
     * Address loaded at start, and the reload fallback when the WebView has no current URL;
     * without page arguments it stays empty and nothing is loaded at start.
     */
    private String url = "";
    /**
     * Set on a load error or auth request and cleared before each new load; while set,
     * onPageFinished does not call showContentView.
     */
    private boolean loadFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle argus = getPageArguments();
        if (argus != null) {
            url = argus.getString("webview_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auto_web_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // 加载url
        if (!TextUtils.isEmpty(url)) {
            loadFailed = false;
            webView.loadUrl(url);
        }

    }
    
    private void initViews(final View rootView) {
        webView = (WebView) rootView.findViewById(R.id.WebView_webshell);
        titleView = (TextView) rootView.findViewById(com.baidu.vi.R.id.title);

        errorLayout = (LinearLayout) rootView.findViewById(R.id.rl_network_error);
        progressBar = (ProgressBar) rootView.findViewById(R.id.ProgressBar_webshell);
        loadingText = (TextView) rootView.findViewById(R.id.Text_webshell_loading);
        errorIcon = (ImageView) rootView.findViewById(R.id.ImageView_webshell_loaderr);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setSavePassword(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    view.getSettings().setSavePassword(false);
                }
                view.loadUrl(uri);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        view.getSettings().setSavePassword(false);
                    }
                    view.loadUrl(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A redirect or follow-up page start does not restart a timer that is still
                // running, so the 60-second limit counts from the first start.
                if (timeoutTimer == null) {
                    startTimeout();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Cancelling first means the timer can no longer set timedOut after this point;
                // the title is set even when the error view stays.
                cancelTimeout();
                setPageTitle(webView.getTitle());
                if (!timedOut && !loadFailed) {
                    showContentView();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // loadFailed makes the onPageFinished that follows keep the error view instead of
                // showing the content.
                loadFailed = true;
                showLoadError();
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                loadFailed = true;
                showLoadError();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 45 moves the bar to 45, and 100 hides it. Past 80 the timer is
                // cancelled, so a page that reaches 81 can no longer time out even if it never
                // finishes.
                if (newProgress < 100) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }

                if (newProgress > 80) {
                    cancelTimeout();
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        rootView.findViewById(R.id.title_btn_left).setOnClickListener(this);
        errorLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views go away so the timer task cannot post showLoadError for a
        // destroyed page.
        cancelTimeout();
        super.onDestroyView();
    }

    private void setPageTitle(String title) {
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    private void startTimeout() {
        // Clears timedOut for the new attempt and drops any running timer before scheduling a
        // fresh one-shot task.
        timedOut = false;
        if (timeoutTimer != null) {
            cancelTimeout();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so the view change goes through showLoadError,
                // which posts it to the UI thread.
                timedOut = true;
                showLoadError();
            }
        }, TIMEOUT_MS);
    }

    private synchronized void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            // purge removes the cancelled task from the timer's queue; the field is nulled so
            // onPageStarted can start a new timer.
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    protected void showLoadError() {
        try {
            // Any exception thrown while posting is caught, and in that case the error view is not
            // shown.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // Only a timeout stops the load; after a reported error the WebView is left
                    // loading as it is.
                    if (timedOut) {
                        webView.stopLoading();
                    }
                    showErrorView();
                }
            });
        } catch (Exception e) {
        }
    }

    private void showErrorView() {
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingText.setText(R.string.load_err);
        errorLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        errorIcon.setVisibility(View.VISIBLE);
    }


    private void reloadPage() {
        // The timer is started before loadUrl, so it already exists when onPageStarted fires and
        // is not started twice.
        startTimeout();
        loadFailed = false;
        // Reloads the WebView's current address if it has one, otherwise the original url; the
        // error panel stays until onPageFinished shows the content.
        String curUrl = webView.getUrl();
        if (curUrl == null || curUrl.equals("")) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(curUrl);
        }
    }

    private void showContentView() {
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        errorIcon.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                // Back steps through the WebView's history first and leaves the page only when
                // there is no history.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    goBack();
                }
                break;
            case R.id.rl_network_error:
                reloadPage();
                break;
        }
    }
}
