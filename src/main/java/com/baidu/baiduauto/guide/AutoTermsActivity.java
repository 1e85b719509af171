/*
 * Shows the terms and privacy consent screen. Clickable spans in two text views load terms pages
 * into an embedded WebView overlay, which the back key or the title's left button hides again. The
 * OK button records acceptance and the checkbox state in GlobalConfig. When the screen was opened
 * from the new-user guide, it also stores the app version code and enables traffic, then forwards
 * the launch intent to MapsActivity and finishes. Cancel only posts a CommonEvent. The spans are
 * built before initWebView assigns termsWebView and webViewContainer, which works because the
 * spans read those fields only when clicked.
 */
package com.baidu.baiduauto.guide;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.autosize.AutoSizeHelper;
import com.baidu.baiduauto.autosize.AutoSizeConfig;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.common.event.CommonEvent;
import com.baidu.baidumaps.common.util.ScreenUtils2;
import com.baidu.baidumaps.AppHooks;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.BMEventBus;

public class AutoTermsActivity extends FragmentActivity {
    /**
     * Value of the "from" intent extra that makes OK also store the version code and turn traffic
     * on.
     */
    public static final String GUIDE_SCREEN_FROM = "newguidescreen";
    private View rootView;
    /**
     * Pages the spans load into termsWebView: the service terms, the privacy catalog, and the link
     * in terms_content6.
     */
    private static String CAR_SERVICE_URL = "https://maps.example/zt/client/carservice/index.html";
    private static String PRIVACY_URL = "https://maps.example/zt/client/privacycatalog/index.html";
    private static String CHEJING_URL = "https://maps.example/zt/client/chejing/";
    /**
     * Copied from the "from" extra in onCreate; stays null when the intent lacks that extra.
     */
    private String fromSource;

    private WebView termsWebView;
    private View webViewContainer;
    private TextView titleView;
    private TermsWebViewClient webViewClient;
    private Dialog termsDialog;
    private LinearLayout zhongyuanContainer;
    /**
     * Its selected state is toggled by taps, and on OK it is written as the privacy switch value.
     */
    private ImageView checkBox;

    /**
     * Needs rootView already inflated, so it runs near the end of onCreate. The left title button
     * does the same as onBackPressed while the overlay is open: it clears history and hides the
     * container.
     */
    private void initWebView() {
        webViewContainer = rootView.findViewById(R.id.terms_webview_container);
        termsWebView = (WebView) rootView.findViewById(R.id.terms_webview);
        termsWebView.getSettings().setDomStorageEnabled(true);
        termsWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        termsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        termsWebView.getSettings().setUseWideViewPort(true);
        termsWebView.setFocusable(true);
        termsWebView.setFocusableInTouchMode(true);
        termsWebView.requestFocusFromTouch();
        termsWebView.requestFocus();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            termsWebView.getSettings().setSavePassword(false); //关闭密码保存提醒功能
        }

