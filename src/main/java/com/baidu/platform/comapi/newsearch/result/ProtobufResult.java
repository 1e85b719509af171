/*
 * Wraps one protobuf message answered for a request, tagged by the engine's numeric result type or
 * by a type name.
 */
package com.baidu.platform.comapi.newsearch.result;

import com.google.protobuf.micro.MessageMicro;

/**
 * A result that came back as one protobuf message.
 */
public class ProtobufResult extends AbstractSearchResult {

    private final MessageMicro result;

    public ProtobufResult(int requestId, int resultType, MessageMicro result) {
        super(requestId, resultType);
        this.result = result;
    }

    /**
     * Tagged by name only: resultType keeps its default 0.
     */
    public ProtobufResult(int requestId, String typeName, MessageMicro result) {
        super(requestId, typeName);
        this.result = result;
    }

    public MessageMicro getResult() {
        return result;
    }
}
