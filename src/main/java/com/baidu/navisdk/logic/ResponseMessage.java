/*
 * Pairs a result payload with the request it answers; with the no-arg constructor both fields stay
 * null.
 */
package com.baidu.navisdk.logic;

/**
 * 随结果消息（msg.obj）送回的数据
 */
public class ResponseMessage {

    public RequestData request;

    public Object data;

    public ResponseMessage() {
    }

    public ResponseMessage(RequestData request, Object data) {
        this.request = request;
        this.data = data;
    }
}
