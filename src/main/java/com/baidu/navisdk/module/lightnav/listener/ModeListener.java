package com.baidu.navisdk.module.lightnav.listener;

/**
 * 模式监听接口
 */

public interface ModeListener {

    /**
     * Mode constants run 1 to 4. KEY_SWITCH is a separate string key for the mode switch event,
     * not a mode value.
     */
    String KEY_SWITCH = "switch";   // 模式切换事件

    int MODE_BRIEF = 1;     // 简要模式
    int MODE_DETAIL = 2;    // 详情模式
    int MODE_MAP = 3;       // 地图模式
    int MODE_NAVIGATION = 4; //导航模式

    /**
     * 模式事件
     *
     * @param mode   模式
     * @param params 模式事件参数
     */
    void onModeEvent(int mode, Object params);

}
