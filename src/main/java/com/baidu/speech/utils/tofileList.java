/*
 * Callback interface with one method, next, for implementers to define.
 */
package com.baidu.speech.utils;

public interface tofileList {

    void next();
}
