/*
 * An Api request that can pick its target class from its request type number. Constructors taking
 * only a type, with optional parameters and thread flag, send their request to a class derived
 * from the type. Constructors that take a class keep that class unchanged. The type, parameters
 * and thread flag all go to the base Api.
 */
package com.baidu.navisdk.module.routeresult.logic.page.api;

import com.baidu.navisdk.module.routeresult.framework.api.Api;
import com.baidu.navisdk.module.routeresult.framework.api.ApiParam;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicController;

/**
 * 页面情景请求api，按请求类型将请求分发到对应模块
 */
public class PageApi extends Api {
    private static final int BASE_TYPE = ApiTypes.TypeZero.NORMAL;

    /**
     * Equals 0x00010000 (65536), the width of one request type group.
     */
    private static final int GROUP_SIZE = ApiTypes.TypeOne.value;

    public PageApi(int apiType) {
        this(null, apiType, null, false);
        // Runs after the super constructor, so the clazz and apiType fields inherited from Api are
        // set before the lookup.
        resolveApiClass();
    }

    public PageApi(int apiType, boolean inMainThread) {
        this(null, apiType, null, inMainThread);
        resolveApiClass();
    }

    public PageApi(int apiType, ApiParam param) {
        this(null, apiType, param, false);
        resolveApiClass();
    }

    public PageApi(int apiType, ApiParam param, boolean inMainThread) {
        this(null, apiType, param, inMainThread);
        resolveApiClass();
    }

    public PageApi(Class clazz, int apiType) {
        this(clazz, apiType, null, false);
    }

    public PageApi(Class clazz, int apiType, boolean inMainThread) {
        this(clazz, apiType, null, inMainThread);
    }

    public PageApi(Class clazz, int apiType, ApiParam param) {
        this(clazz, apiType, param, false);
    }

    public PageApi(Class clazz, int apiType, ApiParam param, boolean inMainThread) {
        super(clazz, apiType, param, inMainThread);
    }

    /**
     * Maps a type to its group by integer division and sets clazz only for group zero; other
     * groups leave clazz as passed to super, here null.
     */
    private void resolveApiClass() {
        // Example: SPECIAL (1) gives 1 / 65536 = 0, so the class is RouteResultLogicController;
        // TypeOne.value (65536) gives 1, which matches no case. Division truncates toward zero, so
        // types from -65535 to -1 also give 0.
        int delta = apiType / GROUP_SIZE;
        switch (delta) {
            case BASE_TYPE: {
                clazz = RouteResultLogicController.class;
                break;
            }
        }
    }
}
