/*
 * Stand-in for the hot-patch library's patch signature check: this build trusts no patch
 * signature, so every patch fails the check.
 */
package com.baidu.needle.loader.util;

public class SignatureVerifier {

    public static boolean verify(String apkPath) {
        return false;
    }
}
