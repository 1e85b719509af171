package com.baidu.pass.gid;

import android.app.Application;

import com.baidu.pass.ndid.base.utils.ServerDomain;

/**
 * Represents config for init GID-SDK {@link GidManager#init(GidConfig)}.
 */
public class GidConfig {

    private ServerDomain domain;

    private boolean debug;

    private Application application;

    private String tpl;

    private String appId;

    /**
     * Constructor
     * @param application application instance
     * @param tpl tpl of your application
     * @param appId id of your application
     */
    public GidConfig(Application application, String tpl, String appId) {
        this.application = application;
        this.tpl = tpl;
        this.appId = appId;
    }

    /**
     * Sets the server domain; if not set, {@link ServerDomain#DOMAIN_ONLINE} is used.
     * @param domain domain
     */
    public void setDomain(ServerDomain domain) {
        this.domain = domain;
    }

    /**
     * If set to true, sdk will dump log.
     * @param debug debug
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getTpl() {
        return this.tpl;
    }

    public String getAppId() {
        return this.appId;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public ServerDomain getDomain() {
        return this.domain;
    }

    public Application getApplication() {
        return this.application;
    }
}
