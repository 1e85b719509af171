/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): result of one account call.
 */
package com.baidu.sapi2.result;

public class SetPortraitResult extends SapiResult {
}
