/*
 * Returns the fixed prompt for a refresh dialog type; any type other than 1 or 2 gets an empty
 * string, never null.
 */
package com.baidu.navisdk.module.routeresult.logic.longdistance;

/**
 * 长途刷新对话框的提示语：1 离起点已远或路线已久，2 沿途信息获取失败。
 */
public class LongDistanceTexts {

    public static String getText(int dialogType) {
        switch (dialogType) {
            case 1:
                return "您的位置或出发时间已变化，刷新路线以获取最新的沿途信息";
            case 2:
                return "沿途信息获取失败，刷新路线后重新点击获取";
            default:
                return "";
        }
    }
}
