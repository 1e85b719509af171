/*
 * Sends map events with varargs parameters, either directly or asynchronously.
 */
package com.baidu.navisdk.module.routeresult.logic.mapbridge;

public interface MapEventDispatcher {

	void dispatchEvent(int eventType, Object... eventParams);

	void dispatchEventAsync(int eventType, Object... eventParams);
}
