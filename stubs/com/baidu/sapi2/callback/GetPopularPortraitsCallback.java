/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): callback of one account call.
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;

public interface GetPopularPortraitsCallback extends SapiCallback<GetPopularPortraitsInfoResult> {
}
