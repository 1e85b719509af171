package com.baidu.needle.loader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.needle.loader.util.PatchUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class NeedleApplication extends Application {

    /**
     * Delegate application built by reflection; written once in attachBaseContext and used as the
     * target of every forwarded call.
     */
    public static Object instance;
    private static Class delegateClass;
    private String appClassName;
    private String flavor;
    private String loaderClassName;

    public NeedleApplication(String appClsName, String flavor) {
        this.appClassName = appClsName;
        this.flavor = flavor;
        this.loaderClassName = "com.baidu.needle.loader.NeedleLoader";
    }

    @Override
    public void attachBaseContext(Context base) {
       super.attachBaseContext(base);
	   long time = System.currentTimeMillis();
       Intent loaderResultIntent = new Intent();

       // 加载补丁
       HashMap<String, String> hotfixSoMap = new HashMap<String, String>();
       try {
           // 通过反射调用NeedleLoader.tryLoad
           Class<?> dexCls = Class.forName(loaderClassName, false, getClassLoader());
           Method method = dexCls.getMethod("tryLoad",
                   new Class[] { Application.class, Intent.class, HashMap.class, String.class });
           // Static method, hence the null receiver; the loader writes its results into
           // loaderResultIntent and hotfixSoMap.
           method.invoke(null, this, loaderResultIntent, hotfixSoMap,
                   flavor);
       } catch (Exception e) {
           Log.d("Needle", "tryLoad failed");
           e.printStackTrace();
       }
       // Measured from the start of attachBaseContext, so it covers the loader call and its
       // reflection.
       long needleCostTime = System.currentTimeMillis() - time;
       loaderResultIntent.putExtra("needle_load_time", needleCostTime);

       // 注册补丁崩溃处理
       List<Thread.UncaughtExceptionHandler> crashHandlers = new LinkedList<Thread.UncaughtExceptionHandler>();
       // The previous default handler is passed on, and time is the start stamp the handler uses
       // to judge how soon after launch a crash happens.
       Thread.setDefaultUncaughtExceptionHandler(new PatchCrashHandler(this, crashHandlers,
               Thread.getDefaultUncaughtExceptionHandler(), PatchUtils.getPatchVersion(getClassLoader()), time));

       try {
           delegateClass = Class.forName(appClassName, false, getClassLoader());
           // Unlike the loader step, failure here is fatal: the class must expose this exact
           // four-argument constructor and attachBaseContext(Context).
           instance = delegateClass.getConstructor(Application.class, Intent.class, HashMap.class, List.class)
                   .newInstance(this, loaderResultIntent, hotfixSoMap, crashHandlers);
           delegateClass.getMethod("attachBaseContext", Context.class)
                   .invoke(instance, base);
       } catch (Exception e) {
           e.printStackTrace();
           throw new RuntimeException("create delegate application " + appClassName + " failed", e);
       }
   }
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // The method is looked up by name on every call; errors are only printed, so a missing
            // method is skipped without stopping the app.
            delegateClass.getMethod("onCreate").invoke(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            delegateClass.getMethod("onLowMemory").invoke(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            delegateClass.getMethod("onTrimMemory", int.class).invoke(instance, level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
