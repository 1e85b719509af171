package com.baidu.baidumaps.route.recommend;

/** Whether the next car result asks for route recommendations. */
public class RecommendManager {
    private static RecommendManager sInstance;

    public boolean needRecommend = true;

    public static synchronized RecommendManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecommendManager();
        }
        return sInstance;
    }
}
