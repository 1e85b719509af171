package com.baidu.mapframework.common.mapview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.map.MapGLSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Holds the one base map view of the process. The view is made on first use (on the main thread)
 * and handed to every page; the last centre and level are saved on background and given back to
 * a new view.
 */
public class MapViewFactory {

    private static final String TAG = "MapViewFactory";
    private static final String PREFS_NAME = "mapview_status";
    private static final String KEY_SAVED = "saved";
    private static final String KEY_CENTER_X = "center_x";
    private static final String KEY_CENTER_Y = "center_y";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_ROTATION = "rotation";
    private static final String KEY_OVERLOOKING = "overlooking";

    private static final MapViewFactory INSTANCE = new MapViewFactory();

    private volatile MapGLSurfaceView mapView;
    private volatile boolean dataEngineStarted;

    private MapViewFactory() {
    }

    public static MapViewFactory getInstance() {
        return INSTANCE;
    }

    /** The shared map view, made on first call. */
    public MapGLSurfaceView getMapView() {
        if (mapView == null) {
            synchronized (this) {
                if (mapView == null) {
                    Context context = AppContext.getCachedContext();
                    if (context == null) {
                        return null;
                    }
                    MapGLSurfaceView view = new MapGLSurfaceView(context);
                    restoreMapStatus(view);
                    mapView = view;
                }
            }
        }
        return mapView;
    }

    /** The map view if it was made already, else null; never makes one. */
    public MapGLSurfaceView getCachedMapView() {
        return mapView;
    }

    /**
     * Called once storage may be used: the map view is made on the main thread, so it is ready
     * when the map activity attaches it.
     */
    public void initDelayed() {
        installEngineResource("morepoi.dat");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getMapView();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getMapView();
                }
            });
        }
    }

    /**
     * Starts the map data engine. The render engine stand-in loads no map data, so only the start
     * is recorded.
     */
    public void startDataEngineThread() {
        if (!dataEngineStarted) {
            dataEngineStarted = true;
            LogUtil2.e(TAG, "data engine started");
        }
    }

    /**
     * The data engine puts its resource files (shipped as assets) into the output directory, where
     * the app reads them; a file already there is kept.
     */
    private static void installEngineResource(String name) {
        Context context = AppContext.getContext();
        java.io.File file = new java.io.File(
                com.baidu.platform.comapi.util.SysOSAPIv2.getInstance().getOutputDirPath(), name);
        if (context == null || file.exists()) {
            return;
        }
        try (java.io.InputStream in = context.getAssets().open(name);
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (java.io.IOException e) {
            file.delete();
            LogUtil2.e(TAG, "no engine resource " + name);
        }
    }

    /**
     * Saves the engine's tile cache. The render engine stand-in draws no tiles and keeps no cache.
     */
    public void saveMapCache() {
    }

    /** Keeps the current centre, level, rotation and overlooking for the next map view. */
    public void saveMapStatus() {
        MapGLSurfaceView view = mapView;
        if (view == null) {
            return;
        }
        MapStatus status = view.getMapStatus();
        if (status == null) {
            return;
        }
        prefs().edit()
                .putBoolean(KEY_SAVED, true)
                .putLong(KEY_CENTER_X, Double.doubleToLongBits(status.centerPtX))
                .putLong(KEY_CENTER_Y, Double.doubleToLongBits(status.centerPtY))
                .putFloat(KEY_LEVEL, status.level)
                .putInt(KEY_ROTATION, status.rotation)
                .putInt(KEY_OVERLOOKING, status.overlooking)
                .apply();
    }

    private void restoreMapStatus(MapGLSurfaceView view) {
        SharedPreferences prefs = prefs();
        if (!prefs.getBoolean(KEY_SAVED, false)) {
            return;
        }
        MapStatus status = view.getMapStatus();
        if (status == null) {
            return;
        }
        status.centerPtX = Double.longBitsToDouble(prefs.getLong(KEY_CENTER_X,
                Double.doubleToLongBits(status.centerPtX)));
        status.centerPtY = Double.longBitsToDouble(prefs.getLong(KEY_CENTER_Y,
                Double.doubleToLongBits(status.centerPtY)));
        status.level = prefs.getFloat(KEY_LEVEL, status.level);
        status.rotation = prefs.getInt(KEY_ROTATION, status.rotation);
        status.overlooking = prefs.getInt(KEY_OVERLOOKING, status.overlooking);
        view.setMapStatus(status);
    }

    private SharedPreferences prefs() {
        return AppContext.getCachedContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
