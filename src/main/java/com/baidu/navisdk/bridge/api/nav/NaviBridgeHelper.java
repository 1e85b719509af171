/*
 * Declares a public class with no fields or methods.
 */
package com.baidu.navisdk.bridge.api.nav;

public class NaviBridgeHelper {
}
