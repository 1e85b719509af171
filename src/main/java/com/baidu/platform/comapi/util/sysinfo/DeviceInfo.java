/*
 * Caches device facts from android.os.Build and the VM version; collect fills them, and each
 * getter re-collects lazily through SysOSAPIv2.getCachedContext() while its field is still unset.
 * The device id is handled separately: collect never sets it, and getDeviceId fetches it from
 * DeviceId before also running collect.
 */
package com.baidu.platform.comapi.util.sysinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class DeviceInfo
  implements InfoCollector
{
  private String brand;
  private String deviceId;
  private String model;
  private String systemVersion;
  private String vmFlag;

  @Override
  public void collect(Context context)
  {
    this.model = Build.MODEL;
    // Holds the API level; for example, SDK_INT 28 gives "Android28".
    this.systemVersion = ("Android" + Build.VERSION.SDK_INT);
    this.brand = (Build.BRAND != null ? Build.BRAND : "");
    String vmVersion = System.getProperty("java.vm.version");
    // vmFlag is "1" when java.vm.version starts with "2" (for example "2.1.0"), otherwise "0",
    // including when the property is missing.
    if ((vmVersion != null) && (vmVersion.startsWith("2")))
      this.vmFlag = "1";
    else
      this.vmFlag = "0";
  }

  public String getBrand()
  {
    // Only null triggers collection here, since collect maps a missing brand to an empty string.
    if (this.brand == null)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.brand;
  }

  public String getModel()
  {
    if (TextUtils.isEmpty(this.model))
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.model;
  }

  public String getSystemVersion()
  {
    if (TextUtils.isEmpty(this.systemVersion))
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.systemVersion;
  }

  public String getDeviceId()
  {
    if (TextUtils.isEmpty(this.deviceId))
    {
      SysOSAPIv2.getInstance();
      this.deviceId = DeviceId.getDeviceID(SysOSAPIv2.getCachedContext());
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.deviceId;
  }

  public String getVmFlag()
  {
    if (TextUtils.isEmpty(this.vmFlag))
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.vmFlag;
  }
}
