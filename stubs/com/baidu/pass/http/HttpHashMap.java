/*
 * Stand-in for the sign-in SDK's HTTP parameter map.
 */
package com.baidu.pass.http;

import java.util.LinkedHashMap;

public class HttpHashMap extends LinkedHashMap<String, String> {
}
