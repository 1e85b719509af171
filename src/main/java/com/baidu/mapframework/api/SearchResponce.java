package com.baidu.mapframework.api;

import com.google.protobuf.micro.MessageMicro;

import java.util.List;

/**
 * What a NewSearchCallback gets: the result kind (resultType: -1 error, 2 protobuf message,
 * 3 protobuf list, 4 JSON, 6 bytes), the search's result type and request id, and the data or
 * the error.
 */
public class SearchResponce {

    public int resultType;
    public int searchType;
    public int requestId;
    public String json;
    public byte[] entity;
    public MessageMicro messageLight;
    public List<MessageMicro> messageLights;
    public int errorCode;
    public String errorMessage;

    public boolean isSuccess() {
        return resultType != -1;
    }
}
