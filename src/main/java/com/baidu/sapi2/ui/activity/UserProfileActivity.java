/*
 * Shows the signed-in account's name and portrait and lets the user change either one. onCreate
 * calls setupViews, which sends portrait-row taps to an image picker and username-row taps to a
 * user-info query, then starts getPortrait. getPortrait fetches user info by ptoken, stores the
 * HTTPS portrait URL and calls itself again to download the image. A successful pick clears the
 * stored URL so the portrait is fetched anew. The single progressDialog field is shared by the
 * username query, the download and onStop.
 */
package com.baidu.sapi2.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.cloudsdk.common.a.a;
import com.baidu.cloudsdk.common.a.e;
import com.baidu.mapframework.sandbox.R;
import com.baidu.mapframework.sandbox.SandBoxService;
import com.baidu.mapframework.sandbox.login.CallbackRegistry;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.mapframework.widget.MToast;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.ui.view.LoadingDialog;

public class UserProfileActivity extends TitleActivity {

    /**
     * Request code that onActivityResult checks to recognise the picker's result.
     */
    public static final int REQUEST_PICK_IMAGE = 1001;
    public static final int UPLOAD_IMAGE_WIDTH = 160;
    public static final int UPLOAD_IMAGE_HEIGHT = 160;
    public static final int UPLOAD_IMAGE_MAX_SIZE = 104857;

    private TextView usernameText;
    private ImageView portraitImage;
    private ProgressDialog progressDialog;
    private String portraitUrl;

    private LoadingDialog loadingDialog;

