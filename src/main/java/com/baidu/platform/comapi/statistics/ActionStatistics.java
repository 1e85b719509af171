/*
 * Builds user-action log records as JSON and passes them to CommandBridge.addLog under type 1100.
 * A static params object collects fields through putParam and putIntParam until sendParams or
 * sendParamsOnce submits it and replaces it with an empty one. sendAction and sendJson send a
 * one-off object instead and leave params alone. The bridge is fetched on the first send; while it
 * is null, nothing is sent and false is returned.
 */
package com.baidu.platform.comapi.statistics;


import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionStatistics {
    public static ActionStatistics instance = null;

    private CommandBridge engine = null;

    /**
     * Pending log fields shared by every instance; null until getInstance creates it, and puts
     * made while it is null are dropped.
     */
    private static JSONObject params = null;

    /**
     * 
     * @return ActionStatistics实例
     */
    public static ActionStatistics getInstance() {
        if ( instance == null )
            instance = new ActionStatistics();

        if ( params == null )
            params = new JSONObject();

        return instance;
    }

    /**
     * 
     * @param action-用户行为Code
     * @param data-用户行为参数
     */
    public synchronized void sendAction( String action, Map<String, String> data ) {
        JSONObject param = new JSONObject();
        // Null data sends an empty object, which sendJson turns into a null payload.
        if ( data != null ) {
            Set<String> keys = data.keySet();
            for ( String key : keys ) {
                // A failing put drops just that pair; the remaining pairs are still sent.
                try {
                    param.put(key, data.get(key));
                } catch ( JSONException e ) {
                }
            }
        }
        sendJson( action, param );
    }

    /**
     * 添加LOG的参数
     * 
     * @param key-字段名
     * @param value-字段值String类型
     */
    public synchronized void putParam( String key, String value ) {
        if ( params != null ) {
            try {
                params.put( key, value );
            } catch ( JSONException e ) {
            }
        }
    }

    /**
     * 添加LOG的参数
     * 
     * @param key-字段名
     * @param value-字段值int类型
     */
    public synchronized void putIntParam( String key, int value ) {
        if ( params != null ) {
            try {
                // Stored as a decimal string, so putIntParam("n", 7) and putParam("n", "7")
                // produce the same field.
                params.put( key, Integer.toString( value ) );
            } catch ( JSONException e ) {
            }
        }
    }

    /**
     * 发送当前的LOG信息
     * 
     * @param strAction--用户行为code
     * @return 是否提交LOG成功
     */
    public synchronized boolean sendParams( String strAction ) {
        boolean bSucceed = false;
        if ( engine == null )
            engine = CommandBridge.getInstance();
        if ( engine != null ) {
            // An empty params object is sent as a null payload rather than "{}".
            if ( params != null && params.length() > 0 ) {
                bSucceed = engine.addLog( 1100,
                        1, strAction, params.toString() );
            }
            else {
                bSucceed = engine.addLog( 1100,
                        1, strAction, null );
            }
            // Cleared whenever a bridge exists, even when addLog returned false, so those fields
            // are not resent.
            resetParams();

        }
        return bSucceed;
    }

    public synchronized boolean sendJson( String strAction, JSONObject param ) {
        boolean bSucceed = false;
        if ( engine == null )
            engine = CommandBridge.getInstance();
        if ( engine != null ) {
            if ( param != null && param.length() > 0 ) {
                bSucceed = engine.addLog( 1100,
                        1, strAction, param.toString() );
            }
            else {
                bSucceed = engine.addLog( 1100,
                        1, strAction, null );
            }
        }
        return bSucceed;
    }

    public synchronized boolean sendParamsOnce( String strAction ) {
        boolean bSucceed = false;
        if ( engine == null )
            engine = CommandBridge.getInstance();
        if ( engine != null ) {
            if ( params != null && params.length() > 0 ) {
                // Same as sendParams except that the second addLog argument is 2 instead of 1.
                bSucceed = engine.addLog( 1100,
                        2, strAction, params.toString() );
            }
            else {
                bSucceed = engine.addLog( 1100,
                        2, strAction, null );
            }
            resetParams();
        }
        return bSucceed;
    }

    private void resetParams() {
        params = null;
        params = new JSONObject();
    }
}
