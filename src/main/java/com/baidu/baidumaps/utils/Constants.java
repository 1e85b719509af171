/*
 * A final class with no members, so it declares no constants and cannot be subclassed.
 */
package com.baidu.baidumaps.utils;

public final class Constants {
}
