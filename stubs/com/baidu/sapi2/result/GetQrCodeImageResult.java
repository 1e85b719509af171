/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): a QR-code login image and the channel to poll.
 */
package com.baidu.sapi2.result;

public class GetQrCodeImageResult extends SapiResult {
    public String imageUrl;
    public String channelId;
}
