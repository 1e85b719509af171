/*
 * Composite InfoCollector: collect runs every added collector in insertion order with the same
 * context, and addCollector returns this so a chain can be built in one expression; a collector
 * added twice runs twice.
 */
package com.baidu.platform.comapi.util.sysinfo;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;

public class CollectorChain
  implements InfoCollector
{
  private LinkedList<InfoCollector> collectors = new LinkedList<>();

  @Override
  public void collect(Context context)
  {
    Iterator<InfoCollector> iterator = this.collectors.iterator();
    while (iterator.hasNext())
    {
      InfoCollector collector = iterator.next();
      collector.collect(context);
    }
  }

  public CollectorChain addCollector(InfoCollector collector)
  {
    this.collectors.add(collector);
    return this;
  }
}
