/*
 * Integer constants for report types, state, status and event codes, flags and position keys, held
 * as interface fields. Extended keys are a small offset added to MASK_FILE_TYPE (0xf000, 61440),
 * so they sit far above the plain type numbers. Several names share one value.
 */
package com.baidu.navisdk.module.ugc.report.data.model;

public interface ReportConstants {

    /**
     * Two report states: idle is 0 and active is 1.
     */
    public interface ReportState {
        public static final int STATE_IDLE = 0;
        public static final int STATE_ACTIVE = 1;
    }

    static final int STATUS_UNAUTHORIZED = 401;
    static final int STATUS_FORBIDDEN = 403;
    static final int STATUS_NOT_FOUND = 404;
    static final int STATUS_NOT_ALLOWED = 405;

    static final int EVENT_UPLOAD_START = 2000;
    static final int EVENT_UPLOAD_PROGRESS = 2001;
    static final int EVENT_UPLOAD_DONE = 2002;

    int TYPE_ROAD_WORK_33 = 33;
    int TYPE_ROAD_WORK_34 = 34;
    int TYPE_ROAD_WORK_35 = 35;

    int TYPE_21 = 21;
    int TYPE_22 = 22;
    int TYPE_23 = 23;

    int TYPE_36 = 36;
    int TYPE_37 = 37;

    int TYPE_38 = 38;
    int TYPE_39 = 39;
    int TYPE_27 = 27;

    int TYPE_28 = 28;
    int TYPE_30 = 30;

    int TYPE_31 = 31;
    int TYPE_32 = 32;
    int TYPE_41 = 41;

    int TYPE_42 = 42;
    int TYPE_43 = 43;
    int TYPE_44 = 44;
    int TYPE_40 = 40;

    int TYPE_3 = 3;

    // 加在类型值上的掩码
    int MASK_FILE_TYPE = 0xf000;

    /**
     * Each extended value is the mask plus an offset, and its name carries the sum: 61440 + 10 =
     * 61450.
     */
    int TYPE_EXT_61450 = MASK_FILE_TYPE + 10;
    int TYPE_EXT_61449 = MASK_FILE_TYPE + 9;
    int TYPE_EXT_61444 = MASK_FILE_TYPE + 4;
    int TYPE_EXT_61445 = MASK_FILE_TYPE + 5;
    int TYPE_EXT_61446 = MASK_FILE_TYPE + 6;
    int TYPE_EXT_61447 = MASK_FILE_TYPE + 7;
    int TYPE_EXT_61491 = MASK_FILE_TYPE + 51;
    int TYPE_EXT_61493 = MASK_FILE_TYPE + 53;
    int TYPE_EXT_61494 = MASK_FILE_TYPE + 54;
    int TYPE_EXT_61495 = MASK_FILE_TYPE + 55;

    /**
     * UgcLayoutHelper adds this offset to a sub-list type to form its title and icon keys. For
     * example, TYPE_ACCIDENT 5 + 61440 = 61445, the same value as TYPE_EXT_61445.
     */
    int TYPE_EXT_BASE = MASK_FILE_TYPE;

    /**
     * Position keys 61441 to 61443 are used by UgcLayoutHelper as icon keys for the new, error and
     * check position entries.
     */
    int POSITION_NEW_61441 = MASK_FILE_TYPE + 1;
    int POSITION_ERR_61442 = MASK_FILE_TYPE + 2;
    int POSITION_CHECK_61443 = MASK_FILE_TYPE + 3;

    int TYPE_45 = 45;
    int TYPE_46 = 46;
    int TYPE_47 = 47;
    int TYPE_48 = 48;
    int TYPE_49 = 49;

    int TYPE_52 = 52;
    int TYPE_53 = 53;
    int TYPE_54 = 54;
    int TYPE_55 = 55;
    int TYPE_56 = 56;
    int TYPE_57 = 57;
    int TYPE_58 = 58;
    int TYPE_59 = 59;
    int TYPE_60 = 60;
    int TYPE_61 = 61;

    int CODE_461 = 461;
    int CODE_462 = 462;

    /**
     * Values 0x1000 to 0x1006 (4096 to 4102) lie between the plain types and the mask range.
     * Upload (4096) and in-navi (4102) also serve as title keys.
     */
    int TYPE_UPLOAD_4096 = 0x1000;
    int TYPE_CAMERA_4097 = 0x1001;
    int TYPE_CAMERA_4098 = 0x1002;
    int TYPE_CAMERA_4099 = 0x1003;
    int TYPE_MAP_POINT_4100 = 0x1004;
    int TYPE_4101 = 0x1005;
    int TYPE_INNAVI_4102 = 0x1006;

    static final int FLAG_1 = 0x01;
    static final int FLAG_2 = 0x02;


    /**
     * These named types reuse numbers from above: TYPE_ELECTRON_EYE equals TYPE_3, and TYPE_OTHER,
     * TYPE_PODU, TYPE_DAOXIANG and TYPE_LUKOU equal TYPE_45 to TYPE_48, so map keys built from
     * either name are the same key.
     */
    int TYPE_RULE = 2; // 禁限行
    int TYPE_ELECTRON_EYE = 3; // 电子眼
    int TYPE_TRAFFIC_JAM = 4;
    int TYPE_ACCIDENT = 5;
    int TYPE_ROAD_BUILD = 6;
    int TYPE_ROAD_CLOSED = 7;
    int TYPE_REGULATE = 8; // 交通已管制
    int TYPE_POLICE = 9;
    int TYPE_DANGEROUS = 10;
    int TYPE_PODU = 46;
    int TYPE_DAOXIANG = 47;
    int TYPE_LUKOU = 48;
    int TYPE_OTHER = 45;
    int TYPE_SPEED_LIMIT = 15;


    // 天气
    int TYPE_PONDING = 51; // 积水
    /**
     * TYPE_SNOWS_53, TYPE_SNOWS_54 and TYPE_FOG share their values with TYPE_53, TYPE_54 and
     * TYPE_55.
     */
    int TYPE_SNOWS_53 = 53; // 积雪
    int TYPE_SNOWS_54 = 54;
    int TYPE_FOG = 55;

    int CODE_101 = 101;
    int CODE_102 = 102;
    int CODE_110 = 110;
    int CODE_104 = 104;

    int CODE_103 = 103;
    int CODE_106 = 106;
    int CODE_107 = 107;
}
