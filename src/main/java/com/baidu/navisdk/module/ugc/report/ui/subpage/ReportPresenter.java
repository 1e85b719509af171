/*
 * Drives one report sub-page: it copies a map mark into the inherited reportPackage, asks for a
 * place name for the mark's location when shown, and uploads the package when the user submits.
 * The view it holds calls back into it for clicks, scroll changes and back presses, while
 * ReportCallback carries results, closing and position requests outward. Type 40 packages turn on
 * special mode, which expands the map layer on first display, needs both a start and an end point
 * before upload, and turns back presses into position requests. submitReport checks the network,
 * starts the upload, then closes the page at once while the upload callbacks finish later.
 */
package com.baidu.navisdk.module.ugc.report.ui.subpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.context.ViewInflater;
import com.baidu.navisdk.common.FileUtils;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.model.datastruct.PoiInfo;
import com.baidu.navisdk.model.core.ModelManager;
import com.baidu.navisdk.model.core.PoiSearchModel;
import com.baidu.navisdk.module.nearbysearch.util.PoiNameUtil;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayout;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayoutHelper;
import com.baidu.navisdk.module.ugc.report.data.model.UgcReportManager;
import com.baidu.navisdk.module.ugc.report.data.model.UgcReportManager.MayiMark;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportView;
import com.baidu.navisdk.module.ugc.upload.UgcUploader;
import com.baidu.navisdk.module.ugc.report.ui.navi.UploadCallback;
import com.baidu.navisdk.ui.toast.ToastUtil;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 上报子页面的Controller,管理SubPageView
 */
public class ReportPresenter extends ReportSubPages.SubPagePresenter {
    /**
     * The same object as the root view passed to the constructor, cast to the sub-page type;
     * position text, scroll and overlay changes all go through it.
     */
    private ReportSubPages.SubPageView reportView;
    private Context context;
    /**
     * Kept so submitReport can hand it to UgcReportManager.startUpload; its type, event id, point
     * and location are also copied into reportPackage at construction.
     */
    private MayiMark mayiMark;
    private ReportCallback reportCallback;
    private UgcLayout ugcLayout;
    /**
     * Recomputed on every onShow from the package type; read by submitReport, onFirstDisplay and
     * handleBackPress, and through isSpecialMode by the view's fade-layer touch handling.
     */
    private boolean specialMode = false;

