package com.baidu.platform.comapi.search.convert;

public class PBConvertUtil {
}
