package com.baidu.navisdk.module.ugc.control;

import android.os.Bundle;

/**
 * 上报界面的数据：上报参数（是否上报模式）、界面保存/恢复的数据、编辑中的数据与已上报次数。
 */
public class UgcDataManager {
    private static final UgcDataManager INSTANCE = new UgcDataManager();

    public static UgcDataManager getInstance() {
        return INSTANCE;
    }

    /** What the report screen is opened for. */
    public static class ReportParams {
        /** true: report, false: view details. */
        public boolean reportMode = true;
    }

    private ReportParams reportParams = new ReportParams();
    private Bundle data = new Bundle();
    private Bundle editData;
    private int reportCount;

    private UgcDataManager() {
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    /** Saved or restored screen data is merged in. */
    public void updateData(Bundle bundle) {
        if (bundle != null) {
            data.putAll(bundle);
        }
    }

    public Bundle getData() {
        return data;
    }

    public void setEditData(Bundle bundle) {
        editData = bundle;
    }

    public Bundle getEditData() {
        return editData;
    }

    public void setReportCount(int count) {
        reportCount = count;
    }

    public int getReportCount() {
        return reportCount;
    }

    /** The screen data and the text being edited go; the parameters stay. */
    public void clearCachedState() {
        data = new Bundle();
        editData = null;
    }

    public void reset() {
        clearCachedState();
        reportParams = new ReportParams();
        reportCount = 0;
    }
}
