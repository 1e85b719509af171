package com.baidu.navisdk.logic;

public class ResponseMessage {
    public Object data;
}
