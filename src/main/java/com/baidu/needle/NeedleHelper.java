/*
 * An empty final class with no members or behaviour.
 */
package com.baidu.needle;

public final class NeedleHelper {
}
