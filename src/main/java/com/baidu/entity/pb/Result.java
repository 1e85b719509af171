/*
 * Holds one optional int32 type value at field 1 and converts it to and from the protobuf wire
 * format through the micro runtime. setType marks the field present, writeTo and getSerializedSize
 * emit or measure it only when it is present, and mergeFrom reads tags until the input ends.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message Result of the search and route answers (plain micro message).
 */
public final class Result extends MessageMicro {
    /**
     * -1 means no size has been computed yet. Only getSerializedSize refreshes it, so calling
     * setType after sizing leaves a stale value.
     */
    private int cachedSize = -1;
    private boolean hasType;
    private int type_ = 0;

    public boolean hasType() { return hasType; }
    public int getType() { return type_; }
    public Result setType(int value) { hasType = true; type_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasType) { output.writeInt32(1, type_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // A type of 5 adds 2 bytes here, one for the tag and one for the varint; a negative type
        // takes 11.
        if (hasType) { size += CodedOutputStreamMicro.computeInt32Size(1, type_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public Result mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). A repeated occurrence
                // overwrites the earlier value.
                case 8: {
                    int value = input.readInt32();
                    setType(value);
                    break;
                }
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Result parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Result) new Result().mergeFrom(data);
    }
}
