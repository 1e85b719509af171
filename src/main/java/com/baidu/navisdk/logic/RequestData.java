/*
 * Mutable request handed from caller to dispatcher to parser; parsers read its timeout and cookie
 * store, reply through handler with message number what, and set done after sending so a result
 * goes out once.
 */
package com.baidu.navisdk.logic;

import android.os.Handler;

import org.apache.http.client.CookieStore;

import java.util.HashMap;

/**
 * 一条命令请求：命令名、结果回发的 Handler 与消息号、超时和参数。
 */
public class RequestData {

    public interface ResultListener {
        void onResult(RequestData reqdata, CommandResult result);
    }

    public String command;
    public int priority;
    public Handler handler;
    public int what;
    public int timeout;
    /**
     * Starts empty rather than null.
     */
    public HashMap<String, Object> params = new HashMap<String, Object>();
    public CookieStore cookieStore;
    public ResultListener listener;
    /** 结果消息已发出（每个请求只发一次） */
    public boolean done;

    public RequestData(String command, int priority, Handler handler, int what, int timeout) {
        this.command = command;
        this.priority = priority;
        this.handler = handler;
        this.what = what;
        this.timeout = timeout;
    }
}
