/*
 * Fills in the missing fields of a ReportPackage before it is sent.
 */
package com.baidu.navisdk.module.ugc.upload;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.common.CoordUtils;
import com.baidu.navisdk.module.ugc.report.data.model.ReportPackage;
import com.baidu.navisdk.ui.routeguide.event.RouteGuideHelper;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 上传前补全上报内容：未指定位置时取车辆当前位置（墨卡托 "x,y"），类型沿用所选的上报类型。
 */
public final class UgcReportHelper {

    private UgcReportHelper() {
    }

    /**
     * @param filling true while the report is still being filled in (its place may change later)
     */
    public static void beforeUpload(ReportPackage report, boolean filling) {
        if (report == null) {
            return;
        }
        // Only an empty point is filled. A preset location is preferred over the car's current
        // position, and the position used is also kept as location. Longitude and latitude in E6
        // units are converted to Mercator and written as integer "x,y". With no position at all,
        // point stays empty.
        if (TextUtils.isEmpty(report.point)) {
            GeoPoint car = report.location != null ? report.location : RouteGuideHelper.getInstance().getCurrentLocation();
            if (car != null) {
                report.location = car;
                Bundle mc = CoordUtils.getMcFromLatLngE6(car.getLongitudeE6(), car.getLatitudeE6());
                report.point = mc.getInt("MCx") + "," + mc.getInt("MCy");
            }
        }
        // A zero or negative reportType falls back to type.
        if (report.reportType <= 0) {
            report.reportType = report.type;
        }
    }
}
