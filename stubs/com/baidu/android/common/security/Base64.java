/*
 * Stand-in for the device SDK's common security library: Base64 as the sign-in and device-id code
 * calls it, over the JDK's decoder.
 */
package com.baidu.android.common.security;

public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
