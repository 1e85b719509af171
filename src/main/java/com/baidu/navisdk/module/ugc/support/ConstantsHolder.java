/*
 * Groups the UGC module's integer flags as constants in nested interfaces: editor mode, report
 * state, protocol page type and button type.
 */
package com.baidu.navisdk.module.ugc.support;

public class ConstantsHolder {

    /**
     * Private so the class is used only as a holder for its nested constants.
     */
    private ConstantsHolder() {

    }

    /**
     * <ul>
     * 编辑器模式：
     * <li>a.添加：{@link #MODE_ADD}</li>
     * <li>b.编辑：{@link #MODE_EDIT}</li>
     * </ul>
     */
    public interface ModeFlags {
        /**
         * Add and edit are plain ints, so code compares against these names rather than against 0
         * and 1 directly.
         */
        public static final int MODE_ADD = 0;
        public static final int MODE_EDIT = 1;
    }

    /**
     * <ul>
     * 状态标签：
     * <li>a.普通状态：{@link #STATE_NORMAL}</li>
     * <li>b.已经上报状态：{@link #STATE_REPORTED}</li>
     * </ul>
     */
    public interface StateFlags {
        /**
         * Normal and reported reuse the values 0 and 1 from ModeFlags, so an int alone doesn't
         * show which set it came from. Keep each value tied to its interface.
         */
        public static final int STATE_NORMAL = 0;
        public static final int STATE_REPORTED = 1;
    }

    /**
     * 协议类型
     */
    public interface PageType {

        /** 导航轮播卡片 */
        public static final int NAVI_CAROUSEL_CARD = 0x01;
        /** 诱导提示图 */
        public static final int GUIDE_HINT_IMAGE = 0x04;
        /** 诱导引擎播报语 */
        public static final int GUIDE_VOICE = 0x07;
        /** 已上报页面 */
        public static final int REPORTED_PAGE = 0x08;
        /** 道路偏航 */
        public static final int ROUTE_YAW = 0x09;
        /** 骑行的诱导 */
        public static final int CYCLE_GUIDE = 0x0B;
        /** 语音讲解区分路口大脑和视觉诱导 诱导时场景，提交成功播报讲解 */
        public static final int VOICE_EXPLAIN_GUIDING = 0x14;
        /** 语音讲解区分路口大脑和视觉诱导 非诱导时场景，提交成功播报讲解 */
        public static final int VOICE_EXPLAIN_NOT_GUIDING = 0x15;
        /** 地图选点 */
        public static final int MAP_SELECT_POINT = 0x1C;
        /** 补充poi */
        public static final int SUPPLEMENT_POI = 0x1D;
    }

    /**
     * 按钮类型
     */
    public interface ButtonType {

        /**
         * 默认按钮
         */
        public static final int DEFAULT = 1;
        /**
         * 自定义按钮（长按进入编辑）
         */
        public static final int CUSTOM = 2;
        /**
         * 按钮在编辑器(长按可进入编辑)
         */
        public static final int IN_EDITOR = 3;
        /**
         * 添加自定义按钮（长按进入添加）
         */
        public static final int ADD_CUSTOM = 4;
        /**
         * 编辑器中按钮(单击跳转到文字输入框，文字输入)
         */
        public static final int EDITOR_TEXT_INPUT = 5;
        /**
         * 占位排列按钮
         */
        public static final int PLACEHOLDER = 6;
    }

}
