/*
 * Caches whether the GPS and network location providers are enabled as 1 or 0, with -1 meaning
 * unknown. Each getter runs collect with SysOSAPIv2.getCachedContext() while its value is still
 * -1.
 */
package com.baidu.platform.comapi.util.sysinfo;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.platform.comapi.util.SysOSAPIv2;

public class LocationInfo
  implements InfoCollector
{
  private int gpsEnabled = -1;
  private int networkEnabled = -1;

  @Override
  public void collect(Context context)
  {
    // Any exception is swallowed and leaves the unknown values, so the getters return -1 and retry
    // on their next call.
    try
    {
      LocationManager locationManager = (LocationManager)context.getSystemService("location");
      this.gpsEnabled = (locationManager.isProviderEnabled("gps") ? 1 : 0);
      this.networkEnabled = (locationManager.isProviderEnabled("network") ? 1 : 0);
    }
    catch (Exception e)
    {
    }
  }

  public int getGpsEnabled()
  {
    if (this.gpsEnabled == -1)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.gpsEnabled;
  }

  public int getNetworkEnabled()
  {
    if (this.networkEnabled == -1)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.networkEnabled;
  }
}