    /**
     * Source of the ptoken read in getPortrait and the session read in onResume.
     */
    private CallbackRegistry sapiImpl = new CallbackRegistry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_user_profile);
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Only the left button shows, and onLeftBtnClick turns its tap into finish; the right one
        // is invisible but still takes layout space.
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_user_profile_title_label);
        View portraitLi = findViewById(R.id.user_profile_portrait_li);
        View usernameLi = findViewById(R.id.user_profile_username_li);
        portraitLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileActivity.this, ImagePickerActivity.class);
                // The picker's answer comes back to onActivityResult under REQUEST_PICK_IMAGE.
                UserProfileActivity.this.startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
        usernameLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
                // The query runs only when a session exists and its username is empty; otherwise
                // the tap does nothing.
                if (sapiAccount != null && TextUtils.isEmpty(sapiAccount.username)) {
                    SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
                        @Override
                        public void onStart() {
                            if (!UserProfileActivity.this.isFinishing()) {
                                // Not shown on a finishing activity; onFinish dismisses it through
                                // dismissDialog.
                                progressDialog = ProgressDialog.show(UserProfileActivity.this, null, "用户信息获取中...", false);
                            }
                        }

                        @Override
                        public void onFinish() {
                            dismissDialog();
                        }

                        @Override
                        public void onSuccess(GetUserInfoResult result) {
                            // If the server also reports no username, the user is sent to fill one
                            // in; otherwise a toast says a username already exists.
                            if (TextUtils.isEmpty(result.username)) {
                                startActivity(new Intent(UserProfileActivity.this, FillUnameActivity.class));
                            } else {
                                MToast.show(UserProfileActivity.this, "该用户已有用户名");
                            }
                        }

                        @Override
                        public void onBdussExpired(GetUserInfoResult result) {
                            MToast.show(UserProfileActivity.this, result.getResultMsg());
                        }

                        @Override
                        public void onFailure(GetUserInfoResult result) {
                            MToast.show(UserProfileActivity.this, String.format("%s(%d)", result.getResultMsg(),
                                    result.getResultCode()));
                        }
                    }, sapiAccount.bduss);
                }
            }
        });
        usernameText = (TextView) findViewById(R.id.sapi_username);
        portraitImage = (ImageView) findViewById(R.id.sapi_portrait);
        // Called after portraitImage is looked up, because the download callback writes into it.
        getPortrait();
    }

    private void getPortrait() {
        // A stored URL is reused; otherwise the URL is fetched first. Example: on the first call
        // portraitUrl is null and the ptoken is non-empty, so user info is queried; onSuccess sets
        // portraitUrl and calls back here, and this time the download branch runs.
        if (!TextUtils.isEmpty(portraitUrl)) {
            downloadPortrait(portraitUrl);
        } else {
            String ptoken = sapiImpl.getPtoken("");
            // Without a ptoken nothing is fetched and the portrait stays as the layout set it.
            if (!TextUtils.isEmpty(ptoken)) {
                SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(GetUserInfoResult result) {
                        // An empty portraitHttps stops the chain here: no URL is stored, no
                        // download starts and the sandbox service is not told, so getPortrait
                        // never loops back into another query.
                        if (!TextUtils.isEmpty(result.portraitHttps)) {
                            portraitUrl = result.portraitHttps;
                            getPortrait();
                            onGetUserInfo(result);
                        }
                    }

                    @Override
                    public void onBdussExpired(GetUserInfoResult result) {
                        MToast.show(UserProfileActivity.this, result.getResultMsg());
                    }

                    @Override
                    public void onFailure(GetUserInfoResult result) {
                        MToast.show(UserProfileActivity.this,
                                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()));
                    }
                }, ptoken);
            }
        }
    }

    /**
     * Sends the result as a Bundle to the sandbox service under code 60; any exception is
     * swallowed so the screen carries on.
     */
    private void onGetUserInfo(GetUserInfoResult result) {
        try {
            SandBoxService.getService().onCallBack(60,
                    0L, 0, SapiBundleUtils.userInfoResultToBundle(result));
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the name each time the screen returns, for example after FillUnameActivity; a
        // missing session or empty name leaves the previous text in place.
        SapiAccount sapiAccount = sapiImpl.getSession();
        if (sapiAccount != null) {
            String username = sapiAccount.username;
            if (!TextUtils.isEmpty(username)) {
                this.usernameText.setText(username);
            }
        }
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any progress dialog still up when the screen leaves the foreground.
        dismissDialog();
    }

    private void dismissDialog() {
        // Skips dismissal while the activity is finishing; the field is never cleared, so it keeps
        // the most recent dialog.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    private void downloadPortrait(String url) {
        e.b();
        e.a().a(UPLOAD_IMAGE_MAX_SIZE);
        if (!isFinishing()) {
            progressDialog = ProgressDialog.show(this, null,
                    getString(R.string.sapi_user_profile_downloading), true);
        }
        // onComplete treats a null bitmap as a failed download and shows a toast; in both outcomes
        // it dismisses the progress dialog.
        e.a().a(this, Uri.parse(portraitUrl), new a.b() {
            @Override
            public void onComplete(Bitmap bitmap) {
                if (bitmap == null) {
                    MToast.show(UserProfileActivity.this, R.string.sapi_user_profile_download_failed);
                } else {
                    // A recycled bitmap is skipped because drawing one would fail.
                    if (!bitmap.isRecycled()) {
                        portraitImage.setImageBitmap(bitmap);
                    }
                }
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code changes nothing.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // Clearing the stored URL makes getPortrait query user info again, so the new
            // portrait's URL replaces the old one.
            portraitUrl = null;
            activityResultCallback();
            // Passes RESULT_OK on to the caller of this activity.
            setResult(resultCode);
            getPortrait();
        }
    }

    private void activityResultCallback() {
        try {
            // Notifies the sandbox service under code 61 with an empty Bundle; exceptions are
            // ignored.
            SandBoxService.getService().onCallBack(61,
                    0L, 0, new Bundle());
        } catch (Exception ignore) {
        }
    }

    private void showLoading() {
        if (!isFinishing()) {
            // Each call creates a new LoadingDialog, and closeLoading dismisses only the latest
            // one.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    private void closeLoading() {
        if (loadingDialog != null && !isFinishing()) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
