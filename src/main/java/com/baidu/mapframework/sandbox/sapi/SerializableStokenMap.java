/*
 * Wraps a string-to-string stoken map in a Serializable holder so it can be put into a Bundle and
 * read back. The constructor keeps the given map reference rather than copying it. comMap is a
 * second, untyped map with its own accessors.
 */
package com.baidu.mapframework.sandbox.sapi;

import java.io.Serializable;
import java.util.Map;

public class SerializableStokenMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<String, String> tplStokenMap;  
	private Map comMap;
	
    public SerializableStokenMap(Map<String, String> map) {
        tplStokenMap = map;
    }   
    public SerializableStokenMap(){
       
    }
    public void setComMap(Map comMap){
    	this.comMap=comMap;
    }
    public Map getComMap(){
    	return comMap;
    }
    public Map<String, String> getTplStokenMap() {
        return tplStokenMap;
    }
    public void setTplStokenMap(Map<String, String> map){
    	tplStokenMap=map;
    }
}
