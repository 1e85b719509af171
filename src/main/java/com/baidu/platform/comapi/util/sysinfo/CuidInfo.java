/*
 * Keeps a CUID from CommonParam.getCUID, persisted under the key "cuid" in the private "cuid"
 * SharedPreferences so later runs reuse it. getCuid collects lazily, and refreshCuid forces a new
 * value.
 */
package com.baidu.platform.comapi.util.sysinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class CuidInfo
  implements InfoCollector
{
  private String cuid;
  private SharedPreferences preferences;

  @Override
  public void collect(Context context)
  {
    this.preferences = context.getSharedPreferences("cuid", Context.MODE_PRIVATE);
    try
    {
      if ((this.preferences != null) && (this.preferences.contains("cuid")))
        this.cuid = this.preferences.getString("cuid", "");
      // An absent or empty stored value triggers a fresh CUID, which commit() writes
      // synchronously.
      if (TextUtils.isEmpty(this.cuid))
      {
        this.cuid = CommonParam.getCUID(context);
        this.preferences.edit().putString("cuid", this.cuid).commit();
      }
      return;
    }
    catch (Exception e)
    {
      // On any failure the CUID is still generated, but it is not persisted.
      this.cuid = CommonParam.getCUID(context);
    }
  }

  public String getCuid()
  {
    if (TextUtils.isEmpty(this.cuid))
    {
      SysOSAPIv2.getInstance();
      collect(SysOSAPIv2.getCachedContext());
    }
    return this.cuid;
  }

  public void refreshCuid()
  {
    SysOSAPIv2.getInstance();
    this.cuid = CommonParam.getCUID(SysOSAPIv2.getCachedContext());
    // Persisting needs the preferences set by an earlier collect; otherwise the new value lives
    // only in memory.
    if (this.preferences != null)
      this.preferences.edit().putString("cuid", this.cuid).commit();
  }
}
