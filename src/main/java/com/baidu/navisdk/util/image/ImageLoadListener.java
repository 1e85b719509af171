/*
 * Callback for a failed image load. BNImageLoader passes it the url, the view, the exception and
 * 0.
 */
package com.baidu.navisdk.util.image;

import android.widget.ImageView;

public interface ImageLoadListener {
    void onLoadingFailed(String arg0, ImageView arg1, Object arg2, int arg3);
}
