/*
 * Declares a class with no fields or methods, so instances carry no state.
 */
package com.baidu.navisdk.module.lightnav.messenger;

public class MessageHelper {
}
