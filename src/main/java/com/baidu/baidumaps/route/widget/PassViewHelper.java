package com.baidu.baidumaps.route.widget;

import android.os.Bundle;
import android.view.View;

/** The click area of a pass view drawn into a map item: the whole view, in its own pixels. */
final class PassViewHelper {
    private PassViewHelper() {
    }

    static Bundle area(int left, int top, int right, int bottom) {
        Bundle b = new Bundle();
        b.putInt("l", left);
        b.putInt("t", top);
        b.putInt("r", right);
        b.putInt("b", bottom);
        return b;
    }

    static Bundle whole(View v) {
        return area(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
