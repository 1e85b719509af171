/*
 * Empty final class with no members; being final, it cannot be subclassed.
 */
package com.baidu.baidumaps.foundation.common;

public final class FoundationUtils {

}
