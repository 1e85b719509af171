/*
 * Lets a caller of a direct report learn whether its upload succeeded.
 */
package com.baidu.navisdk.module.ugc.report.data.model;

/**
 * 一次直接提交（如语音上报）的结果。
 */
public interface UgcReportListener {
    void onSuccess();

    void onFail();
}
