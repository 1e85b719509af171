/*
 * Configures the NDID and GID managers with the application context and one shared debug flag,
 * then reads the identifiers back from the same manager singletons. NDID is set up before GID, and
 * the getters only read from the managers that initialize configured.
 */
package com.baidu.mapframework.sandbox.identity;

import android.app.Application;

import com.baidu.pass.gid.GidConfig;
import com.baidu.pass.gid.GidManager;
import com.baidu.pass.ndid.NdidConfig;
import com.baidu.pass.ndid.NdidManager;
import com.baidu.platform.comapi.AppContext;

public class IdentityInitializer {
    public void initialize(boolean debug) {
        NdidConfig ndidConfig = new NdidConfig((Application) AppContext.getContext());
        ndidConfig.setDebug(debug);
        NdidManager.getInstance().init(ndidConfig);

        GidConfig gidConfig = new GidConfig((Application) AppContext.getContext(), "ma", "1");
        gidConfig.setDebug(debug);
        GidManager.init(gidConfig);
    }

    public String getGid() {
        return GidManager.getInstance().getGid();
    }

    public String getNdid() {
        return NdidManager.getInstance().getNdid();
    }
}
