package com.baidu.mapframework.common.beans.map;

/**
 * Carries no data beyond its type; the constructor does nothing.
 */
public class LayerButtonOpenEvent {

    public LayerButtonOpenEvent(){
    }
}
