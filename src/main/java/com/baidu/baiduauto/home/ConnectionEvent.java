/*
 * BaseEvent subclass carrying a connection flag that is set at construction.
 */
package com.baidu.baiduauto.home;

import com.baidu.mapframework.common.beans.BaseEvent;

public class ConnectionEvent extends BaseEvent {

	 public boolean connected = false;

	 public ConnectionEvent(boolean connected) {
		 this.connected = connected;
	 }
}
