/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): what SapiAccountManager.init is given.
 */
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.FastLoginFeature;

import java.util.ArrayList;
import java.util.List;

public class SapiConfiguration {
    public final Context context;
    public String tpl;
    public String appId;
    public String channelId;
    public boolean syncCacheOnInit;
    public final List<FastLoginFeature> fastLoginFeatureList = new ArrayList<FastLoginFeature>();

    public SapiConfiguration(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
