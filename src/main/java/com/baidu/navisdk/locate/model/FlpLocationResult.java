/*
 * Type with no fields or methods.
 */
package com.baidu.navisdk.locate.model;

public class FlpLocationResult {
}
