/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.baidu.baidumaps.placeholder.group.second;

public final class Placeholder {
}
