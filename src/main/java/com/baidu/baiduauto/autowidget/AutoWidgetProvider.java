package com.baidu.baiduauto.autowidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.baidu.platform.comapi.util.NaviFlags;

/**
 * The home-screen widget. While the app runs, AutoWidgetService draws it; a widget placed or
 * updated while MapsActivity lives starts that service. init (from MapsActivity) records the
 * application context the provider works with.
 */
public class AutoWidgetProvider extends AppWidgetProvider {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        startService(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        startService(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        context.stopService(new Intent(context, AutoWidgetService.class));
    }

    /**
     * The service only runs alongside the map: not before init, nor after MapsActivity is gone.
     */
    private static void startService(Context context) {
        if (appContext == null || !NaviFlags.widgetEnabled || NaviFlags.activityDestroyed) {
            return;
        }
        context.startService(new Intent(context, AutoWidgetService.class));
    }
}
