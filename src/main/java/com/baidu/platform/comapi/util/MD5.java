/*
 * Computes MD5 digests of byte arrays, UTF-8 strings and files, and renders each 16-byte digest as
 * 32 lower-case hex characters through toHex. A null text or null data gives null rather than a
 * digest.
 */
package com.baidu.platform.comapi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex strings.
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * A new MessageDigest is made for each call, so concurrent callers share no digest state. A
     * platform without MD5 surfaces as IllegalStateException.
     */
    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, so the mask keeps only the high nibble.
            // Example: byte 0xAB (-85) shifts to -6, and -6 & 0xf is 10, giving 'a'; the low
            // nibble 0xb gives 'b', so the pair is "ab".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static String getMD5String(byte[] data) {
        if (data == null) {
            return null;
        }
        return toHex(digest().digest(data));
    }

    public static String getMD5String(String text) {
        if (text == null) {
            return null;
        }
        return getMD5String(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The middle 16 hex digits of the 32-digit digest.
     */
    public static String getMD5String16(String text) {
        String md5 = getMD5String(text);
        // Characters 8 to 23 of the 32-character hex digest, which are digest bytes 4 through 11.
        return md5 == null ? null : md5.substring(8, 24);
    }

    /**
     * Digest of a request's parameter string, used as its "sign".
     */
    public static String getSignMD5String(String text) {
        return getMD5String(text);
    }

    /**
     * Digest of a web page's query string, used to check the page's own signature.
     */
    public static String getWebSignMD5String(String text) {
        return getMD5String(text);
    }

    public static String getFileMD5String(File file) throws IOException {
        if (file == null || !file.isFile()) {
            return null;
        }
        // The file is read in 8 KB chunks, so a large file is hashed without loading it whole. The
        // stream is closed in finally even when reading throws, and a failure on close is ignored.
        MessageDigest md = digest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
