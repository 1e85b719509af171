package com.baidu.platform.comapi.search;

/**
 * The detail of a bus line, as a POI page holds it.
 */
public class BusDetailResult {
}
