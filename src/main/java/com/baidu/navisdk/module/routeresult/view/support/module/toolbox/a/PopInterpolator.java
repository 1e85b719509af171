/*
 * Maps animation progress to a bouncing curve: 8t² climbs to about 1 by 0.3535, then three shifted
 * parabolas dip to 0.7, 0.9 and 0.95.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.a;

import android.view.animation.Interpolator;

// Piecewise parabolas that give a bouncing curve
public class PopInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (input < 0.3535) ?
                square(input) :
                ((input < 0.7408) ?
                        square(input - 0.54719f) + 0.7f :
                        ((input < 0.9644) ? square(input - 0.8526f) + 0.9f :
                                square(input - 1.0435f) + 0.95f));
    }

    /**
     * Scaling by 8 makes 0.3535² reach about 1, so each segment meets the next near 1.
     */
    private float square(float t) {
        return t * t * 8f;
    }
}
