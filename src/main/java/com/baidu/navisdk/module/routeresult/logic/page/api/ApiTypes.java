/*
 * Request type numbers, laid out as groups of 0x00010000 (65536) values: group zero holds 0 and 1,
 * and groups one to four start at 0x10000, 0x20000, 0x30000 and 0x40000.
 */
package com.baidu.navisdk.module.routeresult.logic.page.api;

/**
 * 请求类型分组，每组间隔0x00010000
 */
public interface ApiTypes {
    interface TypeZero {
        int NORMAL = 0;
        int SPECIAL = 1;
    }

    interface TypeOne {
        /**
         * Each group's base is the previous base plus 65536, so dividing a type by TypeOne.value
         * gives its group index.
         */
        int value = TypeZero.NORMAL + 0x00010000;
    }

    interface TypeTwo {
        int value = TypeOne.value + 0x00010000;
    }

    interface TypeThree {
        int value = TypeTwo.value + 0x00010000;
    }

    interface TypeFour {
        int value = TypeThree.value + 0x00010000;
    }
}
