/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): what the bind widget is opened for.
 */
package com.baidu.sapi2.utils.enums;

public enum BindWidgetAction {
    BIND_MOBILE, BIND_EMAIL, REBIND_MOBILE, REBIND_EMAIL, UNBIND_MOBILE, UNBIND_EMAIL
}
