package com.baidu.mapframework.sandbox.social.qq;

/**
 * The account controller's common callback: each account event arrives as a numeric code with
 * its data (see AccountController for the codes).
 */
public interface SandboxCallback {

    void onResult(int code, Object data);
}
