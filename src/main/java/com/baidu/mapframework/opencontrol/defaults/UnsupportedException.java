/*
 * Checked exception for an open-control operation that is not available.
 */
package com.baidu.mapframework.opencontrol.defaults;

public class UnsupportedException extends OpenControlException {

}
