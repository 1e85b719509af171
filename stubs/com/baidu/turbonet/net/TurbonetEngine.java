/*
 * Stand-in for the TurboNet network library (QUIC/HTTP engine used by the speech SDK). The engine
 * is not rebuilt: the builder records its settings and build() gives an engine that holds them
 * and can be shut down; requests go through the platform's own HTTP stack.
 */
package com.baidu.turbonet.net;

import android.content.Context;

public class TurbonetEngine {

    private final Builder settings;
    private volatile boolean shutdown = false;

    private TurbonetEngine(Builder settings) {
        this.settings = settings;
    }

    public Context getContext() {
        return settings.context;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public void shutdown() {
        shutdown = true;
    }

    public static class Builder {
        private final Context context;
        private String appName;
        private String appVersion;
        private boolean baiduDns;
        private boolean quic;
        private String forcedQuicHints;
        private boolean preconn;
        private String preconnPrefixes;
        private String configuration;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder enableBaiduDns(boolean enable) {
            this.baiduDns = enable;
            return this;
        }

        public Builder enableQuic(boolean enable) {
            this.quic = enable;
            return this;
        }

        public Builder setForcedQuicHints(String hints) {
            this.forcedQuicHints = hints;
            return this;
        }

        public Builder enablePreconn(boolean enable) {
            this.preconn = enable;
            return this;
        }

        public Builder addPreconnPrefixes(String prefixes) {
            this.preconnPrefixes = prefixes;
            return this;
        }

        public Builder applyBaiduConfiguration(String json) {
            this.configuration = json;
            return this;
        }

        public TurbonetEngine build() {
            return new TurbonetEngine(this);
        }
    }
}
