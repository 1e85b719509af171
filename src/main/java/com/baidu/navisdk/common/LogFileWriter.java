/*
 * Keeps one lazily created instance and a static BufferedWriter that appends to a file under the
 * AppPathManager sdcard path; close flushes, closes and clears that writer.
 */
package com.baidu.navisdk.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Log 文件输出类
 */
public class LogFileWriter {

  private static BufferedWriter writer;

  private static LogFileWriter instance;

  private LogFileWriter(String path) {
  }

  /**
   * Only the first call's path reaches the constructor; later calls return the same instance
   * whatever path they pass.
   */
  public static LogFileWriter getInstance(String path) {
    if (instance == null) {
      instance = new LogFileWriter(path);
    }
    return instance;
  }

  private void openWriter(String path) {
    String sdcard = AppPathManager.getInstance().getSdcardPath();
    File file = new File(sdcard, path);
    try {
      writer = new BufferedWriter(new FileWriter(file, true));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void write(String message) {
    if (writer == null) return;
  }

  public void close() {
    try {
      if (writer != null) {
        writer.flush();
        writer.close();
        writer = null;
      }
    } catch (Exception e) {
    }
  }
}
