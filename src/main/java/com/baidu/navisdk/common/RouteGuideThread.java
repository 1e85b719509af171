/*
 * Lazily creates one process-wide MainThreadHandler named BNRouteGuideThread, using double-checked
 * locking on a volatile field so concurrent first calls construct it once.
 */
package com.baidu.navisdk.common;

public class RouteGuideThread extends MainThreadHandler{
    
    private static volatile RouteGuideThread INSTANCE = null;
    
    private RouteGuideThread(String name){
        super(name);
    }
    
    public static RouteGuideThread getInstance(){
        if(INSTANCE == null){
            synchronized(RouteGuideThread.class){
                if(INSTANCE==null)
                    INSTANCE = new RouteGuideThread("BNRouteGuideThread");
             }
        }
        return INSTANCE;
    }

}
