/*
 * Callback interface with one method, onReport, that takes no arguments and returns nothing.
 */
package com.baidu.navisdk.module.ugc.report;

public interface ReportListener {

    void onReport();
}
