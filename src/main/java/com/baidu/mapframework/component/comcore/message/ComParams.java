package com.baidu.mapframework.component.comcore.message;

/**
 * The parameters a component is asked to create an object with.
 */
public class ComParams {
}
