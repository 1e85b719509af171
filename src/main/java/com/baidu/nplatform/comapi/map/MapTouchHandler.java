/*
 * Turns single-finger vertical drags into map zoom changes. A down event snapshots the zoom level,
 * the finger's y and a levels-per-pixel rate derived from the screen height. Each move during an
 * active gesture converts the y change since the previous event into a level offset and applies it
 * to the map status at once, clamped to levels 3 to 20. Up and cancel end the gesture, and an up
 * that comes under 100 ms after its down is also passed to the map controller's double-touch
 * handling.
 */
package com.baidu.nplatform.comapi.map;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.nplatform.comapi.basestruct.MapStatus2;
import com.baidu.nplatform.comapi.map.gesture.ZoomGesture;
import com.baidu.nplatform.comapi.map.gesture.base.ScaleInfo;
import com.baidu.nplatform.comapi.map.gesture.base.TouchLine;
import com.baidu.nplatform.comapi.map.gesture.base.TouchPoint;

public class MapTouchHandler {
   private MapAnimation controller;

   private float startLevel;

   private float currentLevel;

   private ScaleInfo zoomStartInfo;

   private ScaleInfo zoomInfo;

   private float lastY;

   private float levelPerPixel;

   private boolean wasTriggered = false;

   private ZoomGesture zoomGesture = new ZoomGesture();

   private boolean zoomActive = false;

   public boolean zoomEnabled = true;

   private int stateFlag = 0;

   private int minZoomLevel = 3;

   private TouchLine pendingStatus;

   private TouchPoint startPoint;

   private TouchPoint lastPoint;

   private TouchPoint downPoint;

   private long downTime;

   private long upTime;

   public MapTouchHandler(MapAnimation controller) {
      super();
      this.controller = controller;
   }

   /**
    * The whole method is skipped when the controller has no map view or status, which leaves
    * downTime and lastY from the previous gesture.
    */
   private void recordZoomStart(MotionEvent event) {
      MapView mapView = this.controller.getMapView();
      if (mapView != null) {
         MapStatus2 mapStatus2 = this.controller.getMapStatus();
         if (mapStatus2 != null) {
            this.startLevel = this.controller.getZoomLevel();
            this.currentLevel = this.startLevel;
            this.lastY = event.getY();
            double div1LnOf2 = Math.log(2.0);
            int height = ScreenUtils2.getInstance().getHeightPixels();
            if ((div1LnOf2 > 1.0E-7) || (div1LnOf2 < -1.0E-7)) {
               // For a 1920-pixel screen the rate is 20 / 1920 / 0.693, about 0.015 levels per
               // pixel; a zero height keeps the previous rate, which is 0 before any gesture, so
               // moves would not zoom.
               if (height != 0) {
                  // 在整个屏幕高度上滑动对应 20 个级别的变化
                  this.levelPerPixel = (float) (20.0F / height / div1LnOf2);
               }
            }
            this.downTime = System.currentTimeMillis();
         }
      }
   }

   /**
    * Action 0 is down, 1 is up, 2 is move and 3 is cancel; any other action returns false and the
    * event is not consumed.
    */
   public boolean onTouchEvent(MotionEvent event) {
      boolean isDiffPositionZoom = false;
      // Secondary-pointer down and up events report other action values, so they reach the default
      // branch and a second finger does not restart the gesture.
      switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE: {
         if (this.zoomActive) {
            this.onTouchMove(event);
         }
         break;
      }

      case MotionEvent.ACTION_DOWN: {
         this.controller.onTouchDown();
         if (!this.zoomActive) {
            this.zoomActive = true;
            this.recordZoomStart(event);
            this.resetTouchState(event);
         }
         break;
      }

      case MotionEvent.ACTION_UP: {
         // Taken before the controller callbacks, so their run time does not count toward the 100
         // ms quick-tap test below.
         this.upTime = System.currentTimeMillis();
         this.controller.onTouchUp(event);
         this.controller.onTouchEnd();
         if (this.zoomActive) {
            this.endGesture(event);
            this.zoomActive = false;
         }
         // 按下到抬起不足 100 毫秒时交给地图控制器处理
         if ((this.upTime - this.downTime) < 100) {
            BNMapController.getInstance().handleDoubleTouch(event);
         }
         break;
      }

      case MotionEvent.ACTION_CANCEL: {
         this.controller.onTouchEnd();
         if (this.zoomActive) {
            this.endGesture(event);
            this.zoomActive = false;
         }
         break;
      }

      default:
         return isDiffPositionZoom;
      }
      return true;
   }

   private void endGesture(MotionEvent event) {
      this.zoomGesture.end();
   }

   private void onTouchMove(MotionEvent event) {
      this.zoomByMove(event);
   }

   private void resetTouchState(MotionEvent event) {
      this.startPoint = null;
      this.lastPoint = null;
      this.downPoint = null;
   }

   private void zoomByMove(MotionEvent event) {
      this.applyZoom(event);
   }

   public void applyZoom(MotionEvent event) {
      MapStatus2 mapStatus2 = this.controller.getMapStatus();
      if (mapStatus2 != null) {
         // lastY minus the new y is positive for an upward drag, so dragging up raises the level;
         // at 0.015 levels per pixel, a 100-pixel upward move adds 1.5 levels.
         float offset = this.levelPerPixel * (this.lastY - event.getY());

         // The base level is re-read from the current status on every move and lastY advances each
         // time, so each event adds only its own delta and level changes made elsewhere are kept.
         this.startLevel = mapStatus2.level;
         float newLevel = this.startLevel + offset;
         float resultLevel = Math.max(newLevel, 3.0F);
         resultLevel = Math.min(resultLevel, 20);
         mapStatus2.level = resultLevel;
         this.startLevel = resultLevel;
         this.lastY = event.getY();
         // No animation, so the map follows the finger on every move event.
         this.controller.setMapStatus(mapStatus2, MapAnimation.AnimationType.eAnimationNone);
      }
   }

   /**
    * Sets the level to the start level plus log2 of zoomStartInfo.scale, so a scale of 4 adds 2
    * levels; zoomStartInfo must be non-null here.
    */
   private void updateZoomLevel(MapStatus2 target) {
      double div1LnOf2 = Math.log(2.0);
      if ((div1LnOf2 <= 1.0E-7) && (div1LnOf2 >= -1.0E-7)) {
         return;
      }
      target.level = this.startLevel + (float) (Math.log(this.zoomStartInfo.scale) / div1LnOf2);
      this.currentLevel = target.level;
      LogUtil2.logDebug("mytestlevel", this.currentLevel + "");

   }
}
