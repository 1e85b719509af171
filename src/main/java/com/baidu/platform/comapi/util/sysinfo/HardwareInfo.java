/*
 * Returns the Hardware field from /proc/cpuinfo, cached in a static string after the first call.
 * The value is the trimmed text after the first ':' on the first line containing "Hardware"; for
 * example, "Hardware\t: XYZ" gives "XYZ".
 */
package com.baidu.platform.comapi.util.sysinfo;

import com.baidu.mapframework.commonlib.utils.IOUitls;

import java.io.BufferedReader;
import java.io.FileReader;

public class HardwareInfo
{
  static String hardware = "";

  public static String getHardware()
  {
    if (!hardware.isEmpty())
      return hardware;
    FileReader fileReader = null;
    BufferedReader bufferedReader = null;
    try
    {
      fileReader = new FileReader("/proc/cpuinfo");
      bufferedReader = new BufferedReader(fileReader);
      while (true)
      {
        String line = bufferedReader.readLine();
        if (line == null)
          break;
        if (line.contains("Hardware"))
        {
          hardware = line.split(":")[1].trim();
          return hardware;
        }
      }
      // If no such line exists, or any read or parse error occurs (such as a line without ':'),
      // "INVALID" is stored. That value is non-empty, so it is cached and never retried.
      hardware = "INVALID";
    }
    catch (Exception e)
    {
      hardware = "INVALID";
      return hardware;
    }
    finally
    {
      IOUitls.closeQuietly(fileReader);
      IOUitls.closeQuietly(bufferedReader);
    }
    return hardware;
  }
}
