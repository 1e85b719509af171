package com.baidu.baidunavis.map;

import android.app.Activity;

import com.baidu.baidunavis.control.InstructionDomainController;
import com.baidu.baidunavis.control.PassTapListener;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.nplatform.comapi.basestruct.MapPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus2;
import com.baidu.nplatform.comapi.map.MapAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * The route result's layer of pass items on the navigation map, and the map as the route result
 * sees it: its level, the point under a screen position, the jam or road event in focus.
 */
public class GuideManager {
    private static GuideManager sInstance;

    private final ArrayList<InstructionDomainController> passItems = new ArrayList<InstructionDomainController>();
    private PassTapListener passTapListener;
    private int focusedJamIndex = -1;
    private int focusedJamVersion;
    private String focusedEventId;

    protected GuideManager() {
    }

    public static synchronized GuideManager getInstance() {
        if (sInstance == null) {
            sInstance = new GuideManager();
        }
        return sInstance;
    }

    public Activity getActivity() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    public synchronized void showPassLayer(List<? extends InstructionDomainController> items, PassTapListener listener) {
        passItems.clear();
        if (items != null) {
            passItems.addAll(items);
        }
        passTapListener = listener;
        updateMap();
    }

    public synchronized void clearPassLayer() {
        passItems.clear();
        passTapListener = null;
        updateMap();
    }

    public synchronized InstructionDomainController getPassItemAt(int index) {
        return index >= 0 && index < passItems.size() ? passItems.get(index) : null;
    }

    /** The item of the pass layer at index, as the map's overlay. */
    public synchronized com.baidu.baidunavis.map.InstructionDomainController getOverlayItem(int index) {
        return getPassItemAt(index);
    }

    /** A tap on the pass item at index goes to the layer's listener. */
    public void onPassItemTapped(int index) {
        PassTapListener l;
        synchronized (this) {
            l = passTapListener;
        }
        if (l != null) {
            l.onItemClick(index);
        }
    }

    private static MapAnimation map() {
        return MapAnimation.getCurrent();
    }

    public int getMapLevel() {
        MapAnimation m = map();
        return m == null ? 15 : Math.round(m.getZoomLevel());
    }

    /**
     * The map point (Mercator) under a screen position: the map's centre is at the middle of the
     * view, and one pixel spans 2^(18 - level) map units.
     */
    public MapPoint screenToMapPoint(int x, int y) {
        MapAnimation m = map();
        if (m == null || m.getMapView() == null) {
            return new MapPoint();
        }
        MapStatus2 s = m.getMapStatus();
        double unit = Math.pow(2, 18 - s.level);
        int cx = m.getMapView().getWidth() / 2;
        int cy = m.getMapView().getHeight() / 2;
        return new MapPoint((int) Math.round(s.centerPtX + (x - cx) * unit),
                (int) Math.round(s.centerPtY - (y - cy) * unit));
    }

    public synchronized void focusJam(int jamIndex, int jamVersion) {
        focusedJamIndex = jamIndex;
        focusedJamVersion = jamVersion;
        updateMap();
    }

    public synchronized void focusUgcEvent(String eventId) {
        focusedEventId = eventId;
        updateMap();
    }

    public synchronized int getFocusedJamIndex() {
        return focusedJamIndex;
    }

    public synchronized String getFocusedEventId() {
        return focusedEventId;
    }

    /** The map draws again. */
    public void updateMap() {
        MapAnimation m = map();
        if (m != null && m.getMapView() != null) {
            m.getMapView().postInvalidate();
        }
    }
}
