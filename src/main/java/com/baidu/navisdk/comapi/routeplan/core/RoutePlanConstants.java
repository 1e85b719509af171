/*
 * Collects the integer and string constants used by route planning: a timeout, plan kinds, event
 * numbers, plan states, sort modes, option and result codes, bit flags, and bundle extra keys with
 * their source values. The constants are grouped into nested interfaces and classes and read as
 * qualified names, for example RoutePlanConstants.PlanState.STATE_INIT. RoutePlanSession starts
 * its state at STATE_INIT and tests planResult against ResultCode.RESULT_CANCELLED. RouteResult
 * starts its status at ResultCode.RESULT_OK.
 */
package com.baidu.navisdk.comapi.routeplan.core;

public interface RoutePlanConstants {
    public static final int TIMEOUT_SECONDS
            = 30;

    /**
     * 1440 is 24 hours times 60 minutes.
     */
    public static final int MINUTES_PER_DAY = 1440;

    /**
     * These are separate codes to compare with ==, not bits to combine: 1 << 1 is 2, and
     * PLAN_EXTERNAL (3) equals PLAN_SINGLE | PLAN_MULTI, so an OR of the first two could not be
     * told apart from it.
     */
    public static final int PLAN_SINGLE = 1;
    public static final int PLAN_MULTI = 1 << 1;
    public static final int PLAN_EXTERNAL = 3;
    public static final int PLAN_RESERVED = 4;



    public static final int MAX_NODE_COUNT = 50;

    /**
     * Each constant's value matches the number in its name. EVENT_13 and EVENT_13_B share the
     * value 13, so a switch cannot use both as case labels.
     */
    public interface PlanEvent {
        public static final int EVENT_30 = 30;
        public static final int EVENT_31 = 31;
        public static final int EVENT_32 = 32;
        public static final int EVENT_33 = 33;
        public static final int EVENT_34 = 34;
        public static final int EVENT_35 = 35;
        public static final int EVENT_36 = 36;
        public static final int EVENT_37 = 37;
        public static final int EVENT_38 = 38;
        public static final int EVENT_39 = 39;
        public static final int EVENT_40 = 40;
        public static final int EVENT_41 = 41;
        public static final int EVENT_42 = 42;
        public static final int EVENT_43 = 43;
        public static final int EVENT_44 = 44;
        public static final int EVENT_45 = 45;

        public static final int EVENT_1044 = 1044;

        public static final int EVENT_102 = 102;

        @Deprecated
        public static final int EVENT_1 = 1;
        public static final int EVENT_2 = 2;
        @Deprecated
        public static final int EVENT_3 = 3;
        public static final int EVENT_4 = 4;
        public static final int EVENT_5 = 5;
        public static final int EVENT_6 = 6;
        public static final int EVENT_7 = 7;
        public static final int EVENT_8 = 8;
        @Deprecated
        public static final int EVENT_9 = 9;
        public static final int EVENT_10 = 10;
        @Deprecated
        public static final int EVENT_11 = 11;
        /**
         * 0x0D is 13, the same value as EVENT_13_B below.
         */
        @Deprecated
        public static final int EVENT_13 = 0x0D;
        @Deprecated
        public static final int EVENT_12 = 12;
        public static final int EVENT_15 = 15;
        @Deprecated
        public static final int EVENT_13_B = 13;
        public static final int EVENT_16 = 16;
        public static final int EVENT_20 = 20;
        public static final int EVENT_21 = 21;
        public static final int EVENT_22 = 22;
        public static final int EVENT_23 = 23;
        public static final int EVENT_24 = 24;
        public static final int EVENT_25 = 25;
        public static final int EVENT_26 = 26;
        public static final int EVENT_27 = 27;

        public static final int EVENT_28 = 28;
        public static final int EVENT_29 = 29;

    }

    /**
     * A new RoutePlanSession starts in STATE_INIT; setState replaces the value without checking it
     * against this list.
     */
    public interface PlanState {
        public static final int STATE_UNKNOWN = -1;
        public static final int STATE_INIT = 0;
        public static final int STATE_RUNNING = 1;
        public static final int STATE_DONE = 2;
        public static final int STATE_CANCELLED = 3;
    }

    public interface SortMode {
        public static final int SORT_UNKNOWN = -1;
        public static final int SORT_NONE = 0;
        public static final int SORT_BY_TIME = 1;
        public static final int SORT_BY_DISTANCE = 2;
    }

    public interface PlanKind{
        /**
         * In decimal these are 16, 17 and 18.
         */
        public static final int KIND_FIRST = 0x10;
        public static final int KIND_SECOND = 0x11;
        public static final int KIND_THIRD = 0x12;
   }

    /**
     * Members of interfaces nested here are implicitly public, static and final, and the nested
     * classes are implicitly static, so all of them are read without an instance.
     */
    public interface PlanOptions {
         interface RouteType {
            public static final int TYPE_UNKNOWN = -1;
            public static final int TYPE_DEFAULT = 0;
            public static final int TYPE_ALTERNATIVE = 1;
            public static final int TYPE_OTHER = 2;
        }

        interface RouteStatus {
            public static final int STATUS_INVALID = -1;
            public static final int STATUS_OK = 0;
            public static final int STATUS_PENDING = 1;
        }
        /**
         * RoutePlanSession.isCancelled compares planResult with RESULT_CANCELLED (3), and
         * RouteResult.status starts at RESULT_OK (0).
         */
        class ResultCode {
            public static final int RESULT_UNKNOWN = -1;
            public static final int RESULT_OK = 0;
            public static final int RESULT_PARTIAL = 1;
            public static final int RESULT_FAILED = 2;
            public static final int RESULT_CANCELLED = 3;
        }

        class StateCode {
            public static final int STATE_ERROR = -1;
            public static final int STATE_IDLE = 0;
            public static final int STATE_ACTIVE = 1;
        }

        /**
         * Each non-zero value is a single bit (1, 8, 16, 32, 128, 256, 512), so flags can be ORed
         * together and tested with AND. For example, FLAG_ONE | FLAG_EIGHT is 9, and (9 &
         * FLAG_EIGHT) != 0 is true.
         */
        class PlanFlags{
            public static final int FLAG_NONE = 0;//00000000
            public static final int FLAG_ONE = 0x1;//00000001
            public static final int FLAG_EIGHT = 0x8;//00001000
            public static final int FLAG_SIXTEEN = 0x10;//00010000
            public static final int FLAG_THIRTY_TWO = 0x20;
            public static final int FLAG_ONE_TWENTY_EIGHT = 128;
            public static final int FLAG_TWO_FIFTY_SIX = 0x100;
            public static final int FLAG_FIVE_TWELVE = 0x200;

        }
    }


    /**
     * ExtraKeys are string keys, so a reader has to use exactly the same text as the writer.
     * SourceType gives the integer values that go with them.
     */
    public interface RoutePlanExtras{
        public interface ExtraKeys{
            public static final String KEY_SRC_FOR_FULL_CALCROUTE = "ext_bd_key_src_for_full_calcroute";
            public static final String KEY_ENTRY = "ext_bd_entry";

        }

        public interface SourceType{
            public static final int SOURCE_FULL = 1;
            public static final int SOURCE_ENTRY = 2;

        }
    }

}
