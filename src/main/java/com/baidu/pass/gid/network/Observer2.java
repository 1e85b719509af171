package com.baidu.pass.gid.network;

import com.baidu.pass.gid.event.GidEvent;

/**
 * Handler网络引擎的事件请求程序。
 * 
 */
public interface Observer2 {
	
	/**
	 * 被通知到的程序执行它预期的操作时调用的方法。
	 * 
	 * @param sender
	 *  	对象代理发出者的结构; 例如，它可以是监听器程序的发送者的任何实例或严格对象集合。
	 * @param event
	 *  	唯一标识事件的GidEvent。
	 * @param args
	 *  	一个参数表，表示被事件定义的特殊参数。
	 */
    void onEvent(Object sender, GidEvent event, Object... args);
}
