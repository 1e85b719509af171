/*
 * Empty public class in this package, declaring no fields, methods or constructors.
 */
package com.baidu.speech.easr;

public class easrNativeJni {
}
