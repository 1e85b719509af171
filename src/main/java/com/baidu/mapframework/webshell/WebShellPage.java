package com.baidu.mapframework.webshell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.map.AutoSelectPointPage;
import com.baidu.baiduauto.poi.SearchHistoryManager;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidunavis.control.XDVoiceController;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.voicejs.VoiceWebBridge;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.integral.ResultEvent;
import com.baidu.platform.comapi.statistics.ActionStatistics;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Implements OnClickListener for its own title bar and error views, and DownloadListener so the
 * WebView reports downloads here.
 */
public class WebShellPage extends BasePage implements OnClickListener, DownloadListener {
    public static final String WEB_URL_JSON_KEY = "json";

    private static final int REQUEST_CODE_OTHER = 99;
    private static final int FILE_CHOOSER_REQUEST_CODE = 100;

    private static final int LOAD_RETRY_LIMIT = 6;
    /**
     * Sixty seconds. When this delay runs out, startTimeout's task shows the error view, unless
     * progress above 80 or onPageFinished has cancelled the timer first.
     */
    private static final int TIMEOUT_MS = 60000; // LoadTimeOut limit
    private static final int ITEM_LIMIT = 10;

    public static final int TITLE_TEXT_LENGTH = 12;
    /**
     * Vertical padding, in pixels, that onPageFinished gives the title; the horizontal padding
     * there comes from dimension resources.
     */
    public static final int TEXT_PADDING = 5;

    private static final String OPN_HOST = "opn.mapvendor.example";
    private static final String ZT_HOST = "zt.mapvendor.example";
    private static final String MAP_ZT_PATH = "map.mapvendor.example/zt";
    private static final String NEW_CLIENT_ZT_PATH = "newclient.map.mapvendor.example/opn/zt";

    /**
     * Bits read from the "webshell_flag_key" int by applyFlags. When the key is absent, only
     * FLAG_ALLOW_WEBVIEW_BACK is set, so back walks the WebView history before leaving the page.
     */
    public static final int FLAG_ALLOW_WEBVIEW_BACK = 0x01;
    public static final int FLAG_NOT_SHOW_BOTTOM_PANEL = 0x02;
    public static final int FLAG_NOT_SHOW_SHARE_PANEL = 0x04;
    public static final int FLAG_ATTACH_SETINFO_FUNC = 0x08;
    public static final int FLAG_NOT_ATTACH_PHONEINFO = 0x10;
    public static final int FLAG_NOT_SHOW_TITLEBAR = 0x20;
    public static final int FLAG_NOT_SHOW_TITLEBAR_AND_WEB_BACK = 0x40;
    public static final int FLAG_NOT_SHOW_PROGRESS_BAR = 0x80;
    public static final String FROM_NAVIGATION = "from_navigation";


    private WebShellBridge webBridge;
    /**
     * Created lazily in handleNativeUrl. It gets the first look at each intercepted URL after the
     * onLoadEvent hook.
     */
    private VoiceWebBridge voiceWebBridge;
    /**
     * When equal to FROM_NAVIGATION, the voice controller is told the page is showing on load
     * (visibility false) and told again, with true, on pause.
     */
    private String fromSource = "";

    /**
     * webView 标题
     */
    private TextView titleText;

    private View extraLayout;
    private ImageView bgcPointImage;
    private TextView bgcText;
    private String rightLink = "";

    protected String mWebPageType;
    protected String mUrl;

    public long mShareId;

    private RelativeLayout titleBar;
    private Button backButton;

    private ImageView closeButton;
    private View contentView;
    public WebView mWebView;
    private LinearLayout networkErrorLayout;
    private ProgressBar progressBar;
    private TextView loadingText;
    private ImageView loadErrorImage;
    private WebShellViewClient webViewClient;
    private WebShellChromeClient webChromeClient;
    /**
     * A null value means no timeout is pending; onPageStarted starts a new one only in that case.
     */
    private Timer timeoutTimer;
    /**
     * Set from the Timer thread when the delay expires. Together with loadFailed, it keeps
     * onPageFinished from revealing content after a failed load.
     */
    private boolean timedOut = false;
    /**
     * Set by the error and HTTP-auth callbacks. Reset by loadPageUrl, reloadPage and normal
     * navigations.
     */
    private boolean loadFailed = false;
    private View rootView;
    /**
     * Read once per onCreateView. loadPageUrl also clears history before every initial load.
     */
    private boolean clearHistoryOnLoad = false;
    /**
     * The seven booleans below mirror flag bits and are all overwritten together by each
     * applyFlags call.
     */
    private boolean allowWebViewBack = true;
    private boolean hideSharePanel = false;
    private boolean skipPhoneInfo = false;
    private boolean attachSetInfoFunc = false;
    private boolean hideTitleBar = false;
    private boolean hideTitleBarAndWebBack = false;
    private boolean hideProgressBar = false;


    /**
     * Single-Uri callback filled by the pickImage variants. It is answered in onActivityResult's
     * pre-LOLLIPOP branch.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Array callback from onShowFileChooser. At most one is pending: a new request first answers
     * the old one with null.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Request code paired with fileUploadCallback. FILE_CHOOSER_REQUEST_CODE is paired with
     * fileChooserCallback.
     */
    private static final int FILE_PICKER_REQUEST_CODE = 2;

    /**
     * JS function names taken from "callback" query parameters. They are kept in fields because
     * the answers come later, in onRequestPermissionsResult or onBackFromOtherPage, after the URL
     * handler has returned.
     */
    private String cameraCallback;
    private String voiceCallback;
    private String selPointCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached across view recreations. Inflation, initViews and the first load
        // happen only once; later calls reuse the same views and WebView state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.webshell, container, false);

