/*
 * Caches screen metrics from the context's DisplayMetrics and derives a density dpi and a scale
 * relative to 240 dpi. Every field starts at -1 as an unset marker. collect fills all of them, and
 * each getter runs collect with SysOSAPIv2.getCachedContext() while its own field is still -1.
 */
package com.baidu.platform.comapi.util.sysinfo;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.baidu.platform.comapi.util.SysOSAPIv2;

public class DisplayInfo
  implements InfoCollector
{
  public static final int defaultDpi = 160;
  private int widthPixels = -1;
  private int heightPixels = -1;
  /**
   * density and scale also use -1 as the unset marker, compared exactly in their getters.
   */
  private float density = -1.0F;
  private int xdpi = -1;
  private int ydpi = -1;
  private int densityDpi = -1;
  private double scale = -1.0D;

  @Override
  public void collect(Context context)
  {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    this.widthPixels = displayMetrics.widthPixels;
    this.heightPixels = displayMetrics.heightPixels;
    this.density = displayMetrics.density;
    this.xdpi = ((int)displayMetrics.xdpi);
    this.ydpi = ((int)displayMetrics.ydpi);
    double screenPixelLength;
    // From API 4 on, density is the pixel count along the diagonal divided by the diagonal's
    // length in inches. For example, 720x1280 with xdpi 300 and ydpi 320 gives 1468.6 px over
    // 4.665 in, which ceils to 315.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.CUPCAKE)
    {
      // Dots per inch along the screen diagonal
      screenPixelLength = Math.sqrt(displayMetrics.heightPixels * displayMetrics.heightPixels + displayMetrics.widthPixels * displayMetrics.widthPixels);
      double widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
      double heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
      double screenLength = Math.sqrt(widthInches * widthInches + heightInches * heightInches);
      this.densityDpi = ((int)Math.ceil(screenPixelLength / screenLength));
      // Results under 240 fall back to the system's bucketed densityDpi.
      if (this.densityDpi < 240)
        this.densityDpi = displayMetrics.densityDpi;
    }
    else
    {
      this.densityDpi = 160;
    }
    // A zero density, for example from the fallback, is replaced by 160 so that scale is not 0.
    if (this.densityDpi == 0)
      this.densityDpi = 160;
    // scale is relative to 240 dpi: 315 gives 1.3125, 480 gives 2.0, and the 160 default gives
    // about 0.667.
    this.scale = (this.densityDpi / 240.0D);
  }

  public int getWidthPixels()
  {
    if (this.widthPixels == -1)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.widthPixels;
  }

  public int getHeightPixels()
  {
    if (this.heightPixels == -1)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.heightPixels;
  }

  public float getDensity()
  {
    if (this.density == -1.0F)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.density;
  }

  public int getXdpi()
  {
    if (this.xdpi == -1)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.xdpi;
  }

  public int getYdpi()
  {
    if (this.ydpi == -1)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.ydpi;
  }

  public int getDensityDpi()
  {
    if (this.densityDpi == -1)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.densityDpi;
  }

  public double getScale()
  {
    if (this.scale == -1.0D)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.scale;
  }
}
