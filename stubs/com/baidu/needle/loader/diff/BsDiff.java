/*
 * Stand-in for the hot-patch library's native bsdiff merge: not available on this build.
 */
package com.baidu.needle.loader.diff;

import java.io.IOException;

public class BsDiff {

    public static void applyPatch(String oldFile, String newFile, String patchFile) throws IOException {
        throw new IOException("bsdiff merge not available");
    }
}
