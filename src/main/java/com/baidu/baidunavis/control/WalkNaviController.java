package com.baidu.baidunavis.control;

import android.os.Bundle;

import com.baidu.baidunavis.model.NavNode;
import com.baidu.baidunavis.session.NavSessionHolder;
import com.baidu.baidunavis.voice.NavLogger;
import com.baidu.mapframework.widget.MToast;

/**
 * Walking navigation for the last stretch after driving, from where the car stopped to the end.
 * The app has no walking guidance: the user is told the way is on foot from here.
 */
public class WalkNaviController {
    private static WalkNaviController sInstance;

    public static synchronized WalkNaviController getInstance() {
        if (sInstance == null) {
            sInstance = new WalkNaviController();
        }
        return sInstance;
    }

    public void startWalkNavi() {
        NavNode end = NavSessionHolder.getInstance().getEndNode();
        NavLogger.log("WalkNaviController", "startWalkNavi to " + end);
        MToast.show("请步行前往" + (end == null || end.name == null ? "目的地" : end.name));
    }
}
