/*
 * Builds server addresses from a UrlProvider's scheme and domains plus a business path, switching
 * on UrlProviderFactory.isNewClientDomainEnable(). For PHPUI2 with the flag on, the result is
 * scheme + "://" + new client domain + "/client/phpui2/". With the flag off, it is scheme + "://"
 * + client domain + "/phpui2/".
 */
package com.baidu.platform.comapi.newsearch;

public class NetDomainConfig {

    public static final String CLIENT_PATH = "/client";
    /** 运营图层地址*/
    public static final String OPN_ZT_PATH = "/opn/zt";
    private static final String SCHEME_SEPARATOR = "://";

    /**
     * Every path starts with a slash so it can follow a domain directly. All except SUG also end
     * with one, so callers can append a further segment.
     */
    public static class ClientDomainPath {
        public static final String PHPUI2 = "/phpui2/";
        public static final String SUG = "/su";
        public static final String DSYNC = "/dsync/";
        public static final String USYNC = "/usync/";
        public static final String FOOT_MAP = "/footmap/";
        public static final String FOOT_PRINT = "/footprint/";
        public static final String GUIDE_BOOK = "/guidebook/";
        public static final String SCRIBE = "/scribe/";
        public static final String CROSS_MARKING = "/crossmarketing/";
        public static final String IMAP = "/imap/";
        public static final String USER_SYSTEM = "/usersystem/";
        public static final String MCS = "/mcs/";
    }

    /**
     * The flag is read on each call, so results follow it live. The provider is used only for its
     * scheme and two domains.
     */
    public static String getConfiguredClientUrl(UrlProvider urlProvider, String bizPath) {
        return UrlProviderFactory.isNewClientDomainEnable() ? urlProvider.getScheme()
                + SCHEME_SEPARATOR + urlProvider.getNewClientDomain()
                + CLIENT_PATH + bizPath : urlProvider.getScheme() + SCHEME_SEPARATOR
                + urlProvider.getClientDomain() + bizPath;
    }

}
