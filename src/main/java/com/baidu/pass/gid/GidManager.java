/*
 * Gives a process-wide entry point for a device identifier. init validates and stores one static
 * config, then defers setup to the main looper and a background executor. The instance methods
 * read the stored identifier, queue reports and wrap the identifier in cookies. Every public
 * instance method throws IllegalStateException until init has succeeded, either directly or
 * through getGid.
 */
package com.baidu.pass.gid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.pass.gid.util.SdkUtils;
import com.baidu.pass.gid.event.GidEvent;
import com.baidu.pass.gid.event.GidEventType;
import com.baidu.pass.gid.network.GidEventManager;
import com.baidu.pass.ndid.NdidManager;
import com.baidu.pass.ndid.base.utils.CookieUtil;
import com.baidu.pass.ndid.base.utils.Logger;
import com.baidu.pass.ndid.base.utils.RunnableTask;
import com.baidu.pass.ndid.base.utils.ServerDomain;
import com.baidu.pass.ndid.base.utils.TaskExecutor;

import java.net.HttpCookie;
import java.util.Calendar;
import java.util.Date;

/**
 * This class is the manager of GID-SDK devoted to reporting offline events {@link GidEvent}
 * and providing you with GID-Cookie.
 */
public final class GidManager {

    /**
     * VERSION = 1.0.9.
     */
    public static final String VERSION = "1.0.9";

    /**
     * GID_NAME = GID.
     */
    public static final String GID_NAME = "GID";

    /**
     * BDPP_GID_KEY = BDPP_GID;
     */
    public static final String BDPP_GID_KEY = "BDPP_GID";

    /**
     * DOMAIN = .baidu.com.
     */
    public static final String DOMAIN = ".baidu.com";

    /**
     * Has no fields of its own; all shared state lives in the static config.
     */
    private static GidManager instance;

    /**
     * Set only by checkConfig and never cleared. Being non-null is what marks the manager as
     * initialized, and it is what the queued tasks read.
     */
    private static GidConfig config;

    private GidManager() {
    }

    /**
     * Creating the instance does not require init; only the methods called on it do.
     */
    public static synchronized GidManager getInstance() {
        if (instance == null) {
            instance = new GidManager();
        }

        return instance;
    }

