/*
 * Base checked exception for the open-control API's failure cases.
 */
package com.baidu.mapframework.opencontrol.defaults;

public class OpenControlException extends Exception {
}
