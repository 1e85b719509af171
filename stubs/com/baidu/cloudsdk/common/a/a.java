/*
 * Stand-in for the cloud SDK's image loader callbacks (obfuscated names kept as the sign-in
 * screens call them): b receives the loaded bitmap, or null when loading failed.
 */
package com.baidu.cloudsdk.common.a;

import android.graphics.Bitmap;

public class a {

    public interface b {
        void onComplete(Bitmap bitmap);
    }
}
