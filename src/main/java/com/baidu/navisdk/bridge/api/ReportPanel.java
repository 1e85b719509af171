/*
 * Report panel contract on top of BasePanel. It builds an event view from an event id, a bduss
 * string and a Bundle, with or without an explicit orientation, and exposes the current report
 * view, type and event id.
 */
package com.baidu.navisdk.bridge.api;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.comapi.ugc.MapJamReportListener;

public interface ReportPanel extends BasePanel {

    View createEventView(Context context, String eventId, String bduss, Bundle bundleIntent);

    /**
     * In EventDetailsPanelImpl the four-argument overload calls this one with orientation 1.
     */
    View createEventView(Context context, String eventId, String bduss, Bundle bundleIntent, int orientation);

    void setReportListener(MapJamReportListener listener);

    int getReportView();

    int getReportType();

    String getEventId();

}
