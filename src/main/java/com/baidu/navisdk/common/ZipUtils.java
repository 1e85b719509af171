package com.baidu.navisdk.common;

import java.io.File;

public class ZipUtils {
    public static void unzip(File arg0, String arg1) {
    }
}
