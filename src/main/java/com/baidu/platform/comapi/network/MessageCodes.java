/*
 * Message codes that MessageDispatcher accepts in msg.what, alongside the literal code 2000.
 */
package com.baidu.platform.comapi.network;

public class MessageCodes {

    public static final int MSG_KEY_INIT = 0x000007d4;

    public static final int MSG_KEY_RESULT = 0x000007d5;

    public static final int MSG_KEY_RETRY = 0x000007d6;

    public static final int MSG_KEY_EXPIRED = 0x000007d9;

}
