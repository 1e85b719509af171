package com.baidu.navisdk.module.routeresult.view.support.module2;

/**
 * 定义面板
 *
 * 每个面板定义了一个整型标识（位图）
 */
public enum PanelType {
    //无效面板标识 二进制：0000
    INVALID(0b0),
    //头面板标识  二进制： 0b0001
    HEAD_PANEL(1 << 0),
    //中部面板标识 二进制: 0100
    CENTER_PANEL(1 << 2),
    //底部面板标识 二进制：1000
    BOTTOM_PANEL(1 << 3),
    //全屏面板标识 二进制：10000
    SCREEN_PANEL(1 << 4);


    /**
     * 面板类型，不可随意修改
     */
    private int type;

    /**
     * 面板中的子模块
     */
    private SubModule[] subModules;

    /**
     * Types: HEAD 1, CENTER 4, BOTTOM 8, SCREEN 16, one bit each, for the bitwise check in
     * RouteModule.isUsedByPanel.
     */
    private PanelType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public SubModule[] getSubModules() {
        // Returns the stored array itself, which is null before ModuleRegistry.init runs.
        return subModules;
    }

    /**
     * 设置面板的子模块信息
     *
     * @param subModules 子模块对象
     */
    public void setSubModules(SubModule... subModules) {
        this.subModules = subModules;
    }

    public boolean isValid() {
        // Only a type of 0, which is INVALID's, counts as invalid.
        return this.type != INVALID.type;
    }

    @Override
    public String toString() {
        return "Panel{" +
                "name=" + this.name() +
                ", type=" + type +
                '}';
    }
}
