/*
 * Routes network-result Messages to one ResultListener, picking a callback from the code in what,
 * the result kind in arg1 and the status in arg2. Only what values of 2000 and the four
 * MessageCodes constants are handled, and only arg1 values 501, 502 and 502502; any other message
 * is dropped. The listener is set and cleared through setListener and clearListener, and every
 * branch checks it for null, so messages that arrive with no listener are ignored.
 */
package com.baidu.platform.comapi.network;

import android.os.Message;

class MessageDispatcher {

    private ResultListener listener = null;

    void setListener(ResultListener listener) {
        this.listener = listener;
    }

    void clearListener() {
        this.listener = null;
    }

    public void dispatchMessage(Message msg) {
        switch ( msg.what ) {
            case 2000:
            case MessageCodes.MSG_KEY_INIT:
            case MessageCodes.MSG_KEY_RESULT:
            case MessageCodes.MSG_KEY_RETRY:
            case MessageCodes.MSG_KEY_EXPIRED:
            {
                // 处理network返回状态
                switch ( msg.arg1 ) {
                    // Result kind 501: code 2000 reports arg2 as a plain status, and the other
                    // codes pass their own code and arg2 as an event.
                    case 501:
                        if (listener != null) {
                            if (msg.what == 2000) {
                                listener.onStatus(msg.arg2);
                            } else {
                                listener.onEvent(msg.what, msg.arg2);
                            }
                        }
                        break;

                    case 502:
                        if ( listener != null ) {
                            // Unknown and limit statuses go out as detailed, with the status in
                            // the second slot and 0 as detail; for example, arg2 0x100 with what
                            // 2005 (MSG_KEY_RESULT) gives onDetailedStatus(2005, 256, 0).
                            if ( (msg.arg2 == StatusCode.STATUS_UNKNOWN) || (msg.arg2 == StatusCode.STATUS_LIMIT) ) {
                                listener.onDetailedStatus( msg.what, msg.arg2, 0 );
                            } else if ( msg.arg2 == StatusCode.STATUS_TIMEOUT && msg.what == 2000 ) {
                                listener.onDetailedStatus( msg.what, msg.arg2, 0 );
                            }
                            else if (msg.what == 2000) {
                                listener.onStatus(msg.arg2);
                            }
                            else if (msg.arg2 == StatusCode.STATUS_FORBIDDEN) {
                                listener.onStatus(msg.arg2);
                            } else {
                                // Any other status lands in the third slot with 0 as status: a
                                // timeout (4) on code 2005 skips the timeout branch, which needs
                                // 2000, and gives onDetailedStatus(2005, 0, 4).
                                listener.onDetailedStatus( msg.what, 0, msg.arg2 );
                            }
                        }
                        break;

                    // Only code 2004, which is MSG_KEY_INIT, gets auth-specific handling: 803 goes
                    // out as a detailed status, and 801 and 802 go out through onNotify.
                    case 502502:
                        if ( listener != null ) {
                            if ( (msg.arg2 == StatusCode.STATUS_UNKNOWN) || (msg.arg2 == StatusCode.STATUS_LIMIT) ) {
                                listener.onDetailedStatus( msg.what, msg.arg2, 0 );
                            }
                            else if ( msg.arg2 == StatusCode.STATUS_AUTH_803 && msg.what == 2004 ) {
                                listener.onDetailedStatus( msg.what, msg.arg2, 0 );
                            }
                            else if ( msg.arg2 == StatusCode.STATUS_AUTH_802 && msg.what == 2004 ) {
                                listener.onNotify( msg.what, msg.arg2 );
                            }
                            else if ( msg.arg2 == StatusCode.STATUS_AUTH_801 && msg.what == 2004 ) {
                                listener.onNotify( msg.what, msg.arg2 );
                            }
                            else if ( msg.arg2 == StatusCode.STATUS_FORBIDDEN || msg.arg2 == StatusCode.STATUS_AUTH_802)
                                listener.onStatus(msg.arg2);
                            else {
                                // Reached for statuses other than unknown, limit, forbidden and
                                // 802, including 801 and 803 on codes other than 2004.
                                listener.onDetailedStatus( msg.what, 0, msg.arg2 );
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
            // The case block above has no break of its own and falls through to here, which only
            // leaves the switch.
            default:
                break;
        }
    }

}
