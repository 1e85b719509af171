/*
 * Empty class used as the argument type of SugCallback.onHistoryUpdated.
 */
package com.baidu.baidumaps.history.online.sug;

public class EmptySugCallback {
}
