/*
 * Writes a home or company address by uploading a fresh UdcModel that has only that one address
 * set. CommonAddrUpdateEvent is posted only when MaterialApi reports that the upload succeeded,
 * and the same boolean is returned to the caller.
 */
package com.baidu.baidumaps.ugc.commonplace;

import com.baidu.baidumaps.ugc.usercenter.event.CommonAddrUpdateEvent;
import com.baidu.mapframework.mertialcenter.MaterialApi;
import com.baidu.mapframework.mertialcenter.model.UdcModel;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * 设置家和公司：写入用户数据(UdcModel)
 */
public class CommonAddressModel {

    private static final CommonAddressModel INSTANCE = new CommonAddressModel();

    private CommonAddressModel() {
    }

    public static CommonAddressModel getInstance() {
        return INSTANCE;
    }

    /**
     * @param geo 地址坐标(geo 串)
     * @return 是否写入
     */
    public boolean setHome(String name, String geo, String uid) {
        // A new model is created on each call, so only the home field is set in what is uploaded.
        UdcModel model = new UdcModel();
        model.setHome(toAddress(name, geo, uid));
        return notifyIfSaved(MaterialApi.uploadModel(model));
    }

    public boolean setCompany(String name, String geo, String uid) {
        UdcModel model = new UdcModel();
        model.setCompany(toAddress(name, geo, uid));
        return notifyIfSaved(MaterialApi.uploadModel(model));
    }

    private static boolean notifyIfSaved(boolean saved) {
        if (saved) {
            BMEventBus.getInstance().post(new CommonAddrUpdateEvent());
        }
        return saved;
    }

    /**
     * A geo string that does not parse to a point gives coordinates 0, 0. A null uid becomes an
     * empty string, while name is passed as given.
     */
    private static UdcModel.Address toAddress(String name, String geo, String uid) {
        Point pt = CoordinateUtil.geoStringToPoint(geo);
        int x = pt == null ? 0 : pt.getIntX();
        int y = pt == null ? 0 : pt.getIntY();
        return new UdcModel.Address(name, x, y, uid == null ? "" : uid);
    }
}
