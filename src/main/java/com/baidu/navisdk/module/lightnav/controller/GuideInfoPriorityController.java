/*
 * Keeps the current guide-info priority as a type and subtype pair and answers whether a candidate
 * may be shown against it. Callers set the pair with update, setType (subtype -1) or reset
 * (-300/-1), and query it through canShow and its wrappers. Queries never change the pair, so
 * after showing something the caller must record it with update.
 */
package com.baidu.navisdk.module.lightnav.controller;

import com.baidu.navisdk.common.NavLogUtils;

/**
 * 轻导航-引导信息优先级控制类
 */

public class GuideInfoPriorityController {
    public static final String TAG = "LightNaviGuideInfoPriorityController";

    /**
     * 当前优先级的类型
     */
    private int type;

    /**
     * 当前状态
     */
    private int subType;

    public GuideInfoPriorityController() {
        reset();
    }


    public void reset() {
        // The constructor calls this, so a fresh controller starts at type -300 and subtype -1.
        update(-300, -1);
    }

    public void setType(int type) {
        update(type, -1);
    }

    public int getType() {
        NavLogUtils.logDebug(TAG, "curType = " + type);
        return type;
    }

    public int getSubType() {
        NavLogUtils.logDebug(TAG, "curSubType = " + subType);
        return subType;
    }

    /**
     * 用于轻导航更新状态
     */
    public void update(int type, int subType) {
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "update type = " + type
                    + ", subType = " + subType
                    + ", curType = " + this.type
                    + ", curSubType = " + this.subType);
        }
        this.type = type;
        this.subType = subType;

    }


    /**
     * 是否可以展示该类型
     */
    public boolean canShowType(int type) {
        return canShow(type, -1);
    }

    /**
     * 判断是否允许展示
     */
    public boolean canShow(int type, int subType) {
        boolean flag = true;
        if (NavLogUtils.debugEnabled) {
            NavLogUtils.logDebug(TAG, "canShow type = " + type + ", subType = " + subType
                    + ", curType = " + this.type
                    + ", curSubType = " + this.subType);
        }
        // Only two cases block a candidate. The first is a candidate of 100/0 while the current
        // pair differs and the current type is not -100, -200 or -300. The second is a lower
        // candidate while the current pair is 100/0. Example: current 100/1 and candidate 100/0
        // gives false; current -300 and candidate 100/0 gives true.
        if (type >= this.type) {
            if (type == 100 && subType == 0
                    && (this.type != type || this.subType != subType)
                    && this.type != -100 && this.type != -200 && this.type != -300
                    ) {
                flag = false;
            } else {
                flag = true;
            }
        } else {
            if (this.type == 100 && this.subType == 0) {
                flag = false;
            } else {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 当前处于-50/2状态时只允许子类型2展示
     */
    public boolean canShowSubType(int subType) {
        // Example: with current -50/2, subtype 1 gives false and subtype 2 gives true; every other
        // current pair gives true.
        return !(type == -50 && this.subType == 2 && subType != 2);
    }

    public boolean canShowSpecial(int id) {
        // A special id is checked as type -50, with the id as its subtype.
        return canShow(-50, id);
    }

    public boolean isPriorityTop() {
        return type == 100
                || type == 100
                || type == 100;
    }

    public boolean isSpecialState() {
        return type == -50 && subType == 2;
    }

}
