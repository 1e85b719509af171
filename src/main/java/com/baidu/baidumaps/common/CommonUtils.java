/*
 * Declares an empty public utility class with no members or behavior.
 */
package com.baidu.baidumaps.common;

public class CommonUtils {

}
