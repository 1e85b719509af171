package com.baidu.platform.comapi.assetconfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copying for the config and debug readers.
 */
public class StreamUtils {

    /** Copies all of in to out through the given buffer, then closes in; gives the bytes copied. */
    public static long copyStream(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        long total = 0;
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            out.flush();
        } finally {
            BaseDomainController.closeQuietly(in);
        }
        return total;
    }
}
