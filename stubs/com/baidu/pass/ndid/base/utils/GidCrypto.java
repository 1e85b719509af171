/*
 * Stand-in for the device-id SDK's storage protection of the gid/did tokens: the tokens are stored
 * as they are (an empty or null value stays as it is).
 */
package com.baidu.pass.ndid.base.utils;

import android.content.Context;

public class GidCrypto {

    public static String encrypt(Context context, String plain) {
        return plain;
    }

    public static String decrypt(Context context, String stored) {
        return stored;
    }
}
