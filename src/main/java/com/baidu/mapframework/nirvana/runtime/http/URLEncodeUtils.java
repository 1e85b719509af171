package com.baidu.mapframework.nirvana.runtime.http;

/**
 * The URL encoding and signing helpers under the name generated request code uses; the work is
 * done by com.baidu.platform.comapi.util.URLEncodeUtils.
 */
public class URLEncodeUtils extends com.baidu.platform.comapi.util.URLEncodeUtils {
}
