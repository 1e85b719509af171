package com.baidu.mapframework.component.comcore.message;

/**
 * A request sent to a component.
 */
public class ComRequest {
}
