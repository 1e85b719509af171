/*
 * Walks the synced list and uploads each home or company entry through CommonAddressModel, one
 * upload and a possible update event per entry. Entries that are not maps, or whose type is not
 * exactly the string home or company, are skipped. Missing values are sent as empty strings
 * through valueOf, and a null list does nothing.
 */
package com.baidu.baidumaps.ugc.usercenter.util;

import com.baidu.baidumaps.ugc.commonplace.CommonAddressModel;

import java.util.List;
import java.util.Map;

/**
 * 把同步下来的常用地址写到本地：每项为 {type: "home"|"company", name, geo, uid}
 */
public class UserCenterSync {

    private UserCenterSync() {
    }

    public static void applyShortcuts(List shortcuts) {
        if (shortcuts == null) {
            return;
        }
        for (Object obj : shortcuts) {
            if (!(obj instanceof Map)) {
                continue;
            }
            Map item = (Map) obj;
            String name = valueOf(item.get("name"));
            String geo = valueOf(item.get("geo"));
            String uid = valueOf(item.get("uid"));
            if ("home".equals(item.get("type"))) {
                CommonAddressModel.getInstance().setHome(name, geo, uid);
            } else if ("company".equals(item.get("type"))) {
                CommonAddressModel.getInstance().setCompany(name, geo, uid);
            }
        }
    }

    private static String valueOf(Object value) {
        return value == null ? "" : value.toString();
    }
}
