package com.baidu.platform.comapi.assetconfig;

import java.io.Closeable;
import java.io.IOException;

/**
 * Resource helpers of the asset config readers.
 */
final class BaseDomainController {

    private BaseDomainController() {
    }

    /** Closes c, ignoring null and any failure to close. */
    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // Nothing left to do with a stream that will not close.
            }
        }
    }
}
