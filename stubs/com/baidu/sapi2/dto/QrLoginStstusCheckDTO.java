/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): argument of qrLoginStatusCheck.
 */
package com.baidu.sapi2.dto;

public class QrLoginStstusCheckDTO {
    public String channelId;
}
