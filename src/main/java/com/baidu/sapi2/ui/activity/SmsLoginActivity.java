/*
 * Entry screen for signing in. It reports its start to SandBoxService, copies selected launch
 * extras into a bundle sent there too, and initialises the account manager through
 * CallbackRegistry. It then either shows a QR code to scan or hands straight over to SMS login and
 * closes. In QR mode the image is fetched and displayed, and only after it loads is the login
 * status polled by channel id. A successful poll, or a success relayed from SocialLoginActivity
 * through authorizationListener, ends in loginOk. loginOk and onDestroy both consult
 * sapiImpl.isLogin() to decide on RESULT_OK.
 */
package com.baidu.sapi2.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.autosize.AutoSizeConfig;
import com.baidu.baiduauto.autosize.AutoSizeHelper;
import com.baidu.mapframework.app.fpstack.BaseGPSOffTask;
import com.baidu.mapframework.sandbox.SandBoxService;
import com.baidu.mapframework.sandbox.login.CallbackRegistry;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.mapframework.widget.AsyncImageView;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.LogUtil2;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.ForgetPwdActivity;
import com.baidu.sapi2.callback.QrLoginStatusCheckCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.QrLoginStstusCheckDTO;
import com.baidu.sapi2.result.GetQrCodeImageResult;
import com.baidu.sapi2.result.QrLoginStatusCheckResult;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;
import com.baidu.sapi2.utils.enums.FastLoginFeature;

import java.util.List;

public class SmsLoginActivity extends BaseGPSOffTask implements View.OnClickListener{

