/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): result of a login made on the SDK's login screen.
 */
package com.baidu.sapi2.shell.result;

import com.baidu.sapi2.result.SapiResult;

public class WebAuthResult extends SapiResult {
}
