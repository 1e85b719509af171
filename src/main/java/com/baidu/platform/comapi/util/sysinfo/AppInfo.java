/*
 * Reads the app's own version name, version code and first signing certificate from PackageManager
 * and caches them in fields. collect fills all three, and each getter calls collect lazily with
 * SysOSAPIv2.getCachedContext() while its field still holds its unset value: an empty name, code 0
 * or a null signature.
 */
package com.baidu.platform.comapi.util.sysinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.platform.comapi.util.SysOSAPIv2;

public class AppInfo
  implements InfoCollector
{
  private String versionName;
  private byte[] signature;
  private int versionCode;

  @Override
  public void collect(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    try
    {
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      this.versionName = packageInfo.versionName;
      this.versionCode = packageInfo.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // The fallback values are non-empty and non-zero, so after a failed lookup the getters stop
      // re-running collect.
      this.versionName = "1.0.0";
      this.versionCode = 1;
    }
    try
    {
      // 64: PackageManager.GET_SIGNATURES
      PackageInfo signedPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 64);
      this.signature = signedPackageInfo.signatures[0].toByteArray();
      return;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // An empty array, not null, marks a failed lookup, so getSignature returns it without
      // retrying.
      this.signature = new byte[0];
    }
  }

  public String getVersionName()
  {
    if (TextUtils.isEmpty(this.versionName))
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.versionName;
  }

  public int getVersionCode()
  {
    if (this.versionCode == 0)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.versionCode;
  }

  public byte[] getSignature()
  {
    if (this.signature == null)
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.signature;
  }
}
