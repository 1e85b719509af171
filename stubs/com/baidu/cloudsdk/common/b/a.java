/*
 * Stand-in for the cloud SDK's file helpers (obfuscated names kept as the sign-in screens call
 * them): e(url) gives the local cache path an image from that URL is kept under.
 */
package com.baidu.cloudsdk.common.b;

import java.io.File;

public class a {

    public static String e(String url) {
        String name = url == null ? "0" : Integer.toHexString(url.hashCode());
        return new File(System.getProperty("java.io.tmpdir", "/tmp"), "cloudsdk_" + name).getAbsolutePath();
    }
}
