/*
 * Stand-in for the map render engine's Java front (com.baidu.platform.comapi.map). The engine is not
 * rebuilt: the map view draws a plain background, overlays keep what they are given and are shown
 * by nobody; status, zoom and projection are kept and computed in Java.
 */
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.dataengine.MapDataEngine;
import com.baidu.platform.comapi.map.event.MapMoveEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.MapScaleUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The base map view. The GL renderer is a stand-in: the view makes no GL context and draws a
 * plain background. It keeps the map status (centre, level, rotation, overlooking), the overlays
 * (the engine's inner overlays are made with the view) and the layer switches; a drag moves the
 * centre (posting a MapMoveEvent), and taps go to the gesture listeners and to the controller's map view listener.
 */
public class MapGLSurfaceView extends View {

    private static final int BACKGROUND = 0xFFF2EFE9;

    private final MapController controller;
    private final Projection projection;
    private final MapStatus status = new MapStatus();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final List<GestureDetector.SimpleOnGestureListener> gestureListeners =
            new ArrayList<GestureDetector.SimpleOnGestureListener>();
    private final GestureDetector gestureDetector;
    private ExecutorService singleThreadPool;
    private boolean traffic;
    private boolean satellite;
    private boolean predictTraffic;
    private boolean foreground = true;

    public MapGLSurfaceView(Context context) {
        this(context, null);
    }

    public MapGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new MapController(this);
        projection = new Projection(this);
        overlays.add(new PoiOverlay());
        overlays.add(new PoiDynamicMapOverlay());
        overlays.add(new BMBarDynamicMapOverlay());
        overlays.add(new PoiBkgOverlay());
        overlays.add(new PoiChildItemOverlay());
        overlays.add(new BusLineOverlay());
        overlays.add(new CityAreaOverlay());
        overlays.add(new LocationOverlay());
        overlays.add(new MyMapOverlay());
        for (Overlay overlay : overlays) {
            ((InnerOverlay) overlay).setBaseMap(controller.getBaseMap());
            ((InnerOverlay) overlay).addedToMapView();
        }
        gestureDetector = new GestureDetector(context, new Gestures(), new Handler(Looper.getMainLooper()));
        setClickable(true);
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    /** A copy of the current status, with the bound of what the view shows. */
    public MapStatus getMapStatus() {
        MapStatus copy = status.clone();
        double scale = Math.pow(2, 18 - status.level);
        double halfW = getWidth() / 2.0 * scale;
        double halfH = getHeight() / 2.0 * scale;
        copy.geoRound.left = (long) (status.centerPtX - halfW);
        copy.geoRound.right = (long) (status.centerPtX + halfW);
        copy.geoRound.bottom = (long) (status.centerPtY - halfH);
        copy.geoRound.top = (long) (status.centerPtY + halfH);
        copy.winRound.left = 0;
        copy.winRound.top = 0;
        copy.winRound.right = getWidth();
        copy.winRound.bottom = getHeight();
        return copy;
    }

    public void setMapStatus(MapStatus newStatus) {
        if (newStatus == null) {
            return;
        }
        status.centerPtX = newStatus.centerPtX;
        status.centerPtY = newStatus.centerPtY;
        status.level = clampLevel(newStatus.level);
        status.rotation = newStatus.rotation;
        status.overlooking = newStatus.overlooking;
        status.xOffset = newStatus.xOffset;
        status.yOffset = newStatus.yOffset;
        invalidate();
    }

    /** Goes to the status at once: this renderer has no animation. */
    public void animateTo(MapStatus newStatus, int durationMs) {
        setMapStatus(newStatus);
    }

    public void animateTo(GeoPoint point, int durationMs) {
        if (point != null) {
            status.centerPtX = point.getLongitude();
            status.centerPtY = point.getLatitude();
            invalidate();
        }
    }

    public float getZoomLevel() {
        return status.level;
    }

    public void setZoomLevel(float level) {
        status.level = clampLevel(level);
        invalidate();
    }

    public void setZoomLevel(int level) {
        setZoomLevel((float) level);
    }

    private static float clampLevel(float level) {
        return Math.max(MapScaleUtil.MIN_SCALE, Math.min(MapScaleUtil.MAX_SCALE, level));
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /** The first overlay of exactly the given class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Overlay> T getOverlay(Class<T> cls) {
        synchronized (overlays) {
            for (Overlay overlay : overlays) {
                if (overlay.getClass() == cls) {
                    return (T) overlay;
                }
            }
        }
        return null;
    }

    public boolean addOverlay(Overlay overlay) {
        if (overlay == null) {
            return false;
        }
        synchronized (overlays) {
            if (overlays.contains(overlay)) {
                return false;
            }
            if (overlay instanceof InnerOverlay) {
                ((InnerOverlay) overlay).setBaseMap(controller.getBaseMap());
                ((InnerOverlay) overlay).addedToMapView();
            }
            overlays.add(overlay);
        }
        invalidate();
        return true;
    }

    public boolean removeOverlay(Overlay overlay) {
        boolean removed;
        synchronized (overlays) {
            removed = overlays.remove(overlay);
        }
        invalidate();
        return removed;
    }

    public void refresh(Overlay overlay) {
        invalidate();
    }

    public void addSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureListeners.remove(listener);
    }

    /** One worker thread for map work off the main thread, made on first use. */
    public synchronized ExecutorService getSingleThreadPool() {
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        return singleThreadPool;
    }

    public boolean isTraffic() {
        return traffic;
    }

    /** Switches the traffic layer; the stand-in data engine reports it loaded when switched on. */
    public void setTraffic(boolean traffic) {
        this.traffic = traffic;
        if (traffic) {
            MapDataEngine.getInstance().notifyResult(MapDataEngine.TYPE_TRAFFIC, 0);
        }
        invalidate();
    }

    public boolean isSatellite() {
        return satellite;
    }

    public void setSatellite(boolean satellite) {
        this.satellite = satellite;
        invalidate();
    }

    public boolean isPredictTraffic() {
        return predictTraffic;
    }

    /** Sets the time of the predicted traffic; all zero goes back to live traffic. */
    public void setItsPreTime(int weekday, int hour, int minute) {
        predictTraffic = weekday != 0 || hour != 0 || minute != 0;
        invalidate();
    }

    public void onResume() {
        foreground = true;
        invalidate();
    }

    public void onPause() {
    }

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }

    /** Lets go of what the view holds when a widget closes it. */
    public void onDestroyforWidget() {
        synchronized (this) {
            if (singleThreadPool != null) {
                singleThreadPool.shutdown();
                singleThreadPool = null;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        for (GestureDetector.SimpleOnGestureListener listener
                : new ArrayList<GestureDetector.SimpleOnGestureListener>(gestureListeners)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                listener.onDown(event);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {

        private boolean moving;

        @Override
        public boolean onDown(MotionEvent e) {
            moving = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            double scale = Math.pow(2, 18 - status.level);
            status.centerPtX += dx * scale;
            status.centerPtY -= dy * scale;
            controller.setMovedMap(true);
            if (!moving) {
                moving = true;
                controller.getGestureMonitor().record("move");
                BMEventBus.getInstance().post(new MapMoveEvent());
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            setZoomLevel(status.level + 1);
            controller.getGestureMonitor().record("zoomin");
            for (GestureDetector.SimpleOnGestureListener listener
                    : new ArrayList<GestureDetector.SimpleOnGestureListener>(gestureListeners)) {
                listener.onDoubleTap(e);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (GestureDetector.SimpleOnGestureListener listener
                    : new ArrayList<GestureDetector.SimpleOnGestureListener>(gestureListeners)) {
                listener.onSingleTapConfirmed(e);
            }
            BaseMapViewListener mapViewListener = controller.getMapViewListener();
            if (mapViewListener != null) {
                mapViewListener.onClickedBackground((int) e.getX(), (int) e.getY());
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            for (GestureDetector.SimpleOnGestureListener listener
                    : new ArrayList<GestureDetector.SimpleOnGestureListener>(gestureListeners)) {
                listener.onLongPress(e);
            }
            BaseMapViewListener mapViewListener = controller.getMapViewListener();
            if (mapViewListener != null) {
                mapViewListener.onMapLongPress(projection.fromPixels((int) e.getX(), (int) e.getY()));
            }
        }
    }
}
