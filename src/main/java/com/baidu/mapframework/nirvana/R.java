package com.baidu.mapframework.nirvana;

public final class R {
    public static final class string {
        public static final int app_name = 2131624020;
        public static final int module_name = 2131624843;
    }
}
