package com.baidu.platform.comapi.util;

import android.util.Base64;

/**
 * Turns binary data (such as protobuf bytes) into a string that can be stored or passed in a
 * Bundle, and back.
 */
public class ByteArrayEncoder {

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
