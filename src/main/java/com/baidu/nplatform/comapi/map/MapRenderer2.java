/*
 * GLSurfaceView renderer that drives native map drawing through JNIBaseMap. Surface creation
 * initializes native GL and stores the GL version and renderer. A surface change resizes native
 * rendering and, outside route guidance mode 2 and an active navigation result, fits the map view
 * rectangle to the new size. Each frame draws natively, keeps requesting frames while the native
 * side reports more work, may record the frame, and reports the first frame through the callback.
 */
package com.baidu.nplatform.comapi.map;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.RouteGuideParams;
import com.baidu.navisdk.jni.nativeif.JNIBaseMap;
import com.baidu.navisdk.naviresult.NaviResultModel;
import com.baidu.navisdk.common.AppPathManager;
import com.baidu.navisdk.util.record.FrameRecorder;
import com.baidu.navisdk.util.record.RecordConfig;
import com.baidu.nplatform.comapi.basestruct.MapStatus2;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapRenderer2 implements GLSurfaceView.Renderer {

    /**
     * Static, so all instances share it; onDrawFrame pushes this size to the native resize while
     * resizeCount is at most 1.
     */
    public static int viewWidth;
    public static int viewHeight;
    /**
     * Starting from 0, frames see counts 0 and 1 and resize twice, after which the check fails
     * unless something resets this public counter.
     */
    public static int resizeCount = 0;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Weak so the renderer does not keep the view alive; once the view is collected, draw results
     * no longer change the render mode.
     */
    private final WeakReference<GLSurfaceView> viewRef;
    private FrameCallback frameCallback = null;
    private int frameCount = 0;

    public MapRenderer2(WeakReference<GLSurfaceView> glViewRef) {
        viewRef = glViewRef;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        BNMapController.getInstance().ResetImageRes();
        JNIBaseMap.GLInit();
        String ver = gl10.glGetString(GL10.GL_VERSION);
        String paramString1 = gl10.glGetString(GL10.GL_RENDERER);
        // GL 版本或渲染器变化时重新记录
        boolean flag = AppPathManager.getInstance().getGLVersion() == null ||
                !AppPathManager.getInstance().getGLVersion().equals(ver) ||
                AppPathManager.getInstance().getGLRenderer() == null ||
                !AppPathManager.getInstance().getGLRenderer().equals(paramString1);
        // Stored GL info is rewritten only when it differs from the saved values, so repeated
        // surface creations on the same device leave it untouched.
        if (flag) {
            AppPathManager.getInstance().setGLInfo(ver, paramString1);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        JNIBaseMap.GLResize(width, height, 0, 0, 0);
		BNMapController mapController = BNMapController.getInstance();
		if ((RouteGuideParams.getRouteGuideMode() != 2)
				&& !NaviResultModel.getInstance().isActive()) {
			MapStatus2 st = mapController.getMapStatus(false);
			if (st != null) {
				// 按新的尺寸更新地图显示区域
				st.viewRect.left = 0;
				st.viewRect.top = 0;
				st.viewRect.bottom = height;
				st.viewRect.right = width;
				st.level = -1;
				mapController.setMapStatus(st, MapAnimation.AnimationType.eAnimationNone);
			}
		}

        // The viewport and surface size are kept only for recording, where recordFrame reads these
        // dimensions.
        if (RecordConfig.enabled) {
            GLES20.glViewport(0, 0, width, height);
            surfaceWidth = width;
            surfaceHeight = height;
        }
    }

    public void setFrameCallback(FrameCallback callback) {
        frameCallback = callback;
    }

    public void resetFrameCount() {
        frameCount = 0;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Incremented before the callback check, so the count is 1 on the first frame after
        // construction or resetFrameCount, and the callback fires only then.
        frameCount++;
        if (resizeCount <= 1) {
            JNIBaseMap.GLResize(viewWidth, viewHeight, 0, 0, 0);
            resizeCount++;
        }

        JNIBaseMap.UpdateNeedRender(true);
        int ret = JNIBaseMap.GLDraw();
        GLSurfaceView view = viewRef.get();
        if (view != null) {
            // A native result of 1 requests another frame at once; any other result drops to
            // render-on-demand, so the loop stops until the view is marked dirty again.
            if (ret == 1) {
                view.requestRender();
            } else if (view.getRenderMode() != GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
                view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            }
        }

        try {
            if (RecordConfig.enabled && (RecordConfig.recording)) {
                FrameRecorder.getInstance().recordFrame(surfaceWidth, surfaceHeight, 1);
            }
        } catch (Exception e) {
            // A recording failure turns recording off, so later frames skip recording instead of
            // failing again.
            RecordConfig.setEnabled(false);
            e.printStackTrace();
        }

        if (frameCallback != null && frameCount == 1) {
            frameCallback.onFirstFrame();
        }

    }

    public interface FrameCallback {
        void onFirstFrame();
    }
}