    /**
     * Call it in the onCreate of your application.
     *
     * @param config config
     */
    public static synchronized void init(GidConfig config) {
        // Later calls are ignored, even with a different config. Failed validation leaves this
        // null, so init can be retried.
        if (GidManager.config == null) {
            // Must run first, because it stores the config and fills the default domain before any
            // scheduled task reads them.
            checkConfig(config);
            // init event notifier
            GidEventManager.getInstance(config.getApplication());
            scheduleDelayedReport(config.getApplication());
            // The posted work runs after init returns. resetSdk runs on the main thread, then the
            // config request and the INIT event run in that order on the executor.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SdkUtils.resetSdk(config.getApplication());
                    TaskExecutor.getInstance().execute(new RunnableTask(new Runnable() {
                        @Override
                        public void run() {
                            GidManager2 reporter = new GidManager2(config);
                            reporter.requestConfig();
                            GidEventManager.getInstance(config.getApplication()).notifyEvent(GidEventType.INIT, new Object[0]);
                        }
                    }));
                }
            });
        }
    }

    public static String TAG = GidManager.class.getSimpleName();

    private static void checkConfig(GidConfig config) {
        if (config == null || TextUtils.isEmpty(config.getAppId())
                || TextUtils.isEmpty(config.getTpl())
                || config.getApplication() == null) {
            // Thrown before the config is stored, so a bad config leaves the manager
            // uninitialized.
            throw new IllegalArgumentException(
                    "tpl, appId, application can not be null, please use BaiduGIDConfig(Application application, String tpl, String appId)to initialize them.");
        }

        GidManager.config = config;
        NdidManager.getInstance().init();

        if (GidManager.config.getDomain() == null) {
            // Writes the default into the caller's config object itself.
            GidManager.config.setDomain(ServerDomain.DOMAIN_ONLINE);
        }

        Logger.setDebug(config.isDebug());
    }

    private void checkInitialized() {
        if (config == null) {
            throw new IllegalStateException(getClass().getSimpleName()
                    + " have not been initialized");
        }
    }

    public GidConfig getConfig() {
        checkInitialized();

        return config;
    }

    /**
     * Gets GID (a unique ID of the device).
     *
     * @return gid
     */
    public String getGid() {
        checkInitialized();

        // Throttles reports. A report is sent only when more than the stored interval, in minutes,
        // has passed since the last report time. With the default 30, that is 1,800,000 ms. A last
        // time of 0 makes the first call report.
        TaskExecutor.getInstance().execute(new RunnableTask(new Runnable() {
            @Override
            public void run() {
                // interval is configured in minutes
                if (System.currentTimeMillis() - GidPreferences.getInstance(config.getApplication()).getLastReportTime() >
                        GidPreferences
                                .getInstance(config.getApplication())
                                .getOptions()
                                .getGidRepInterval() * 60 * 1000) {
                    GidManager2 reporter = new GidManager2(config);
                    reporter.reportEvent(GidEventType.GET_GID);
                }
            }
        }));

        // Returns the stored value at once without waiting for the queued report. GidPreferences
        // gives an empty string when nothing decrypts.
        return GidPreferences.getInstance(config.getApplication()).getGid();
    }

    /**
     * Reports out-lines event.
     *
     * @param event {@link GidEvent} can't be null.
     */
    public void reportEvent(final GidEvent event) {
        checkInitialized();

        // Checked on the caller's thread, so a null event fails before anything is queued.
        if (event == null) {
            throw new IllegalArgumentException(GidEvent.class.getSimpleName() + " can't be null");
        }
        TaskExecutor.getInstance().execute(new RunnableTask(new Runnable() {
            @Override
            public void run() {
                GidManager2 reporter = new GidManager2(config);
                reporter.reportEvent(event);
            }
        }));
    }

    /**
     * get GID cookie value
     *
     * @return cookie value
     */
    public String getGidValue() {
        return getGidCookieString(GID_NAME, DOMAIN);
    }

    /**
     * get gid cookie with name and domain.
     *
     * @param name   GID(GID_NAME)
     * @param domain .baidu.com(DOMAIN)
     * @return cookie string
     */
    public String getGidCookieString(String name, String domain) {
        String gid = getGid();
        String cookieStr = "";
        // With no identifier no cookie is built, and the caller gets an empty string.
        if (TextUtils.isEmpty(gid)) {
            cookieStr = "";
        } else {
            int duration;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            if (TextUtils.isEmpty(gid)) {
                duration = -30;
            } else {
                duration = 30;
            }
            // The cookie's expiry date is set 30 calendar years after the current time.
            calendar.add(Calendar.YEAR, duration);
            cookieStr = CookieUtil.getCookieString(name, gid, domain, calendar.getTime());
        }
        return cookieStr;
    }

    /**
     * get gid cookie
     *
     * @return gid cookie
     */
    public HttpCookie getGidCookie() {
        String gid = getGid();
        HttpCookie cookie = null;
        // Returns null rather than a cookie when there is no identifier.
        if (TextUtils.isEmpty(gid)) {
            cookie = null;
        } else {
            long duration;
            if (TextUtils.isEmpty(gid)) {
                // 3600 × 24 × 365 × 30 = 946,080,000, which is 30 years of 365 days counted in
                // seconds, passed as the cookie duration.
                duration = 3600L * 24 * 365 * 30;
            } else {
                duration = 3600L * 24 * 365 * 30;
            }
            cookie = CookieUtil.createCookie(GID_NAME, gid, DOMAIN, duration);
        }
        return cookie;
    }

    /**
     * get named gid cookie with name and domain
     *
     * @param name   name
     * @param domain domain
     * @return cookie
     */
    public HttpCookie getNamedGidCookie(String name, String domain) {
        String gid = getGid();
        HttpCookie cookie = null;
        if (TextUtils.isEmpty(gid)) {
            cookie = null;
        } else {
            long duration;
            if (TextUtils.isEmpty(gid)) {
                duration = 3600L * 24 * 365 * 30;
            } else {
                duration = 3600L * 24 * 365 * 30;
            }
            // Same as getGidCookie, but with the caller's cookie name and domain.
            cookie = CookieUtil.createCookie(name, gid, domain, duration);
        }
        return cookie;
    }

    private static void scheduleDelayedReport(final Context context) {
        // Waits 3 × 1000 = 3000 ms on the main looper, then moves the process registration onto
        // the executor so it stays off the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.getInstance().execute(new RunnableTask(new Runnable() {
                    @Override
                    public void run() {
                        SdkUtils.registerCurrentProcess(context);
                    }
                }));
            }
        }, 3 * 1000);
    }
}
