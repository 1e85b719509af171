/*
 * Abstract base for the module entry; it adds nothing to the raw BaseController2.
 */
package com.baidu.navisdk.bridge.api.base;

public abstract class BaseModule implements BaseController2 {


}
