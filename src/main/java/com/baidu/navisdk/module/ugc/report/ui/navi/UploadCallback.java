/*
 * Base class for upload results. Both methods show a toast by default, so an anonymous subclass
 * with an empty body, like the one ReportNaviPresenter uses, still tells the user the outcome.
 * Overriding a method replaces its toast.
 */
package com.baidu.navisdk.module.ugc.report.ui.navi;

import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.util.context.ViewInflater;

import org.json.JSONObject;

/**
 * 上报上传的结果回调（主线程）。默认成功时提示服务端返回的 tips（无则为默认文案），失败时提示失败原因。
 */
public abstract class UploadCallback {
    protected final int comeFrom;

    public UploadCallback() {
        this(0);
    }

    public UploadCallback(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void onSuccess(JSONObject response) {
        // optString with a null fallback gives null when the key is absent; an empty tips string
        // also falls back to the built-in success text.
        String tips = response != null ? response.optString("tips", null) : null;
        if (TextUtils.isEmpty(tips)) {
            tips = ViewInflater.getResources().getString(R.string.nsdk_string_ugc_report_success);
        }
        ToastUtil.showToast(AppContextHolder.getInstance().getContext(), tips);
    }

    public void onFailure(String failResult) {
        // A failure reason that is null or empty is replaced by the built-in failure text.
        String tips = !TextUtils.isEmpty(failResult) ? failResult
                : ViewInflater.getResources().getString(R.string.nsdk_string_ugc_report_fail);
        ToastUtil.showToast(AppContextHolder.getInstance().getContext(), tips);
    }
}
