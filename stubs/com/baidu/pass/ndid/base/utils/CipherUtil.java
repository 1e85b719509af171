/*
 * Stand-in for the device-id SDK's cipher helper over javax.crypto (AES with the given
 * transformation).
 */
package com.baidu.pass.ndid.base.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    private final String transformation;

    public CipherUtil(String transformation) {
        this.transformation = transformation;
    }

    public byte[] decrypt(byte[] data, String iv, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher.doFinal(data);
    }
}
