/*
 * Carries a single optional bytes field, out, as field 1 and converts it to and from wire format
 * through mergeFrom, writeTo and getSerializedSize, with parseFrom as the byte-array entry point.
 * The content of the bytes is not interpreted here.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message NaviContent of the search and route answers (plain micro message).
 */
public final class NaviContent extends MessageMicro {
    private int cachedSize = -1;
    /**
     * Raised only by setOut, which mergeFrom also uses; writeTo emits field 1 exactly when this is
     * true, even for an empty value.
     */
    private boolean hasOut;
    private ByteStringMicro out_ = ByteStringMicro.EMPTY;

    public boolean hasOut() { return hasOut; }
    public ByteStringMicro getOut() { return out_; }
    public NaviContent setOut(ByteStringMicro value) { hasOut = true; out_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasOut) { output.writeBytes(1, out_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // An empty out still costs 2 bytes, one tag byte and a zero length, while a 300-byte value
        // costs 1 + 2 + 300 = 303.
        if (hasOut) { size += CodedOutputStreamMicro.computeBytesSize(1, out_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public NaviContent mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2; a later occurrence replaces an earlier one.
                case 10: {
                    ByteStringMicro value = input.readBytes();
                    setOut(value);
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

    /**
     * The cast narrows the MessageMicro returned by the inherited mergeFrom(byte[]).
     */
    public static NaviContent parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (NaviContent) new NaviContent().mergeFrom(data);
    }
}