        webViewClient = new TermsWebViewClient();
        termsWebView.setWebViewClient(webViewClient);
        // This title is overwritten by updateTitle each time a page finishes loading.
        titleView = (TextView) rootView.findViewById(com.baidu.vi.R.id.title);
        rootView.findViewById(R.id.title_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing history means a page from one link is not left behind in the back
                // history when another link is opened later.
                termsWebView.clearHistory();
                webViewContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces whatever text tv holds with a fixed notice. The span offsets are character indexes
     * into that string: 22 to 33 runs from the opening 《 through the service terms title, and 35
     * to 44 does the same for the privacy policy. Any edit to the text means recounting them.
     */
    private void setupPrivacyLinks(TextView tv) {
        String content = "欢迎您使用示例导航！请在使用本软件前认真阅读《示例导航用户服务条款》和《示例导航隐私政策》，尤其是其中对您利益有重大影响的条款我们已经加黑提示，您使用本软件即表示您同意前述文件及本使用提示。";
        SpannableString linkedText = new SpannableString(content);
        ClickableSpan termsClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                termsWebView.loadUrl(CAR_SERVICE_URL);
                webViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops the default link colour and underline, so
                // the ForegroundColorSpan alone sets the colour.
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan termsColorSpan = new ForegroundColorSpan(Color.parseColor("#3385ff"));
        linkedText.setSpan(termsClickSpan, 22, 33, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        linkedText.setSpan(termsColorSpan, 22, 33, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan privacyClickSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                termsWebView.loadUrl(PRIVACY_URL);
                webViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#3385ff"));
        linkedText.setSpan(privacyClickSpan, 35, 44, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        linkedText.setSpan(privacyColorSpan, 35, 44, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(linkedText);
        // Without LinkMovementMethod, touches on the text never reach the ClickableSpan onClick
        // handlers.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHintTextColor(Color.TRANSPARENT);
    }


    /**
     * Unlike setupPrivacyLinks, this keeps the layout's own text, so offsets 16 to 26 depend on
     * that string resource. If the text is shorter than 26 characters, setSpan throws
     * IndexOutOfBoundsException.
     */
    private void setupCarServiceLink(TextView tv) {
        String content = tv.getText().toString();
        SpannableString linkedText = new SpannableString(content);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                termsWebView.loadUrl(CHEJING_URL);
                webViewContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3385ff"));
        linkedText.setSpan(clickSpan, 16, 26, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        linkedText.setSpan(colorSpan, 16, 26, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(linkedText);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHintTextColor(Color.TRANSPARENT);
    }


    /**
     * Reuses the launch intent, so its extras and data go on to MapsActivity. It only builds a new
     * Intent when getIntent returns null. finish() takes this screen off the back stack.
     */
    private void launchMapsActivity() {
        Intent mIntent = getIntent();
        if (mIntent == null) {
            mIntent = new Intent();
        }
        mIntent.setClassName(this, MapsActivity.class.getName());
        startActivity(mIntent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // While a terms page is open, back only closes the overlay. Leaving the activity takes a
        // second press.
        if (webViewContainer != null && webViewContainer.getVisibility() == View.VISIBLE) {
            termsWebView.clearHistory();
            webViewContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(BaiduMapApplication.getProxy().currentOrientation);
        Intent mIntent = getIntent();
        if (mIntent != null && mIntent.hasExtra("from")) {
            fromSource = mIntent.getStringExtra("from");
        }
        // If inflation throws, the method returns without setContentView. webViewContainer then
        // stays null, which is why onBackPressed checks it for null.
        try {
            rootView = LayoutInflater.from(this).inflate(R.layout.auto_terms_view, null);
        } catch (Exception e) {
            rootView = null;
            return;
        }
        AppHooks.hideStatusBar(this);

        // The minimum size is the full screen size reported by ScreenUtils2, so the inflated root
        // fills the window.
        rootView.setMinimumWidth(ScreenUtils2.getScreenWidth(this));
        rootView.setMinimumHeight(ScreenUtils2.getScreenHeight(this));

        TextView okBtn = (TextView) rootView.findViewById(R.id.ok_btn);
        TextView cancelBtn = (TextView) rootView.findViewById(R.id.cancel_btn);
        checkBox = (ImageView) rootView.findViewById(R.id.img_terms_checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isSelected()) {
                    checkBox.setSelected(false);
                } else {
                    checkBox.setSelected(true);
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("NewGuidePG.privacyTermsYes");
                // Acceptance is recorded before the checkbox state is read, and both steps run on
                // every OK tap.
                GlobalConfig.getInstance().setServiceTermsShwon(true);
                // 根据勾选框设置隐私开关
                if (checkBox.isSelected()) {
                    GlobalConfig.getInstance().setPrivacyZhongYaunSwitch(true);
                } else {
                    GlobalConfig.getInstance().setPrivacyZhongYaunSwitch(false);
                }

                // Only a launch from the guide screen stores the current version code and turns
                // traffic on. If getPackageInfo throws, both steps are skipped silently and the
                // launch still goes ahead.
                if (GUIDE_SCREEN_FROM.equals(fromSource)) {
                    PackageManager localPackageManager = BaiduMapApplication.getInstance().getApplicationContext().getPackageManager();
                    try {
                        PackageInfo packageInfo = localPackageManager.getPackageInfo(
                                BaiduMapApplication.getInstance().getApplicationContext().getPackageName(), 0);
                        GlobalConfig.getInstance().setLastAppVersionCode(packageInfo.versionCode);
                        MapViewConfig.getInstance().setShouldTurnOnTraffic(true);
                    } catch (Exception e) {
                    }
                }
                // Runs whether or not the guide-screen branch succeeded.
                launchMapsActivity();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel neither finishes this activity nor changes any config. It only posts the
                // event.
                postAgreedEvent();
            }
        });
        TextView textView = (TextView) rootView.findViewById(R.id.terms_content1);
        setupPrivacyLinks(textView);
        TextView textView6 = (TextView) this.rootView.findViewById(R.id.terms_content6);
        setupCarServiceLink(textView6);
        // The zhongyuan section is always hidden on this screen.
        zhongyuanContainer = (LinearLayout) rootView.findViewById(R.id.linear_zhongyuan);
        zhongyuanContainer.setVisibility(View.GONE);
        // initWebView must run before setContentView, and it fills the fields that the link spans
        // read when clicked.
        initWebView();
        setContentView(rootView);
    }

    /**
     * Posts a newly constructed CommonEvent with no fields set to BMEventBus. The cancel button
     * calls it.
     */
    public static void postAgreedEvent() {
        CommonEvent event = new CommonEvent();
        BMEventBus.getInstance().post(event);
    }

    /**
     * Updates the shared title bar whenever a page in termsWebView finishes loading.
     */
    class TermsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 更新 title
            updateTitle(termsWebView.getTitle());
        }
    }

    /**
     * A null or empty page title keeps the previous title, so a page with no title still shows the
     * last one.
     */
    private void updateTitle(String newtitle) {
        if (!TextUtils.isEmpty(newtitle) && titleView != null) {
            titleView.setText(newtitle);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Here adaptation runs after super and targets the design size from AutoSizeConfig, unlike
        // the base pages, which call adapt before super.
        AutoSizeHelper.adaptTo(this, AutoSizeConfig.getInstance().getDesignSize());
    }

}
