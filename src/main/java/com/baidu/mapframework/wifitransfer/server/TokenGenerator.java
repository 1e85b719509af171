/*
 * Derives time-bucketed MD5 tokens for the handshake. `currentToken` hashes the start of the next
 * `TOKEN_WINDOW_MS` bucket. `isValidToken` compares against hashes of the current and next
 * `VERIFY_WINDOW_MS` bucket starts. Both use `encodeTime`, so tokens match only when both sides
 * hash the same number.
 */
package com.baidu.mapframework.wifitransfer.server;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.MD5;

public class TokenGenerator {
    private static final long TOKEN_WINDOW_MS = 4316312;
    private static final long VERIFY_WINDOW_MS = 3897894;

    public static String currentToken() {
        long now = System.currentTimeMillis();
        long yu = now % TOKEN_WINDOW_MS;
        // Rounds past `now`. With a window of 10 and `now = 23`, `yu` is 3 and `value` is 30; at
        // `now = 20` it is still 30, not 20.
        long value = ((now - yu) + TOKEN_WINDOW_MS) / 1;
        return encodeTime(value);
    }

    // accepts the token of the current or the next verify window
    public static boolean isValidToken(String token) {
        long now = System.currentTimeMillis();
        long yu = now % VERIFY_WINDOW_MS;
        long value1 = (now - yu) / 1;
        long value2 = ((now - yu) + VERIFY_WINDOW_MS) / 1;
        String token1 = encodeTime(value1);
        String token2 = encodeTime(value2);
        return TextUtils.equals(token2, token) || TextUtils.equals(token1, token);
    }

    // inserts '=' after every third and '&' after every sixth digit, except near the end, then hashes
    private static String encodeTime(long time) {
        // The value 1234567890123 becomes the text 123=456&789=0123. No separator is added once
        // three or fewer digits remain.
        StringBuilder content = new StringBuilder();
        char[] source = String.valueOf(time).toCharArray();
        for (int i = 0; i < source.length; i++) {
            content.append(source[i]);
            int count = i + 1;
            if (source.length - count > 3) {
                if (count % 6 == 0) {
                    content.append('&');
                } else if (count % 3 == 0) {
                    content.append('=');
                }
            }
        }
        String md5 = MD5.getSignMD5String(content.toString());
        return md5;
    }
}
