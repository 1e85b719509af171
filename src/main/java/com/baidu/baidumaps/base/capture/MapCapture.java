package com.baidu.baidumaps.base.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.util.UiThreadUtil;

/**
 * Takes a picture of the base map for the home-screen widget. capture draws the map view on the UI
 * thread, scaled to the size asked for, and hands the pixels to the callback in a Bundle:
 * unImageWidth, unImageHeight and pbtImageData (ARGB ints, row by row).
 */
public class MapCapture {

    public interface MapCaptureCallback {
        void onCaptured(String imgPath, boolean isCapOk);

        void onCaptured(Bundle bundle, boolean isCapOk);
    }

    private volatile MapCaptureCallback callback;

    public void setCallback(MapCaptureCallback callback) {
        this.callback = callback;
    }

    public void capture(final int width, final int height) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MapCaptureCallback cb = callback;
                if (cb == null) {
                    return;
                }
                Bundle bundle = draw(width, height);
                cb.onCaptured(bundle, bundle != null);
            }
        });
    }

    public void release() {
        callback = null;
    }

    private Bundle draw(int width, int height) {
        View mapView = MapViewFactory.getInstance().getMapView();
        if (mapView == null || width < 1 || height < 1 || mapView.getWidth() < 1 || mapView.getHeight() < 1) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(width / (float) mapView.getWidth(), height / (float) mapView.getHeight());
        mapView.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        Bundle bundle = new Bundle();
        bundle.putInt("unImageWidth", width);
        bundle.putInt("unImageHeight", height);
        bundle.putIntArray("pbtImageData", pixels);
        return bundle;
    }
}
