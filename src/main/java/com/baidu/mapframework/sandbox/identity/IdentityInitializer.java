package com.baidu.mapframework.sandbox.identity;

import android.app.Application;

import com.baidu.pass.ndid.a_2;
import com.baidu.pass.ndid.b_2;
import com.baidu.platform.comapi.AppContext;

public class IdentityInitializer {
    /**
     * AppContext.getContext() must return an Application here; any other Context type makes either
     * cast throw ClassCastException.
     */
    public void initialize(boolean debug) {
        a_2 ndidConfig = new a_2((Application) AppContext.getContext());
        ndidConfig.a(debug);
        b_2.a(ndidConfig);

        com.baidu.pass.gid.a_2 gidConfig = new com.baidu.pass.gid.a_2((Application) AppContext.getContext(), "ma", "1");
        gidConfig.a(debug);
        com.baidu.pass.gid.b_2.a(gidConfig);
    }

    public String getGid() {
        return com.baidu.pass.gid.b_2.a().c();
    }

    public String getNdid() {
        return b_2.a().c();
    }
}
