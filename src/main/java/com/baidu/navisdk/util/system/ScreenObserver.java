/*
 * Reports whether the screen is on by looking up PowerManager.isScreenOn once through reflection
 * in the constructor and invoking it on each isScreenOn call.
 */
package com.baidu.navisdk.util.system;

import android.content.Context;
import android.os.PowerManager;

import com.baidu.navisdk.common.LogUtil2;

import java.lang.reflect.Method;

/**
 * 通过 Java 反射调用 PowerManager.isScreenOn 获取屏幕状态
 *
 */
public class ScreenObserver {
  private static final String LOG_TAG = "ScreenObserver";
  private Method isScreenOnMethod = null;
  private PowerManager powerManager = null;

  public ScreenObserver(Context context) {
    try {
      isScreenOnMethod = PowerManager.class.getMethod("isScreenOn");
      powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    } catch (NoSuchMethodException e) {
      LogUtil2.logDebug(LOG_TAG, "No such method " + e);
    }

  }

  public boolean isScreenOn() {
    // Stays false when the method was not found or the invoke throws, so failure reads as screen
    // off.
    boolean result = false;
    if (isScreenOnMethod != null) {
      try {
        result = (Boolean) isScreenOnMethod.invoke(powerManager);
      } catch (Exception e) {
      }
    }
    return result;
  }

}
