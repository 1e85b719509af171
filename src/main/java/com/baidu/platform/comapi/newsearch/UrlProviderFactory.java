package com.baidu.platform.comapi.newsearch;

/**
 * Hands out the URL provider in use. By default this is DefaultUrlProvider; a provider set with
 * setUrlProvider (for instance one that points the hosts at a local server) replaces it.
 */
public class UrlProviderFactory {

    private static volatile UrlProvider sUrlProvider;
    private static volatile boolean sNewClientDomain = true;

    public static UrlProvider getUrlProvider() {
        if (sUrlProvider == null) {
            synchronized (UrlProviderFactory.class) {
                if (sUrlProvider == null) {
                    sUrlProvider = new DefaultUrlProvider();
                }
            }
        }
        return sUrlProvider;
    }

    public static void setUrlProvider(UrlProvider provider) {
        sUrlProvider = provider;
    }

    public static boolean isNewClientDomainEnable() {
        return sNewClientDomain;
    }

    public static void setNewClientDomain(boolean enable) {
        sNewClientDomain = enable;
    }
}
