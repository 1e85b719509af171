/*
 * Contract for collectors: collect(Context) fills the object's cached fields from the context.
 */
package com.baidu.platform.comapi.util.sysinfo;

import android.content.Context;

public abstract interface InfoCollector
{
  public abstract void collect(Context context);
}
