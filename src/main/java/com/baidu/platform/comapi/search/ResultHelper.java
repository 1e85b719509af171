package com.baidu.platform.comapi.search;

public class ResultHelper {
}
