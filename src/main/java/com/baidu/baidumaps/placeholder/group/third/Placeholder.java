/*
 * Declares an empty final class, without any fields or methods.
 */
package com.baidu.baidumaps.placeholder.group.third;

public final class Placeholder {
}
