/*
 * Holds one process-wide flag that decides whether views get side padding for an irregularly
 * shaped screen. The flag starts false and is set either directly or by asking the package manager
 * for a device system feature. applyPadding reads the flag on every call, while clearPadding
 * ignores it.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.baidu.navisdk.common.ScreenUtils2;

/**
 * 异形屏 padding 适配管理类.
 */
public class HeteromorphismPaddingManager {

    private boolean heteromorphismEnabled;

    private static HeteromorphismPaddingManager instance;

    public static HeteromorphismPaddingManager getInstance() {
        if (instance == null) {
            synchronized (HeteromorphismPaddingManager.class) {
                if (instance == null) {
                    instance = new HeteromorphismPaddingManager();
                }
            }
        }
        return instance;
    }

    public HeteromorphismPaddingManager() {
        heteromorphismEnabled = false;
    }

    public void setHeteromorphismEnabled(boolean isOpen) {
        heteromorphismEnabled = isOpen;
    }

    public boolean isHeteromorphismEnabled() {
        return heteromorphismEnabled;
    }

    public void detectHeteromorphismScreen(Context context) {
        // Overwrites any value set earlier through setHeteromorphismEnabled with the result of the
        // feature query.
        heteromorphismEnabled = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public void applyPadding(int orientation, View... views) {
        // When the flag is off, the views keep their existing padding rather than having it reset.
        if (heteromorphismEnabled) {
            int panelWidth = ScreenUtils2.getInstance().getSidePadding();
            for (View view : views) {
                if (view != null) {
                    // Landscape pads only left and right, each by the same side width, and zeroes
                    // top and bottom; any other orientation clears all four sides.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        view.setPadding(panelWidth, 0, panelWidth, 0);
                    } else {
                        view.setPadding(0, 0, 0, 0);
                    }
                }
            }
        }
    }

    public void clearPadding(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setPadding(0, 0, 0, 0);
            }
        }
    }

}
