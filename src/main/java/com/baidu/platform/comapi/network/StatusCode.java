/*
 * Status values carried in a network message's arg2, which MessageDispatcher compares to choose
 * between onStatus, onDetailedStatus and onNotify.
 */
package com.baidu.platform.comapi.network;

public class StatusCode {

    public final static int STATUS_OK = 0;
    public final static int STATUS_TIMEOUT = 4;
    public final static int STATUS_UNKNOWN = 0xff;
    public final static int STATUS_LIMIT = 0x100;
    public final static int STATUS_FORBIDDEN = 0x195;
    public final static int STATUS_AUTH_801 = 0x321;
    public final static int STATUS_AUTH_802 = 0x322;
    public final static int STATUS_AUTH_803 = 0x323;

}