            // On back navigation the forward page arguments are not read again, so the URL and
            // flags stay as they were.
            if (!isNavigateBack()) {
                Bundle bundle = getPageArguments();
                if (bundle != null) {
                    loadPageArguments(bundle);
                }
            }
            initViews();
            loadPageUrl();
        } else {
            // For a reused view, the page reloads only when new arguments arrive on a forward
            // navigation.
            if (!isNavigateBack()) {
                Bundle bundle = getPageArguments();
                if (bundle != null) {
                    loadPageArguments(bundle);
                    loadPageUrl();
                }
            }
        }
        // Backward arguments with is_complete true pass "travel" to the page's
        // clientEditInfoCallback. noticeBack is sent on every back navigation either way.
        if (isNavigateBack()) {
            Bundle bundle = this.getBackwardArguments();
            if (bundle != null && bundle.containsKey("is_complete")) {
                boolean isComplete = bundle.getBoolean("is_complete");
                String travel = bundle.getString("travel");
                if (isComplete) {
                    notifyEditInfo(travel);
                }
            }
            noticeBack();

        }

        // initViews already creates both clients. On reuse these fields still hold them, and they
        // are re-attached below because onDestroyView detached them from the WebView.
        if (webViewClient == null) {
            webViewClient = new WebShellViewClient();
        }
        if (webChromeClient == null) {
            webChromeClient = new WebShellChromeClient();
        }

        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);

        mWebView.setDownloadListener(this);
        if (clearHistoryOnLoad) {
            mWebView.clearHistory();
        }
        // A new bridge is needed each time because onDestroyView released the previous one.
        webBridge = new WebShellBridge(this);
        webBridge.init();

        return rootView;
    }

    private void handleBundleUrl(Bundle bundle, String oldUrl) {
    }

    private void showThirdPartyNotice(boolean isFromThirdpart, String url) {
        final View mLayout = rootView.findViewById(R.id.webshell_whitelist_layout);
        // The empty listener makes the notice overlay consume taps, so they never reach the
        // WebView beneath it.
        if (isFromThirdpart) {
            mLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mLayout.setVisibility(View.VISIBLE);
            View btn = rootView.findViewById(R.id.webshell_whitelist_cancel_btn);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog("ModuleWebPG.warntipsClose");
                    mLayout.setVisibility(View.GONE);
                }
            });
            // The provider line is filled only when a host can be parsed from the URL; otherwise
            // the layout's default text stays.
            String host = WebShellUrlUtils.getHost(url);
            if (!TextUtils.isEmpty(host)) {
                String text = String.format("此页面由第三方（%s）提供", host);
                TextView provider = (TextView) rootView.findViewById(R.id.url_provider);
                provider.setText(text);
            }
        } else {
            mLayout.setVisibility(View.GONE);
        }
    }

    private void notifyEditInfo(String travel) {
        if (mWebView != null) {
            // With travel "abc" this loads javascript:clientEditInfoCallback({travel:'abc'}); the
            // value is placed between the single quotes as given.
            String jsfunc = "javascript:clientEditInfoCallback({travel:'" + travel + "'})";
            mWebView.loadUrl(jsfunc);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners and the bridge are torn down before the page is told to stop, and the clients
        // are detached so no callbacks reach this page afterwards.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        webBridge.release();
        LocationManager.getInstance().removeLocationChangeLister(locationListener);
        stopWebPage();
        mWebView.setDownloadListener(null);
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        // rootView is kept for reuse. A view can have only one parent, so it must leave its old
        // container before the next onCreateView returns it.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    /**
     * 通知网页退出回调
     */
    private void stopWebPage() {
        // Runs the page's stopweb() so it can react before the view goes away. It does nothing if
        // initViews never ran.
        if (mWebView != null) {
            String jsfunc = "javascript:stopweb()";
            mWebView.loadUrl(jsfunc);
        }
    }

    /**
     * EventBus 2 delivers onEventMainThread methods on the main thread. Only CAR_NAVI results are
     * passed on, with the error code as the "success" value.
     */
    public void onEventMainThread(ResultEvent event) {
        if (event.type == ResultEvent.EventType.CAR_NAVI) {
            refreshIntegral(event.errorCode);
        }
    }

    /**
     * Hook for subclasses. Returning true for ShouldOverrideUrl consumes the URL before any other
     * handling; the return value is ignored for PageStarted and PageFinished.
     */
    protected boolean onLoadEvent(LoadEvent event, String parm) {
        return false;
    }

    private void loadPageArguments(Bundle bundle) {
        mUrl = bundle.getString("webview_url");
        // A missing "webview_url" leaves the URL, the flags and the timer untouched.
        if (mUrl != null) {
            // An illegal URL shows a toast, is logged, is cleared, and the page leaves. The early
            // return skips the flags and the timeout.
            if (!WebShellUrlUtils.isLegalUrl(mUrl)) {
                MToast.show(BaiduMapApplication.getInstance(), "非法地址");
                ControlLogStatistics.getInstance().addArg("url", mUrl);
                ControlLogStatistics.getInstance().addLog("web_shell_illegal");
                mUrl = null;
                goBack();
                return;
            }
            clearHistoryOnLoad = bundle.getBoolean("webview_clear_history", false);
            mWebPageType = bundle.getString("WebPagType");
            boolean isFromPromote = bundle.getBoolean("webview_from_promote", false);

            // Defaults to FLAG_ALLOW_WEBVIEW_BACK alone when the caller sets no flags.
            int flags = bundle.getInt("webshell_flag_key",
                    FLAG_ALLOW_WEBVIEW_BACK);
            applyFlags(flags);
            // Only URLs that pass the domain check get context parameters. Others are just logged.
            if (WebShellUrlUtils.isBaiduDomain(mUrl)) {
                // Skipped with FLAG_NOT_ATTACH_PHONEINFO or for URLs the utility excludes.
                if (!skipPhoneInfo && !WebShellUrlUtils.isExcludedUrl(mUrl)) {
                    if (!mUrl.contains("?")) { //没有?
                        mUrl += String.format("?c=%s",
                                GlobalConfig.getInstance().getLastLocationCityCode());
                    } else { //有?
                        if (!mUrl.endsWith("&")) {
                            mUrl += "&";
                        }
                        mUrl += String.format("c=%s",
                                GlobalConfig.getInstance().getLastLocationCityCode());
                    }
                    // The int casts drop the fractional part of each coordinate. Without a valid
                    // fix, an empty "&loc=" is still added, so the key is always present.
                    if (LocationManager.getInstance().isLocationValid()) {
                        mUrl += String.format("&loc=(%s,%s)",
                                (int) LocationManager.getInstance().getCurLocation(null).longitude,
                                (int) LocationManager.getInstance().getCurLocation(null).latitude);
                    } else {
                        mUrl += "&loc=";
                    }
                    MapInfo mapInfo = MapInfoProvider.getMapInfo();
                    // Adds the map centre city, the visible bounds in left,bottom,right,top order,
                    // and the current zoom level.
                    mUrl += String.format("&bc=%s", mapInfo.getMapCenterCity());
                    MapStatus.GeoBound mBound = mapInfo.getMapStatus().geoRound;
                    mUrl += String.format("&b=(%s,%s,%s,%s)", mBound.left, mBound.bottom, mBound.right, mBound.top);
                    mUrl += String.format("&zoom=%s", mapInfo.getMapLevel());
                    // The phone-info string is appended as is, except for promote-originated
                    // loads. buildShareUrl later removes the keys found in this same string.
                    if (!isFromPromote) {
                        mUrl += SysOSAPIv2.getInstance().getPhoneInfoUrl();
                    }
                }
            } else {
                ControlLogStatistics.getInstance().addArg("url", mUrl);
                ControlLogStatistics.getInstance().addLog("web_shell_not_baidu_domain");
            }
            // The timer starts here, before the WebView exists. onCreateView's loadPageUrl then
            // begins the actual load.
            startTimeout();

            fromSource = bundle.getString("webview_from", "");
            if (!StringUtils.isEmpty(fromSource)) {
                if (fromSource.equals(FROM_NAVIGATION)) {
                    XDVoiceController.getInstance().onVisibilityChanged(false);
                }
            }

        }
    }

    private void applyFlags(int flags) {
        // Each field is true only when its bit is set. For example, flags 0x21 give
        // allowWebViewBack and hideTitleBar true and the other five false.
        allowWebViewBack = (flags & FLAG_ALLOW_WEBVIEW_BACK) == FLAG_ALLOW_WEBVIEW_BACK;
        hideSharePanel = (flags & FLAG_NOT_SHOW_SHARE_PANEL) == FLAG_NOT_SHOW_SHARE_PANEL;
        skipPhoneInfo = (flags & FLAG_NOT_ATTACH_PHONEINFO) == FLAG_NOT_ATTACH_PHONEINFO;
        attachSetInfoFunc = (flags & FLAG_ATTACH_SETINFO_FUNC) == FLAG_ATTACH_SETINFO_FUNC;
        hideTitleBar = (flags & FLAG_NOT_SHOW_TITLEBAR) == FLAG_NOT_SHOW_TITLEBAR;
        hideTitleBarAndWebBack = (flags & FLAG_NOT_SHOW_TITLEBAR_AND_WEB_BACK) == FLAG_NOT_SHOW_TITLEBAR_AND_WEB_BACK;
        hideProgressBar = (flags & FLAG_NOT_SHOW_PROGRESS_BAR) == FLAG_NOT_SHOW_PROGRESS_BAR;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initViews() {
        titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);
        backButton = (Button) rootView.findViewById(R.id.bt_web_back);
        backButton.setOnClickListener(this);
        closeButton = (ImageView) rootView.findViewById(R.id.btn_close);

        networkErrorLayout = (LinearLayout) rootView.findViewById(R.id.rl_network_error);

        TextView mRightBtn = (TextView) rootView.findViewById(R.id.title_btn_right);

        closeButton.setOnClickListener(this);
        // The share label and its listener are set only when the share panel is allowed. The
        // account exclusion check below can still hide the button.
        if (!hideSharePanel) {  // 显示分享面板
            mRightBtn.setText("分享");
            mRightBtn.setOnClickListener(this);
        }

        if (AccountManager.isExclusionA(BaiduMapApplication.getInstance())) {
            mRightBtn.setVisibility(View.GONE);
        }

        // Hiding the title bar brings up a floating back button instead. hideTitleBarAndWebBack is
        // checked afterwards, so when set it hides both.
        if (hideTitleBar) {
            titleBar.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }

        if (hideTitleBarAndWebBack) {
            titleBar.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }

        mWebView = (WebView) rootView.findViewById(R.id.WebView_webshell);

        // The clients are created here but attached in onCreateView, after this method returns.
        webViewClient = new WebShellViewClient();
        webChromeClient = new WebShellChromeClient();
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        // Web databases and the geolocation database are kept in the app-private "database"
        // directory.
        String dbPath = AppContext.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabasePath(dbPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(dbPath);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Taking focus on touch down and up lets text fields in the page receive input. Returning
        // false leaves the touch to the WebView as usual.
        mWebView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocusFromTouch();
        mWebView.requestFocus();
        // resumeTimers acts on all WebViews in the process, not only this one.
        mWebView.resumeTimers();

        progressBar = (ProgressBar) rootView.findViewById(R.id.ProgressBar_webshell);
        loadingText = (TextView) rootView.findViewById(R.id.Text_webshell_loading);
        loadErrorImage = (ImageView) rootView.findViewById(R.id.ImageView_webshell_loaderr);
        networkErrorLayout.setOnClickListener(this);
        rootView.findViewById(R.id.title_btn_left).setOnClickListener(this);
        titleText = (TextView) rootView.findViewById(R.id.title);

        extraLayout = rootView.findViewById(R.id.extra_layout);
        bgcPointImage = (ImageView) rootView.findViewById(R.id.bgc_point);
        bgcText = (TextView) rootView.findViewById(R.id.bgc_text);

        extraLayout.setVisibility(View.GONE);
        bgcPointImage.setVisibility(View.GONE);
        extraLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the link in this WebView and hides the layout, but only for http or https
                // links.
                if (!TextUtils.isEmpty(rightLink) && rightLink.startsWith("http")) {
                    mWebView.loadUrl(rightLink);
                    extraLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Clearing history first keeps back navigation from reaching entries from an earlier URL.
     * timedOut is not reset here; startTimeout in loadPageArguments does that.
     */
    private void loadPageUrl() {
        ActionStatistics.getInstance().sendParams("webtemplate_open");
        loadFailed = false;
        mWebView.clearHistory();
        mWebView.loadUrl(mUrl);
        showLoading();
    }

    private void showLoading() {
        // The progress bar is shown unless FLAG_NOT_SHOW_PROGRESS_BAR was set; the loading text
        // shows either way.
        if (!hideProgressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
        loadingText.setText("正在加载...");
        loadingText.setVisibility(View.VISIBLE);
        loadErrorImage.setVisibility(View.GONE);
    }

    private void showLoadError() {
        // Hiding the WebView is also the state onBackPressed checks to exit directly. A tap on
        // networkErrorLayout calls reloadPage.
        mWebView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingText.setText(R.string.load_err);
        networkErrorLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadErrorImage.setVisibility(View.VISIBLE);
    }

    private void showWebContent() {
        mWebView.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        loadErrorImage.setVisibility(View.GONE);
    }

    private synchronized void cancelTimeout() {
        // The cancelled tasks are purged and the field is set to null, which is the sentinel
        // onPageStarted checks before starting a new timer.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    /**
     * Replaces any pending timer. The task runs on the Timer's own thread after TIMEOUT_MS, so it
     * only sets the flag and goes through onWebViewError, which posts to the UI thread.
     */
    private void startTimeout() {
        timedOut = false;
        if (timeoutTimer != null) {
            cancelTimeout();
        }
        timeoutTimer = new Timer();
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                timedOut = true;
                onWebViewError();
            }
        };
        timeoutTimer.schedule(timeoutTask, TIMEOUT_MS);
    }

    private void reloadPage() {
        startTimeout();
        loadFailed = false;
        // Prefers the WebView's current URL, since the page may have navigated away from mUrl.
        // Falls back to mUrl when that URL is null or empty.
        String url = mWebView.getUrl();
        if (url == null || url.equals("")) {
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadUrl(url);
        }
        showLoading();
    }

    private void abortLoading() {
        // Used on exit: the timer is cancelled so it cannot fire after leaving. Exceptions from
        // stopLoading are ignored, and all overlay views are hidden.
        cancelTimeout();
        try {
            mWebView.stopLoading();
        } catch (Exception e) {
        }
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        loadErrorImage.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    protected void onWebViewError() {
        try {
            // Posting to the UI thread is needed because the timeout path calls this from the
            // Timer thread. Any exception while posting is swallowed.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a timeout stops the pending load here; error callbacks leave it as it
                    // is.
                    if (timedOut) {
                        mWebView.stopLoading();
                    }
                    showLoadError();
                }
            });
        } catch (Exception e) {
        }
    }

    public void exitShell() {
        exitShell(null);
    }

    public void exitShell(Bundle bundle) {
        // exit WebShell;
        abortLoading();
        hideSoftInput(mWebView);
        goBack(bundle);

    }

    class WebShellChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress < 100) {
                if (!hideProgressBar) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            } else {
                if (attachSetInfoFunc) {
                    injectSetInfo();
                }
                progressBar.setVisibility(View.GONE);
            }
            if (newProgress > 80) {
                cancelTimeout();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            titleText.setText(title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // Origins that pass the domain check are granted without asking; others get an
            // allow/deny dialog. The third invoke argument, false, means the choice is not
            // remembered, so the prompt can come back.
            if (WebShellUrlUtils.isBaiduDomain(origin)) {
                callback.invoke(origin, true, false);
            } else {
                BMAlertDialog.Builder builder = new BMAlertDialog.Builder(getActivity());
                builder.setMessage(String.format("%s 请求获取你的位置信息", origin));
                builder.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.invoke(origin, true, false);
                    }
                });
                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.invoke(origin, false, false);
                    }
                });
                builder.create().show();
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A still-pending chooser callback is answered with null before being replaced, so the
            // earlier request is completed.
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
            fileChooserCallback = filePathCallback;


            Intent intent = fileChooserParams.createIntent();
            boolean success = true;
            try {
                // If no activity can handle the intent, the callback is dropped and false is
                // returned, meaning this page will not invoke it.
                startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                fileChooserCallback = null;
                success = false;
            }
            return success;
        }


        public void pickImage(ValueCallback uploadMsg,
                              String acceptType) {
            fileUploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_PICKER_REQUEST_CODE);
        }

        protected void pickImageWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileUploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_PICKER_REQUEST_CODE);
        }

        protected void pickImageSimple(ValueCallback<Uri> uploadMsg) {
            fileUploadCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_PICKER_REQUEST_CODE);
        }

    }


    /**
     * ShouldOverrideUrl fires before any interception, PageStarted on every page start, and
     * PageFinished only when a load neither timed out nor failed.
     */
    public static enum LoadEvent {
        ShouldOverrideUrl,
        PageStarted,
        PageFinished
    }

    final class WebShellViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the WebView does not load the URL. The checks run in order: the
            // subclass hook, then the voice bridge, then the prefixes below.
            if (url == null) return false;
            VoiceLogger.logDebug("小度*********url", url + "");
            if (onLoadEvent(LoadEvent.ShouldOverrideUrl, url)) {
                return true;
            }

            if (handleNativeUrl(url)) {
                return true;
            }

            // goback, finishpage, selpoint, toast and relayout are honoured from any page. The
            // commands after the domain check below work only for pages that pass it.
            if (url.startsWith("bdapi://goback")) { // Back page
                onBackPressed();
                return true;
            }

            if (url.startsWith("bdapi://finishpage")) { // close webshell page;
                Uri uri = Uri.parse(url);
                String needUpdate = uri.getQueryParameter("needUpdate");
                Bundle bundle = new Bundle();
                // Only needUpdate=1 sets the flag; any other value, or none, exits with an empty
                // bundle.
                if ("1".equals(needUpdate)) {
                    bundle.putBoolean("needUpdate", true);
                }
                exitShell(bundle);
                return true;
            }

            if (url.startsWith("bdapi://selpoint")) { // select point on map;
                handleSelPoint(url);
                return true;
            }

            if (url.startsWith("bdapi://toast")) { // show toast
                showToastFromUrl(url);

                return true;
            }

            // Matches a bare "relayout" prefix with no scheme, such as "relayout?height=300".
            if (url.startsWith("relayout")) { // adjust webview height;
                adjustWebViewHeight(url);

                return true;
            }

            // Checks the WebView's current URL, which is the page making the request, not the
            // target URL. On other pages, two app-link forms are consumed without action and
            // everything else loads normally.
            if (!WebShellUrlUtils.isBaiduDomain(mWebView.getUrl())) {
                // 返回dianping客户端
                if (url.startsWith("intent://") && url.contains("com.dianping")) {
                    return true;
                }
                if (url.startsWith("dianping://")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            if (url.startsWith("bdapi://getSearchHistory")) {
                Uri uri = Uri.parse(url);
                String countString = uri.getQueryParameter("count");
                String callback = uri.getQueryParameter("callback");
                int count = 100;
                if (!TextUtils.isEmpty(countString)) {
                    try {
                        count = Integer.parseInt(countString);
                    } catch (Exception e) {
                    }
                }
                sendSearchHistory(count, callback);
                return true;
            }

            if (url.startsWith("bdapi://getComponentVersion")) {
                Uri uri = Uri.parse(url);
                String componentId = uri.getQueryParameter("component_id");
                String callback = uri.getQueryParameter("callback");
                sendComponentVersion(componentId, callback);
                return true;
            }

            if (url.startsWith("bdapi://rightText")) {
                Uri uri = Uri.parse(url);
                String rightText = uri.getQueryParameter("right_text");
                String link = uri.getQueryParameter("right_link");
                // Both right_text and right_link are needed. If either is missing, the label, the
                // link and the layout are cleared.
                if (TextUtils.isEmpty(rightText) || TextUtils.isEmpty(link)) {
                    bgcText.setText("");
                    rightLink = "";
                    extraLayout.setVisibility(View.GONE);
                } else {
                    rightLink = link;
                    extraLayout.setVisibility(View.VISIBLE);
                    bgcText.setText(rightText);
                }
                return true;
            }

            if (url.startsWith("bdapi://shareControl")) {
                Uri uri = Uri.parse(url);
                String enable = uri.getQueryParameter("enable");
                TextView mRightBtn = (TextView) rootView.findViewById(
                        R.id.title_btn_right);
                // Only enable=1 shows the share button, and only without the account exclusion;
                // any other value hides it.
                if ("1".equals(enable) && !AccountManager.isExclusionA(BaiduMapApplication.getInstance())) {
                    mRightBtn.setText("分享");
                    mRightBtn.setVisibility(View.VISIBLE);
                    mRightBtn.setOnClickListener(WebShellPage.this);
                } else {
                    mRightBtn.setVisibility(View.GONE);
                }

                return true;
            }

            if (url.startsWith("bdapi://happiness_share")) {
                if (!AccountManager.isExclusionA(BaiduMapApplication.getInstance())) {
                    return true;
                }
            }

            if (url.startsWith("bdapi://reg_loc")) {
                // map location listener;
                LocationManager.getInstance().removeLocationChangeLister(locationListener);
                LocationManager.getInstance().addLocationChangeLister(locationListener);
                return true;
            }

            if (url.startsWith("bdapi://requestHelp")) {
                Uri uri = Uri.parse(url);
                // The MD5 digest of the raw, still-encoded query string is sent back to the page
                // through giveHelp.
                String osMac = MD5.getWebSignMD5String(uri.getQuery());
                sendHelp(osMac);
                return true;
            }

            if (url.startsWith("bdapi://cameraAuthority")) {
                Uri uri = Uri.parse(url);
                cameraCallback = uri.getQueryParameter("callback");
                // On API 23 and later without the permission, it is requested with code 15 and the
                // answer comes from onRequestPermissionsResult. Otherwise the camera is probed:
                // "1" if usable, "0" if not.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                    if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 15);
                        return true;
                    }
                }
                if (hasCamera()) {
                    callJs(cameraCallback, "1");
                } else {
                    callJs(cameraCallback, "0");
                }

                return true;
            }

            if (url.startsWith("bdapi://duVoiceAuthority")) {
                Uri uri = Uri.parse(url);
                voiceCallback = uri.getQueryParameter("callback");
                // Uses request code 16. Replies "1" if recording works and voice wake-up is on,
                // "2" if it works and wake-up is off, "0" if recording fails.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                    if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 16);
                        return true;
                    }
                }
                if (canRecordAudio()) {
                    if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
                        callJs(voiceCallback, "1");
                    } else {
                        callJs(voiceCallback, "2");
                    }
                } else {
                    callJs(voiceCallback, "0");
                }

                return true;
            }

            if (url.startsWith("bdapi://")) {
                if (url.length() > 8) {
                    String func = url.substring(8, url.length());
                    webBridge.handleFunc(func);
                }
                return true;
            }

            // A normal navigation clears the error flags so the next onPageFinished can show
            // content. onPageStarted starts a timer if none is pending.
            loadFailed = false;
            timedOut = false;
            return super.shouldOverrideUrlLoading(mWebView, url);
        }

        private boolean hasCamera() {
            boolean isCapable = false;
            Camera mCamera = null;
            try {
                // Opening the camera and applying its own parameters shows it exists and can be
                // acquired. It is released on both paths, and any exception means false.
                mCamera = Camera.open();
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
                mCamera.release();
                isCapable = true;
            } catch (Exception e) {
                if (mCamera != null) {
                    mCamera.release();
                }
                isCapable = false;
            }

            return isCapable;
        }

        public boolean canRecordAudio() {
            boolean isCapable = false;
            AudioRecord recorder = null;
            try {
                // Starts and stops a 44100 Hz stereo 16-bit recording from the microphone. Only an
                // exception makes the result false, and the recorder is released either way.
                int sampleRate = 44100;
                int mBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO,
                        AudioFormat.ENCODING_PCM_16BIT);
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                        AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, mBufferSize);
                recorder.startRecording();
                recorder.stop();
                recorder.release();
                isCapable = true;
            } catch (Exception e) {
                if (recorder != null) {
                    recorder.release();
                }
                isCapable = false;
            }

            return isCapable;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A timer already started by loadPageArguments or reloadPage keeps its original
            // deadline; a new one starts only when none is pending.
            if (timeoutTimer == null) {
                startTimeout();
            }
            onLoadEvent(LoadEvent.PageStarted, url);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request; no prompt is offered.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The timer is always cancelled. Content is revealed only for a load that neither
            // timed out nor failed, otherwise the error view stays. The title updates in both
            // cases.
            cancelTimeout();
            if (!timedOut && !loadFailed) {
                onLoadEvent(LoadEvent.PageFinished, url);
                showWebContent();
            }
            setTitleText(mWebView.getTitle());
            // With history, the close button appears and both sides get close width plus back
            // width, so the title stays centred; for example, widths 40 and 48 give 88 on each
            // side. Without history, both sides get only the back width.
            if (view.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
                int px = getResources().getDimensionPixelSize(R.dimen.webshell_page_title_close_width) +
                        getResources().getDimensionPixelSize(R.dimen.webshell_page_title_back_width);
                titleText.setPadding(px, TEXT_PADDING, px, TEXT_PADDING);
            } else {
                int px = getResources().getDimensionPixelSize(R.dimen.webshell_page_title_back_width);
                closeButton.setVisibility(View.GONE);
                titleText.setPadding(px, TEXT_PADDING, px, TEXT_PADDING);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failure flag keeps a later onPageFinished from hiding the error view.
            loadFailed = true;
            onWebViewError(); // ask to retry while load fail

        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            // The default WebViewClient behaviour cancels the auth request, and the page then
            // treats it like a load failure.
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            loadFailed = true;
            onWebViewError(); // ask to retry while load fail
        }

    }

    private void setTitleText(String strTitle) {
        // A null or empty title leaves the current text in place.
        if (!TextUtils.isEmpty(strTitle) && (titleText != null)) {
            if (strTitle.length() > TITLE_TEXT_LENGTH) {

            }
            titleText.setText(strTitle);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Closing asks for confirmation first; the negative button just dismisses the dialog.
            case R.id.btn_close:
                BMAlertDialog.Builder builder = new BMAlertDialog.Builder(getActivity());
                builder.setMessage("你要关闭当前页面?");
                builder.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        exitShell();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.create().show();
                break;
            case R.id.bt_web_back:
            case R.id.title_btn_left:
                // With allowWebViewBack false, either back control always exits. Otherwise it goes
                // back in WebView history and exits only when there is none.
                if (!allowWebViewBack) {
                    exitShell();
                    ActionStatistics.getInstance().sendParams("webtemplate_close");
                } else {
                    if (null != mWebView && mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        exitShell();
                        ActionStatistics.getInstance().sendParams("webtemplate_close");
                    }
                }
                break;
            case R.id.rl_network_error:
                reloadPage();
                break;
            case R.id.title_btn_right:
                if (titleText != null && !TextUtils.isEmpty(titleText.getText())) {
                    titleText.getText().toString();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取页面title和url
     */
    private String[] getTitleAndUrl() {
        // Returns {shareUrl, title}, or two nulls when the WebView URL is empty or java.net.URL
        // rejects it. The title falls back to "地图" when the title view is empty.
        String[] arr = new String[2];
        String title;
        String url = mWebView.getUrl();
        if (!TextUtils.isEmpty(url) && isValidUrl(url)) {
            if (titleText != null && !TextUtils.isEmpty(titleText.getText())) {
                title = titleText.getText().toString();
            } else {
                title = "地图";
            }

            //过滤一些url
            url = buildShareUrl(url);

            arr[0] = url;
            arr[1] = title;
        } else {
            arr[0] = null;
            arr[1] = null;
        }

        return arr;
    }

    /**
     * 在浏览器中打开网页
     */
    private void openInBrowser() {
        // Opens the current URL, or mUrl before any URL loads, with ACTION_VIEW. A failure to
        // start the activity, such as no handler, is ignored.
        String url = mWebView.getUrl();
        if (url == null || url.equals("")) {
            Uri uri = Uri.parse(mUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(it);
            } catch (Exception e) {
            }
            return;
        }
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(it);
        } catch (Exception e) {
        }
    }

    /**
     * 判断是否是合法的url
     */
    private boolean isValidUrl(String url) {
        boolean bResult = false;
        try {
            new URL(url);
            bResult = true;
        } catch (MalformedURLException e) {
        }
        return bResult;
    }

    /**
     * 过滤分享的url，去掉一些以无效的参数
     */
    private String buildShareUrl(String url) {
        String result;
        // For that fixed page path, everything from the first "&" on is cut. For example,
        // ".../mobile/?a=1&b=2" becomes ".../mobile/?a=1&sharecallbackflag=yunYingActivity".
        if (url.contains("http://map.mapvendor.example/zt/y2014/gjjdzx/mobile/?") && url.contains("&")) {
            result = url.split("&")[0] + "&sharecallbackflag=yunYingActivity";
        } else {
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();

            // A URL with no query is returned unchanged, with no share flag added.
            if (TextUtils.isEmpty(query)) {
                result = url;
            } else {
                Set<String> querys = uri.getQueryParameterNames();

                Uri.Builder builder = new Uri.Builder();
                builder.scheme(uri.getScheme());
                // The authority is rebuilt from the host alone, and the fragment is not copied.
                builder.encodedAuthority(uri.getHost());
                builder.encodedPath(uri.getPath());
                String phoneInfo = SysOSAPIv2.getInstance().getPhoneInfoUrl();
                for (String key : querys) {
                    // A key is dropped if "&key=" occurs in the phone-info string appended in
                    // loadPageArguments. getQueryParameter returns only the first value, so
                    // repeated keys collapse to one.
                    if (!phoneInfo.contains("&" + key + "=")) {
                        builder.appendQueryParameter(key, uri.getQueryParameter(key));
                    }
                }
                // The share callback flag is added only for URLs containing one of the listed
                // hosts or paths.
                if (url.contains(OPN_HOST) || url.contains(ZT_HOST)
                        || url.contains(MAP_ZT_PATH) || url.contains(NEW_CLIENT_ZT_PATH)) {
                    builder.appendQueryParameter("sharecallbackflag", "yunYingActivity");
                }

                String newUrl = builder.build().toString();
                result = newUrl;
            }
        }
        return result;
    }

    /**
     * 交给 VoiceWebBridge 处理 url，已处理时返回 true
     */
    private boolean handleNativeUrl(String jsonStr) {
        // Any exception from the bridge counts as not handled, so the URL goes on through the
        // other checks.
        if (voiceWebBridge == null) {
            voiceWebBridge = new VoiceWebBridge();
        }
        boolean result = false;
        try {
            result = voiceWebBridge.handleUrl(jsonStr, mWebView);
        } catch (Exception e) {
        }
        return result;
    }

    private void showToastFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String msg = uri.getQueryParameter("msg");

        MToast.show(getActivity(), msg);
    }

    /**
     * 到地图上选点；选好的点在返回时交给网页回调(见 onBackFromOtherPage)
     */
    private void handleSelPoint(String url) {
        // The callback name is saved before navigating because the chosen point arrives later, in
        // onBackFromOtherPage.
        selPointCallback = Uri.parse(url).getQueryParameter("callback");
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), AutoSelectPointPage.class.getName(), new Bundle());
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in every case except when there is no WebView, where the base class
        // decides.
        boolean result = true;
        if (mWebView == null) {
            result = super.onBackPressed();
        } else {
            // A hidden WebView means the error view is showing, so back leaves the page instead of
            // walking history.
            if (mWebView.getVisibility() == View.INVISIBLE || mWebView.getVisibility() == View.GONE) {
                exitShell();
                ActionStatistics.getInstance().sendParams("webtemplate_close_by_backkey");
            } else if (allowWebViewBack && mWebView.canGoBack()) {
                try {
                    mWebView.goBack();
                } catch (NullPointerException e) {
                    exitShell();
                    return result;
                }
                ActionStatistics.getInstance().sendParams("webtemplate_backward_by_backkey");
            } else {
                exitShell();
                ActionStatistics.getInstance().sendParams("webtemplate_close_by_backkey");
            }
        }
        return result;
    }

    private void hideSoftInput(View v) {
        if (v != null) {
            // Uses the WebView's window token; the keyboard is hidden only when the input method
            // manager reports itself active.
            InputMethodManager inputMgr =
                    (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr != null) {
                if (inputMgr.isActive()) {
                    inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    private void sendHelp(String osMac) {
        String jsFunc = "javascript:giveHelp('{\"help\":\"%s\"}')";
        // A digest "ab12" gives javascript:giveHelp('{"help":"ab12"}').
        jsFunc = String.format(jsFunc, osMac);
        mWebView.loadUrl(jsFunc);
    }

    /**
     * 把最近的搜索历史(最多 count 条)交给网页回调
     */
    private void sendSearchHistory(int count, String callback) {
        JSONArray searchArray = new JSONArray();
        // Queries with an empty keyword, up to count entries. A null result still sends an empty
        // array "[]".
        List<FavHistoryInfo> history = SearchHistoryManager.getInstance().querySearchHistory("", count);
        if (history != null) {
            for (FavHistoryInfo info : history) {
                searchArray.put(info.strHisValue);
            }
        }
        sendJsonArray(callback, searchArray);
    }

    private void sendJsonArray(String callback, JSONArray searchArray) {
        // Sends nothing without a callback name or when the current page fails the domain check.
        if (TextUtils.isEmpty(callback)
                || !WebShellUrlUtils.isBaiduDomain(mWebView.getUrl())) {
            return;
        }
        callJs(callback, searchArray.toString());
    }

    /**
     * 发送功能版本信息
     */
    private void sendComponentVersion(String componentId, String callback) {
        // Both the component id and the callback are required. The reply is a JSON object passed
        // as the JS argument.
        if (TextUtils.isEmpty(componentId) || TextUtils.isEmpty(callback)) {
            return;
        }
        String versionStr = "";
        String param = "{\"componentVersion\":\"" + versionStr + "\"}";
        callJs(callback, param);
    }


    private void refreshIntegral(int success) {
        // Only for pages passing the domain check. The coordinates are truncated to ints, and the
        // placeholders are filled in argument order, ending with the success code.
        if (WebShellUrlUtils.isBaiduDomain(mWebView.getUrl())) {
            String jsfunc = "javascript:refreshIntegral('{\"loc_x\":\"%d\",\"loc_y\":\"%d\",\"c\":\"%d\","
                    + "\"cuid\":\"%s\","
                    + "\"os\":\"%s\",\"mb\":\"%s\","
                    + "\"ov\":\"%s\",\"sv\":\"%s\",\"success\":\"%d\"}')";
            LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
            Bundle phoneInfo = SysOSAPIv2.getInstance().getPhoneInfoBundle();
            jsfunc = String.format(jsfunc, (int) loc.longitude, (int) loc.latitude,
                    GlobalConfig.getInstance().getLastLocationCityCode(), phoneInfo.getString("cuid"), "android",
                    phoneInfo.getString("mb"), phoneInfo.getString("os"), phoneInfo.getString("sv"), success);
            mWebView.loadUrl(jsfunc);

        }
    }

    private void callJs(String func, String param) {
        // With func "cb" and param "1" this loads "javascript:cb(1)". param is inserted as is, so
        // JSON text becomes a JS literal.
        if (TextUtils.isEmpty(func)) {
            return;
        }
        String jsfunc = "javascript:" + func + "(" + param + ")";
        mWebView.loadUrl(jsfunc);
    }

    /**
     * 调整webview的布局高度
     *
     * @param jsfunc 带参数的调整webview高度的js函数
     */
    private void adjustWebViewHeight(String jsfunc) {
        if (rootView != null) {
            // Reads "height" from the text after "?"; pairs that do not split into exactly two
            // parts on "=" are skipped.
            int index = jsfunc.indexOf("?");
            if (index >= 0) {
                jsfunc = jsfunc.substring(index + 1);
                String[] parms = jsfunc.split("&");
                for (String parm : parms) {
                    String[] param = parm.split("=");
                    if (param.length == 2) {
                        if ("height".equals(param[0])) {
                            try {
                                int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                                int marginHeight = titleBar.getHeight();
                                int conHeight = Integer.parseInt(param[1]);

                                ViewGroup.LayoutParams layout = mWebView.getLayoutParams();
                                float density = SysOSAPIv2.getInstance().getDensity();
                                // Densities below 1 are raised to 1, so the height is never scaled
                                // down.
                                if (density < 1.0f) {
                                    density = 1.0f;
                                }
                                layout.height = (int) Math.ceil(conHeight * density);
                                // Sets a minimum height: with screen 1920, title bar 100, height
                                // 300 and density 2, 600 + 100 < 1920, so the height becomes 1820.
                                // Taller content keeps its scaled height.
                                if ((layout.height + marginHeight) < screenHeight) {
                                    layout.height = screenHeight - marginHeight;
                                }
                                mWebView.setLayoutParams(layout);
                            } catch (Exception e) {
                                // Any failure, including a non-numeric height, restores the
                                // default layout.
                                resetWebViewLayout();
                            }
                        }
                    }
                }
            }
        }
    }

    private void resetWebViewLayout() {
        ViewGroup.LayoutParams layout = mWebView.getLayoutParams();
        // Fills the root minus the title bar, full width, and scrolls back to the top.
        layout.height = rootView.getHeight() - titleBar.getHeight();
        layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWebView.setLayoutParams(layout);
        mWebView.scrollTo(0, 0);
    }

    public void clearPageStack(String str) {
        String backName = MapsActivity.class.getName();
        // Passes a HistoryRecord for MapsActivity carrying str to the task manager's
        // resetStackStatus.
        HistoryRecord record = new HistoryRecord(backName, str);
        TaskManagerFactory.getTaskManager().resetStackStatus(record);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From LOLLIPOP on, only FILE_CHOOSER_REQUEST_CODE results are handled. Below it, only
        // FILE_PICKER_REQUEST_CODE results are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (fileChooserCallback != null) {
                    // parseResult yields null when the user cancels. The callback is answered
                    // either way and then cleared.
                    fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    fileChooserCallback = null;
                }
            }
        } else {
            if (requestCode == FILE_PICKER_REQUEST_CODE) {
                Uri result = null;
                // A cancelled pick still delivers null, so the page is not left waiting.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(result);
                }
                fileUploadCallback = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 15) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callJs(cameraCallback, "1");
            } else {
                callJs(cameraCallback, "0");
            }
        } else if (requestCode == 16) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
                    callJs(voiceCallback, "1");
                } else {
                    callJs(voiceCallback, "2");
                }
            } else {
                callJs(voiceCallback, "0");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackFromOtherPage(Bundle bundle) {
        super.onBackFromOtherPage(bundle);
        // Doubles go through %s, so a point at 116.4, 39.9 is sent as {"x":116.4,"y":39.9}.
        if (bundle != null && bundle.getBoolean("from_select_point_page")) {
            callJs(selPointCallback, String.format("{\"x\":%s,\"y\":%s}",
                    bundle.getDouble("ptx"), bundle.getDouble("pty")));
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects registering the same subscriber twice, hence the check. Unregistering
        // happens in onDestroyView, not onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (this.mWebPageType != null) {
            // Records the end time under the page type given in arguments, when one was supplied.
            PerformanceMonitor.getInstance().addArg("type", "WebPG");
            PerformanceMonitor.getInstance().addEndTime(this.mWebPageType,
                    System.currentTimeMillis());
        }
        if (mWebView != null) {
            // resumeTimers is needed because it is process-wide and may have been paused
            // elsewhere.
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only this WebView is paused; JS timers keep running.
        if (mWebView != null) {
            mWebView.onPause();
        }
        if (!StringUtils.isEmpty(fromSource)) {
            if (fromSource.equals(FROM_NAVIGATION)) {
                XDVoiceController.getInstance().onVisibilityChanged(true);
            }
        }
    }

    /**
     * Both start at 0, so the first fix is always compared against the origin.
     */
    private double lastLatitude;
    private double lastLongitude;
    LocationChangeListener locationListener = new LocationChangeListener() {

        @Override
        public void onLocationChange(LocationManager.LocData loc_data) {
            // An update is sent only when either coordinate moves more than 10 units from the last
            // one sent. From (100,20), a fix at (105,20) is ignored, while (111,20) is sent and
            // becomes the new reference.
            if (Math.abs(lastLatitude - loc_data.latitude) > 10 || Math.abs(lastLongitude - loc_data.longitude) > 10) {
                lastLongitude = loc_data.longitude;
                lastLatitude = loc_data.latitude;
                if (loc_data != null && mWebView != null) {
                    BigDecimal originalX = new BigDecimal(loc_data.longitude);
                    // Rounds to six decimals for the page; for example, 1.23456789 becomes
                    // 1.234568.
                    BigDecimal resultX = originalX.setScale(6, BigDecimal.ROUND_HALF_DOWN);
                    BigDecimal originalY = new BigDecimal(loc_data.latitude);
                    BigDecimal resultY = originalY.setScale(6, BigDecimal.ROUND_HALF_DOWN);
                    String str = "javascript:onLocationChange({" + "x:" + resultX.toString() + "," + "y:" + resultY.toString() + "})";
                    mWebView.loadUrl(str);
                }
            }
        }

        @Override
        public CoordType onGetCoordType() {
            // Asks the location manager for coordinates in the CoordType_BD09 system.
            return CoordType.CoordType_BD09;
        }
    };

    private void injectSetInfo() {
        // Runs when progress reaches 100 with FLAG_ATTACH_SETINFO_FUNC set, and only for pages
        // passing the domain check. Besides location and device fields, it passes the account's
        // getBduss value and the phone-info "channel".
        if (WebShellUrlUtils.isBaiduDomain(mWebView.getUrl())) {
            String jsfunc = "javascript:setInfo('{\"loc_x\":\"%d\",\"loc_y\":\"%d\",\"c\":\"%d\","
                    + "\"cuid\":\"%s\","
                    + "\"os\":\"%s\",\"mb\":\"%s\","
                    + "\"ov\":\"%s\",\"sv\":\"%s\",\"bduss\":\"%s\",\"market\":\"%s\"}')";
            LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
            Bundle phoneInfo = SysOSAPIv2.getInstance().getPhoneInfoBundle();
            jsfunc = String.format(jsfunc, (int) loc.longitude, (int) loc.latitude,
                    GlobalConfig.getInstance().getLastLocationCityCode(), phoneInfo.getString("cuid"), "android",
                    phoneInfo.getString("mb"), phoneInfo.getString("os"), phoneInfo.getString("sv"),
                    AccountManager.getInstance().getBduss(), phoneInfo.getString("channel"));
            mWebView.loadUrl(jsfunc);

        }
    }

    private void noticeBack() { //通知网页返回
        // Lets the page know the user returned to it from another page. onCreateView calls it on
        // every back navigation.
        if (mWebView != null) {
            String jsfunc = "javascript:noticeBack()";
            mWebView.loadUrl(jsfunc);
        }
    }

    private void handleUri(Uri uri) {
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