    /**
     * Request codes checked in onActivityResult. All but REQUEST_WEIXIN_LOGIN are forwarded to
     * authorizationListener.
     */
    private final static int REQUEST_SOCIAL_LOGIN = 1001;
    private final static int REQUEST_WEIXIN_LOGIN = 1002;
    private final static int REQUEST_HUAWEI_LOGIN = 1003;
    private final static int REQUEST_MEIZU_LOGIN = 1004;
    public static final String TAG = SmsLoginActivity.class.getName();
    /**
     * Taken from the launch "src" extra and reused by goToSmsLogin when no fav type is set.
     */
    private String loginSrcValue = null;
    private String isFavLoginValue = null;
    /**
     * Read from the launch extras but set to false later in onCreate before it is tested.
     */
    private boolean mIsThirdLoginEnabled = true;
    private boolean isLoginResult = false;
    /**
     * Supplies the account-manager setup and the isLogin check used by loginOk and onDestroy.
     */
    private CallbackRegistry sapiImpl = new CallbackRegistry();
    /**
     * Comes from the "show_qrcode" extra and defaults to false, which sends the user straight to
     * SMS login.
     */
    private boolean showQrCode;
    private AsyncImageView qrView;
    private View qrContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Each SandBoxService notification is wrapped so that failing to reach the service
            // does not stop the screen from opening.
            SandBoxService.getService().onCallBack(44,(long) 0,0,new Bundle());
        } catch (Exception e) { }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Orientation is stored before apply so that the auto-size screen info matches the current
        // layout. onConfigurationChanged reapplies it after rotation.
        boolean isPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        AutoSizeConfig.getInstance().setPortrait(isPortrait);
        AutoSizeHelper.apply(this, AutoSizeConfig.getInstance().getScreenInfo());
        Intent intent = getIntent();
        if (intent != null) {
            // Only extras present in the intent are copied, so the bundle sent to SandBoxService
            // may be empty.
            Bundle bundle = new Bundle();
            if (intent.hasExtra("target")) {
                bundle.putString("target",
                        intent.getStringExtra("target"));
            }
            if (intent.hasExtra("is_third_login_enable")) {
                mIsThirdLoginEnabled = intent.getBooleanExtra("is_third_login_enable", true);
            }
            if (intent.hasExtra("src")) {
                loginSrcValue = intent.getStringExtra("src");
                bundle.putString("src", intent.getStringExtra("src"));
            }

            if (intent.hasExtra("skincenter_login")) {
                //判断是否是皮肤中心的注册
                bundle.putBoolean("skincenter_login", true);
            }

            if (intent.hasExtra("show_qrcode")) {
                showQrCode = intent.getBooleanExtra("show_qrcode", false);
            }

            try {
                SandBoxService.getService().onCallBack(45,(long) 0,0,bundle);
            } catch (Exception e) { }
        }

        SapiAccountManager.registerReceiveShareListener(new SapiAccountManager.ReceiveShareListener() {
            @Override
            public void onReceiveShare() {

            }
        });
        sapiImpl.initAccountManager(true);
        LogUtil2.e("+++", "+++++  sapiImpl.initAccountManager done");


        //屏蔽第三方登录
        mIsThirdLoginEnabled = false;
        if (mIsThirdLoginEnabled) {
            List<FastLoginFeature> featureList = SapiAccountManager.getInstance().getSapiConfiguration().fastLoginFeatureList;
            if (featureList.size() == 0) {
                featureList.add(FastLoginFeature.TX_WEIXIN_SSO);
                featureList.add(FastLoginFeature.SINA_WEIBO_SSO);
                featureList.add(FastLoginFeature.TX_QQ_SSO);
            }
        } else {
            // The shared configuration's list is cleared in place, so it stays empty for anything
            // that reads it afterwards.
            SapiAccountManager.getInstance().getSapiConfiguration().fastLoginFeatureList.clear();
        }
        // The layout must be set before setupQRView, which looks up its views.
        setContentView(R.layout.auto_layout_sapi_webview);
        setupQRView();

    }

    private void setupQRView() {

        qrContainer = findViewById(R.id.qrcode_container);
        // With QR mode off, goToSmsLogin starts SMS login and finishes this activity at once.
        if (showQrCode) {
            qrContainer.setVisibility(View.VISIBLE);
            qrView = (AsyncImageView) findViewById(R.id.login_qrcode_view);
            qrView.setCompressed(false);
            findViewById(R.id.auto_qrview_back).setOnClickListener(this);
            findViewById(R.id.qrcode_hide_btn).setOnClickListener(this);
             setQrTextView();
            SapiAccountManager.getInstance().getAccountService().getQrCodeImage(new SapiCallback<GetQrCodeImageResult>() {
                @Override
                public void onSuccess(GetQrCodeImageResult result) {
                    // An empty imageUrl or a failed request leaves the container visible with no
                    // code and no status polling.
                    if (!TextUtils.isEmpty(result.imageUrl)) {
                        showQrCode(result);
                    }
                }

                @Override
                public void onFailure(GetQrCodeImageResult result) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            goToSmsLogin();
        }
    }

    private void showQrCode(final GetQrCodeImageResult result) {
        LogUtil2.e("devtester", "qrcode = " + result.imageUrl);
        // Polling starts only after the image loads. If loading fails, the status check is stopped
        // instead.
        qrView.setImageUrl(result.imageUrl, new AsyncImageView.ShowStateListener() {
            @Override
            public void onSuccess() {
                checkQrCodeLogin(result.channelId);
            }

            @Override
            public void onFail() {
                SapiAccountManager.getInstance().getAccountService().stopQrLoginStatusCheck();
            }
        });
    }

    private void checkQrCodeLogin(String channelId) {
        QrLoginStstusCheckDTO dto = new QrLoginStstusCheckDTO();
        dto.channelId = channelId;
        SapiAccountManager.getInstance().getAccountService().qrLoginStatusCheck(new QrLoginStatusCheckCallback() {
            @Override
            public void onScanQrCodeDone(QrLoginStatusCheckResult qrLoginStatusCheckResult) {

            }

            @Override
            public void onSuccess(QrLoginStatusCheckResult qrLoginStatusCheckResult) {
                // loginOk closes the screen only if sapiImpl now reports a login.
                loginOk(getString(R.string.sapi_login_success));
            }

            @Override
            public void onFailure(QrLoginStatusCheckResult qrLoginStatusCheckResult) {
                // Without a network the user sees a network error, otherwise a scan error. Either
                // way polling stops and the QR view stays up until the user leaves.
                if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) { // 网络错误
                    MToast.show(getString(R.string.network_exception_txt));
                } else {

                    MToast.show(getString(R.string.scan_code_login_err));

                }
                SapiAccountManager.getInstance().getAccountService().stopQrLoginStatusCheck();

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        }, dto);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays SocialLoginActivity's custom result codes to authorizationListener. Any other
        // result code is ignored.
        if (requestCode == REQUEST_SOCIAL_LOGIN || requestCode == REQUEST_HUAWEI_LOGIN || requestCode == REQUEST_MEIZU_LOGIN) {
            if (resultCode == SocialLoginActivity.RESULT_AUTH_SUCCESS) {
                authorizationListener.onSuccess();
            }
            if (resultCode == SocialLoginActivity.RESULT_AUTH_FAILURE) {
                // -100 is used when the failure intent carries no result code.
                authorizationListener.onFailed(data.getIntExtra(SocialLoginActivity.EXTRA_RESULT_CODE, -100),
                        data.getStringExtra(SocialLoginActivity.EXTRA_RESULT_MSG));
            }
        }
    }

    private AuthorizationListener authorizationListener = new AuthorizationListener() {

        @Override
        public void beforeSuccess(SapiAccount session) {
            try {
                // Passes the new session to SandBoxService ahead of onSuccess.
                SandBoxService.getService().onCallBack(43, (long) 0, 0, SapiBundleUtils.sapiAccountToBundle(session));
            } catch (Exception e) { }
        }

        @Override
        public void onSuccess() {
            loginOk(getString(R.string.sapi_login_success));
        }

        @Override
        public void onFailed(int errorNo, String errorMsg) {

            try {
                SandBoxService.getService().onCallBack(48, (long) 0, 0, SapiBundleUtils.errorToBundle(errorNo, errorMsg));
            } catch (Exception e ) { }

            // With a null tip, loginOk shows no toast. It still notifies SandBoxService and closes
            // the screen only if a login exists.
            loginOk(null);
        }

        @Override
        public boolean onForgetPwd() {

            Intent intent = new Intent(SmsLoginActivity.this, ForgetPwdActivity.class);
            startActivity(intent);
            return true;
        }
    };

    /**
     * 登录回调处理：Toast提示，已登录时通知上层Activity成功并关闭
     */
    private void loginOk(String tip) {

        // SandBoxService is notified on every call, whether or not a login exists.
        try { SandBoxService.getService().onCallBack(46,(long) 0,0,new Bundle());} catch (Exception e) { }


        LogUtil2.e(TAG, "++++  QR loginOk: "+ sapiImpl.isLogin());
        // Only a confirmed login sets RESULT_OK and closes the screen. Otherwise the tip is shown
        // and the user stays to retry.
        if (sapiImpl.isLogin()) {
            if (tip != null) {
                MToast.show(this, tip);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            if (tip != null) {
                MToast.show(this, tip);
            }
        }
    }

    @Override
    protected void onDestroy() {

        try {
            SandBoxService.getService().onCallBack(47,(long) 0,0,new Bundle());
        } catch (Exception e) { }

        // Polling only happens in QR mode, so only then is there a status check to stop.
        if (showQrCode) {
            SapiAccountManager.getInstance().getAccountService().stopQrLoginStatusCheck();
        }
        LogUtil2.e(TAG, "++++ onDestroy sapiImpl.isLogin(): "+ sapiImpl.isLogin());
        // Also covers exits that did not pass through loginOk, such as the back view, which calls
        // finish directly.
        if (sapiImpl.isLogin()) {
            setResult(RESULT_OK);
        }
        super.onDestroy();
    }


    private void setQrTextView() {

        // The colour span covers characters 3 to 9 of this title, because end index 10 is
        // exclusive. Changing the text means updating those offsets, and setSpan throws if they
        // run past its length.
        String title = "请使用百度地图APP扫码登录";
        SpannableString spanStr = new SpannableString(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.auto_text_blue));
        spanStr.setSpan(colorSpan, 3, 3 + 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextView qrTextView = (TextView) findViewById(R.id.login_qrcode_text);
        qrTextView.setText(spanStr);

    }

    public void goToSmsLogin() {
        final Bundle bundle = new Bundle();
        // fav_type takes precedence, and src is sent only when no fav type is set. The bundle may
        // end up empty.
        if (isFavLoginValue != null) {
            bundle.putString("fav_type", "" + isFavLoginValue);
        } else if (loginSrcValue != null) {
            bundle.putString("src", "" + loginSrcValue);
        }
        PassSDKLoginUtil passSDKLoginUtil = new PassSDKLoginUtil(bundle);
        passSDKLoginUtil.startLogin("extra_login_with_sms");
        // Finishing right after the hand-off keeps this screen from staying behind the SMS login.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_qrview_back:
                finish();
                break;
            case R.id.qrcode_hide_btn:
                // Hiding the QR code switches to SMS login, which also finishes this screen.
                goToSmsLogin();
                break;
            default:
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies auto-sizing so the layout follows the new screen configuration.
        AutoSizeHelper.apply(this, AutoSizeConfig.getInstance().getScreenInfo());
    }


}
