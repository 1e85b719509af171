/*
 * An Activity subclass that adds nothing, so subclasses get plain Activity behaviour.
 */
package com.baidu.BaiduMap.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
