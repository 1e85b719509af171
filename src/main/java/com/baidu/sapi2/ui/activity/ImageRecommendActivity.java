/*
 * Lets the signed-in user pick a recommended portrait from a grid and save it as their profile
 * picture. setupViews starts two requests: one loads the current portrait, fetching the user info
 * first while portraitUrl is empty, and the other fills the grid from the popular-portraits
 * service. Both run only when a session with a bduss exists. Tapping a cell stores selectedItem,
 * previews it and shows the right button, which sends the pick through setPopularPortrait.
 * successSaved and finishCurrent together decide whether leaving needs confirmation and when the
 * screen closes after a save.
 */
package com.baidu.sapi2.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.cloudsdk.common.a.a;
import com.baidu.cloudsdk.common.a.e;
import com.baidu.mapframework.sandbox.R;
import com.baidu.mapframework.sandbox.SandBoxService;
import com.baidu.mapframework.sandbox.sapi.SapiBundleUtils;
import com.baidu.mapframework.widget.MToast;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;
import com.baidu.sapi2.ui.adapters.RecommendImageGridAdapter;
import com.baidu.sapi2.ui.view.RecommendImageAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageRecommendActivity extends TitleActivity {

    private GridView gridView;
    private ImageView imageView;
    private String portraitUrl;
    private ProgressDialog progressDialog;
    /**
     * Null until a grid cell is tapped. The right button becomes visible only once this is set,
     * and onRightBtnClick relies on that.
     */
    private RecommendImageGridAdapter.Item selectedItem;
    /**
     * Set by a successful save and cleared on every new pick, so true means the current pick is
     * already saved.
     */
    private boolean successSaved;
    /**
     * Set only when the leave-confirm dialog is confirmed, so the save callback closes the screen
     * in that path alone.
     */
    private boolean finishCurrent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_image_recommend);
        // These calls on e.a() run before setupViews, which later asks the same e.a() instance for
        // the portrait and preview bitmaps.
        e.a().a(16384);
        e.a().c(100);
        setupViews();
        successSaved = false;
        finishCurrent = false;
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        // Leaving with an unsaved pick opens a confirm dialog. Confirm saves first, and cancel
        // leaves with RESULT_CANCELED, or RESULT_OK if an earlier pick was saved.
        if (selectedItem != null && !successSaved) {
            // The outcome is read in onDismiss, so it is acted on only after the dialog has
            // closed. A dismissal that is neither confirm nor cancel leaves the screen open.
            final RecommendImageAlertDialog dialog = new RecommendImageAlertDialog(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialog.isConfirm()) {
                        // Must be set before onRightBtnClick so that the success callback finishes
                        // the activity. If the upload fails, the screen stays open.
                        finishCurrent = true;
                        onRightBtnClick();
                    } else if (dialog.isCancel()) {
                        finish();
                    }
                }
            });
            dialog.show();
        } else if (successSaved) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        // Reached from the right button, which is visible only after a pick, or from the confirm
        // path, which requires one. The session's bduss identifies the account, and the item's
        // series and num identify the portrait.
        final SapiAccountManager sapiAccountManager = SapiAccountManager.getInstance();
        SapiAccount account = sapiAccountManager.getSession();
        SetPopularPortraitDTO dto = new SetPopularPortraitDTO();
        dto.bduss = account.bduss;
        dto.series = selectedItem.getSeries();
        dto.num = selectedItem.getNum();
        SapiAccountManager.getInstance().getAccountService().setPopularPortrait(new SetPopularPortraitCallback() {
            @Override
            public void onSuccess(SetPopularPortraitResult result) {
                MToast.show(ImageRecommendActivity.this, R.string.sapi_user_profile_upload_success);
                // RESULT_OK is set even when the screen stays open, so a later back press leaves
                // with RESULT_OK without asking again.
                successSaved = true;
                setResult(RESULT_OK);
                if (finishCurrent) {
                    finish();
                }
            }

            @Override
            public void onFailure(SetPopularPortraitResult result) {
                // A failed save keeps successSaved false, so leaving still prompts for
                // confirmation.
                Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_LONG).show();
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
    protected void setupViews() {
        super.setupViews();
        // On the call from onCreate selectedItem is still null, so the right button starts hidden.
        if (selectedItem == null) {
            setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        } else {
            setBtnVisibility(View.VISIBLE, View.VISIBLE);
        }
        setTitleText(R.string.sapi_image_recommend_title_text);
        mRightBtn.setText(R.string.sapi_image_recommend_right_button_text);
        imageView = (ImageView) findViewById(R.id.sapi_image_recommend_imageView);
        gridView = (GridView) findViewById(R.id.sapi_image_recommend_gridView);
        // The two requests fill imageView and gridView independently of each other.
        getCurrentPortrait();
        getPopularPortraits();
    }

    private void getPopularPortraits() {
        final SapiAccountManager sapiAccountManager = SapiAccountManager.getInstance();
        SapiAccount account = sapiAccountManager.getSession();
        // Without a session holding a bduss, the grid stays empty and nothing can be picked or
        // saved.
        if (account != null && account.bduss != null) {
            SapiAccountManager.getInstance().getAccountService().getPopularPortraitsInfo(new GetPopularPortraitsCallback() {
                @Override
                public void onSuccess(GetPopularPortraitsInfoResult result) {
                    // Items keep the service's list order, which is the order the grid shows.
                    final List<RecommendImageGridAdapter.Item> items = new ArrayList<RecommendImageGridAdapter.Item>(result.popularPortraitsInfoList.size());
                    for (GetPopularPortraitsInfoResult.PopularPortraitsInfo info : result.popularPortraitsInfoList) {
                        items.add(new RecommendImageGridAdapter.Item(info.url, info.series, info.num, info.myItem));
                    }
                    final RecommendImageGridAdapter adapter = new RecommendImageGridAdapter(ImageRecommendActivity.this, items);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                            // The row id is used as an index into items, so the adapter's ids must
                            // match list positions. A new pick clears successSaved so that leaving
                            // asks again.
                            selectedItem = items.get((int) id);
                            successSaved = false;
                            setBtnVisibility(View.VISIBLE, View.VISIBLE);
                            // The tapped item's image replaces the current portrait in imageView
                            // as a preview. Nothing is saved until the right button is pressed.
                            e.a().a(ImageRecommendActivity.this, selectedItem.getImageUri(), new a.b() {
                                @Override
                                public void onComplete(Bitmap bitmap) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                            // setSelectPos plus notifyDataSetChanged redraws the grid so that the
                            // tapped cell shows as selected.
                            adapter.setSelectPos(pos);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onFailure(GetPopularPortraitsInfoResult result) {
                    Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            }, account.bduss);
        }
    }

    private void getCurrentPortrait() {
        // portraitUrl starts null, so the first call fetches the user info. The success callback
        // stores portraitHttps and calls back in, which now takes the download branch. An empty
        // portraitHttps ends the chain with no portrait shown.
        if (!TextUtils.isEmpty(portraitUrl)) {
            downloadPortrait(portraitUrl);
        } else {
            final SapiAccountManager sapiAccountManager = SapiAccountManager.getInstance();
            SapiAccount session = sapiAccountManager.getSession();
            if (session != null && session.bduss != null) {
                SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(GetUserInfoResult result) {
                        if (!TextUtils.isEmpty(result.portraitHttps)) {
                            portraitUrl = result.portraitHttps;
                            getCurrentPortrait();
                            try {
                                // The user info result is also forwarded to SandBoxService. Any
                                // exception from that call is swallowed, so it cannot undo the
                                // portrait already being downloaded.
                                SandBoxService.getService().onCallBack(56, (long) 0, 0, SapiBundleUtils.userInfoResultToBundle(result));
                            } catch (Exception e) {}
                        }
                    }

                    @Override
                    public void onBdussExpired(GetUserInfoResult result) {
                        Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(GetUserInfoResult result) {
                        // The message is shown with the code in parentheses, e.g. a message
                        // "failed" with code 3 shows as "failed(3)".
                        Toast.makeText(ImageRecommendActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
                    }

                }, session.bduss);
            }
        }
    }

    private void downloadPortrait(String url) {
        // While finishing, no dialog is shown but the download still starts.
        if (!isFinishing()) {
            progressDialog = ProgressDialog.show(ImageRecommendActivity.this, null,
                    getString(R.string.sapi_user_profile_downloading), true);
        }
        e.a().a(this, Uri.parse(url), new a.b() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // A null bitmap means the download failed. In either case the progress dialog is
                // dismissed afterwards.
                if (bitmap == null) {
                    Toast.makeText(ImageRecommendActivity.this, R.string.sapi_user_profile_download_failed, Toast.LENGTH_SHORT).show();
                } else {
                    imageView.setImageBitmap(null);
                    imageView.setImageBitmap(bitmap);
                    imageView.invalidate();
                }
                dismissDialog();
            }
        });
    }

    private void dismissDialog() {
        // The isFinishing guard matches downloadPortrait, which only shows the dialog when the
        // activity is not finishing.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }
}
