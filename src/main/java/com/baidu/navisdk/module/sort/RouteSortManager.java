package com.baidu.navisdk.module.sort;

/**
 * Route sort (route preference order) of the car result page. The card holds a slot for it but
 * calls no member of it yet.
 */
public class RouteSortManager {
}
