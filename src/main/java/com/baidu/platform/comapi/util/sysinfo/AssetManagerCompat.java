/*
 * Reads files under assets/ by opening the installed APK as a zip archive. The constructor
 * resolves the APK path once; readAsset hands a single entry's stream to an AssetStreamReader, and
 * forEachAsset passes each matching entry to a ZipEntryVisitor. Each method opens and closes its
 * own ZipFile per call, so the archive and any stream from it are usable only inside the callback.
 */
package com.baidu.platform.comapi.util.sysinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.platform.comapi.util.LogUtil2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AssetManagerCompat
{
  private static final String TAG = "AssetManagerCompat";
  private String apkPath;

  public AssetManagerCompat(Context context)
  {
    this.apkPath = getApkPath(context);
  }

  public void readAsset(String path, AssetStreamReader reader)
    throws IOException
  {
    ZipFile zipFile = new ZipFile(this.apkPath);
    try
    {
      // One leading slash is stripped, so "/fonts/a.ttf" and "fonts/a.ttf" both look up
      // "assets/fonts/a.ttf".
      String entryName = "assets/" + (path.startsWith("/") ? path.substring(1) : path);
      ZipEntry zipEntry = zipFile.getEntry(entryName);
      // A missing entry is not an error: the method returns without calling the reader.
      if (zipEntry != null)
      {
        InputStream inputStream = zipFile.getInputStream(zipEntry);
        try
        {
          reader.readStream(inputStream);
        }
        finally
        {
          inputStream.close();
        }
      }
    }
    finally
    {
      zipFile.close();
    }
  }

  public void forEachAsset(String path, ZipEntryVisitor visitor)
    throws IOException
  {
    // Matching is a plain string prefix, so "img" also matches "assets/imgs/..." and an empty path
    // visits every entry under assets/.
    String prefix = "assets/" + (path.startsWith("/") ? path.substring(1) : path);

    ZipFile zipFile = new ZipFile(this.apkPath);
    Enumeration<? extends ZipEntry> entries = zipFile.entries();
    try
    {
      while (entries.hasMoreElements())
      {
        ZipEntry zipEntry = entries.nextElement();
        String name = zipEntry.getName();
        if (name.startsWith(prefix))
          visitor.visit(zipFile, zipEntry);
      }
    }
    finally
    {
      zipFile.close();
    }
  }

  private static String getApkPath(Context context)
  {
    String sourceDir;
    // Below API 8 the path comes from ApplicationInfo.sourceDir; if that lookup fails, the empty
    // path is kept and opening the archive fails later.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
      try
      {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        sourceDir = applicationInfo.sourceDir;
      }
      catch (PackageManager.NameNotFoundException e)
      {
        LogUtil2.logException(TAG, "", e);
        sourceDir = "";
      }
    else
      sourceDir = context.getPackageCodePath();
    return sourceDir;
  }

  public static abstract interface ZipEntryVisitor
  {
    public abstract void visit(ZipFile zipFile, ZipEntry zipEntry)
      throws IOException;
  }

  public static abstract interface AssetStreamReader
  {
    public abstract void readStream(InputStream inputStream)
      throws IOException;
  }
}
