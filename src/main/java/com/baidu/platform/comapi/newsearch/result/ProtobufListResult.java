package com.baidu.platform.comapi.newsearch.result;

import com.google.protobuf.micro.MessageMicro;

import java.util.List;

/**
 * A result that came back as several protobuf messages, in the order they were sent.
 */
public class ProtobufListResult extends AbstractSearchResult {

    private final List<MessageMicro> result;

    public ProtobufListResult(int requestId, int resultType, List<MessageMicro> result) {
        super(requestId, resultType);
        this.result = result;
    }

    public ProtobufListResult(int requestId, String typeName, List<MessageMicro> result) {
        super(requestId, typeName);
        this.result = result;
    }

    public List<MessageMicro> getResult() {
        return result;
    }
}