    /**
     * Bound to the main looper so the place-name reply, delivered to the handler that onShow
     * passes to PoiNameUtil.requestPoiName, updates the view on the UI thread.
     */
    private Handler poiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 1003:
                        // Only a message with what 1003 and arg1 0 is acted on; the result is not
                        // carried in the message but read back from the shared PoiSearchModel as
                        // its current POI, and a POI with an empty address leaves the view
                        // unchanged.
                        if (msg.arg1 == 0) {
                            PoiSearchModel poiSearchModel = (PoiSearchModel) ModelManager.getInstance().getModel("PoiSearchModel");
                            PoiInfo poiInfo = poiSearchModel.getCurrentPoi();
                            if (poiInfo != null && poiInfo.address.length() > 0) {
                                // 更新界面
                                if (reportView != null && reportPackage != null) {
                                    // The description is passed as null; the view falls back to
                                    // its default label only for an empty address, which the check
                                    // above already rules out.
                                    reportView.setPositionInfo(poiInfo.address, null);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * applyMayiMark runs right after the super constructor and returns early if reportPackage is
     * still null at that point; registering this presenter on the view comes last.
     */
    public ReportPresenter(Context context, UgcReportView.ReportRootView view, UgcLayout ugcReport, ReportCallback reportCallback, MayiMark mayiMark) {
        super(context, view, ugcReport);
        this.reportView = (ReportSubPages.SubPageView) view;
        this.context = context;
        this.reportCallback = reportCallback;
        this.mayiMark = mayiMark;
        this.ugcLayout = ugcReport;
        applyMayiMark(mayiMark);
        view.setPresenter(this);
    }

    @Override
    public void onPointChanged(String selectedPoiName, String mapResultAddrDescription) {

    }

    public void onAddressResult(String addr, String addrDesc) {
        if (TextUtils.isEmpty(addr)) {
        }
    }

    @Override
    public boolean isSpecialMode() {
        return specialMode;
    }

    /**
     * Copies the mark into reportPackage. The point is stored as "x,y", so x=12.5 and y=3.0 give
     * "12.5,3.0". Does nothing if reportPackage or the mark is null.
     */
    private void applyMayiMark(MayiMark markInfo) {
        if (reportPackage == null || markInfo == null) {
            return;
        }
        reportPackage.type = markInfo.type;
        reportPackage.eventId = markInfo.eventId;
        reportPackage.point = markInfo.x + "," + markInfo.y;
        reportPackage.location = markInfo.location;
    }

    /**
     * Returns null for a null mark, otherwise the layout that UgcLayoutHelper builds for the
     * mark's type.
     */
    private static UgcLayout convertMark(MayiMark markInfo) {
        return markInfo == null ? null : UgcLayoutHelper.createThirdLayoutAt(markInfo.type);
    }


    @Override
    public void onShow() {
        super.onShow();
        // type 40 needs a start and an end point before it can be submitted
        specialMode = (reportPackage.type == 40);

        if(reportView!=null) {
            reportView.onShow();
            // In special mode the scroll listener is installed so that expanding or collapsing the
            // panel reaches onCollapsed and notifyExpanded; otherwise the overlay with the
            // change-position row is hidden.
            if (specialMode) {
                reportView.setScrollListener();
                reportView.setOverlayVisible(true);
            } else {
                reportView.setOverlayVisible(false);
            }
        }
        // The place-name lookup only starts when the package has a location; netType stays 1
        // unless an app context exists and reports no network, in which case 0 is sent.
        if (reportPackage != null && reportPackage.location != null) {
            int netType = 1;
            if (AppContextHolder.getInstance().getContext() != null) {
                if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                    netType = 0;
                }
            }
            PoiNameUtil.requestPoiName(reportPackage.location, netType, 3000, poiHandler);
        }
    }

    public void onMapClick(double geoX, double geoY) {

    }


    private void collapsePanel() {
        if (reportView != null) {
            reportView.collapseMapLayer();
        }
    }

    @Override
    public void notifyExpanded() {
        if (reportCallback != null) {
        }
    }

    /**
     * Called by the view's scroll listener when the scroll status becomes 1; forwards a position
     * request to the callback if one was given.
     */
    @Override
    public void onCollapsed() {
        if (reportCallback != null) {
            reportCallback.onRequestPosition();
        }
    }

    /*
     * 底部图层展开
     */
    @Override
    public void expandPanel() {
        // An already expanded panel is left as is, so only a collapsed one is asked to expand.
        if (reportView != null ) {
            if (!reportView.isScrollExpanded()) {
                reportView.expandMapLayer();
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * 当用户完成信息提交
     */
    @Override
    public void submitReport() {
        // Offline submits are refused with a toast before anything is uploaded, and the page stays
        // open.
        if(!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())){
            ToastUtil.showToast(AppContextHolder.getInstance().getContext(), ViewInflater.getResources().getString(R.string.nsdk_string_ugc_report_fail_badwet));
            return;
        }
        // In special mode both startPoint and endPoint must be non-empty; setPoint fills them for
        // types 1 and 2.
        if (specialMode && ((TextUtils.isEmpty(reportPackage.startPoint)) || (TextUtils.isEmpty(reportPackage.endPoint)))) {
            ToastUtil.showToast(AppContextHolder.getInstance().getContext(), ViewInflater.getResources().getString(R.string.nsdk_string_ugc_select_start_end_point));
        } else {
            // The button type and report source are fixed values written into the package before
            // every upload from this page.
            reportPackage.buttonType = 11;
            reportPackage.reportSource = 1;
            UgcUploader.upload(reportPackage, new UploadCallback() {

                // The server's tips string replaces the default success text when present; a
                // missing key throws and is only logged, so the default is shown. The mark is
                // removed from UgcReportManager before finishUpload runs for the same event id.
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    String retTips = ViewInflater.getResources().getString(R.string.nsdk_string_ugc_report_success);
                    if (jsonObject != null) {
                        try {
                            retTips = jsonObject.getString("tips");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ToastUtil.showToast(AppContextHolder.getInstance().getContext(), retTips);
                    UgcReportManager.getInstance().removeMark(reportPackage.eventId);
                    UgcReportManager.getInstance().finishUpload(reportPackage.eventId);
                    if (reportCallback != null) {
                        reportCallback.onReportResult(true);
                    }
                    deleteTempFiles();
                }

                @Override
                public void onFailure(String failStr) {
                    // A non-empty server message is shown as it is, otherwise the generic failure
                    // text; unlike the success path, the mark stays in UgcReportManager.
                    if (!TextUtils.isEmpty(failStr)) {
                        ToastUtil.showToast(AppContextHolder.getInstance().getContext(), failStr);
                    } else {
                        ToastUtil.showToast(AppContextHolder.getInstance().getContext(), ViewInflater.getResources().getString(R.string.nsdk_string_ugc_report_fail));
                    }
                    UgcReportManager.getInstance().finishUpload(reportPackage.eventId);
                    if (reportCallback != null) {
                        reportCallback.onReportResult(false);
                    }
                    deleteTempFiles();
                }


            });
            // startUpload and closeSubPage run as soon as UgcUploader.upload returns, so the page
            // is closed while the result callbacks may still arrive later and read reportPackage.
            UgcReportManager.getInstance().startUpload(mayiMark);
            this.closeSubPage();
        }
    }

    /**
     * 删除临时文件
     */
    private void deleteTempFiles() {
        // Called from both upload callbacks; each path is deleted on its own, so an IOException on
        // the upload file, which is only logged, does not stop the cache file from being tried.
        if (reportPackage.uploadFilePath != null) {
            try {
                FileUtils.deleteFile(reportPackage.uploadFilePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (reportPackage.cacheFilePath != null) {
            try {
                FileUtils.deleteFile(reportPackage.cacheFilePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void closeSubPage() {
        if (reportCallback != null) {
            reportCallback.onClose();
        }
    }

    //当起点或终点选择时，设置一个新的点
    public void setPoint(int type, double geoX, double geoY, String addressInfo) {
        if (reportPackage == null) {
            return;
        }
        // The view status is set before the type is checked, so a type other than 1 or 2 only
        // changes the view.
        if (reportView != null) {
            reportView.setStatus(type);
        }

        // Points are stored as "x,y" strings: geoX 116.3 and geoY 39.9 give "116.3,39.9", with
        // type 1 filling the start and type 2 the end.
        switch (type) {
            case 1:
                reportPackage.startPoint = geoX + "," + geoY;
                reportPackage.startName = addressInfo;
                break;
            case 2:
                reportPackage.endPoint = geoX + "," + geoY;
                reportPackage.endName = addressInfo;
                break;
            default:
                break;
        }
    }

    /**
     * Makes onFirstDisplay act at most once per presenter, even if the view calls prepareFirstShow
     * again.
     */
    private boolean firstShown = false;

    @Override
    public void onFirstDisplay() {
        if (!firstShown) {
            firstShown = true;
            if (specialMode) {
                expandPanel();
            }
        }
    }

    @Override
    public void changePosition() {
        // Reached from the change-position row, from fade-layer presses in special mode and from
        // handleBackPress.
        reportCallback.onRequestPosition();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean handleBackPress() {
        // Returning true consumes the press: in special mode with the panel collapsed, a new
        // position is requested instead; otherwise the view closes the sub-page.
        if (!reportView.isScrollExpanded() && specialMode) {
            changePosition();
            return true;
        }
        return false;
    }

    /**
     * Implemented by the owner of the page: onReportResult gets the upload outcome, onClose is
     * called from closeSubPage, and onRequestPosition from changePosition and onCollapsed.
     */
    public interface ReportCallback {
        public void onReportResult(boolean result);
        public void onClose();
        public void onDiscard();
        public void onRequestPosition();
    }
}
