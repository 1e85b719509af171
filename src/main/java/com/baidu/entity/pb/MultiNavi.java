/*
 * Wraps a single optional bytes field, multianviStream, in field 1 and converts it to and from
 * wire format. mergeFrom reads the field, while writeTo and getSerializedSize emit it only when
 * its has-flag is set, and parseFrom parses a whole byte array. The bytes are kept as one opaque
 * ByteStringMicro, and no structure is read from them here.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message MultiNavi of the search and route answers (plain micro message).
 */
public final class MultiNavi extends MessageMicro {
    private int cachedSize = -1;
    private boolean hasMultianviStream;
    /**
     * Starts as ByteStringMicro.EMPTY, so until a value is set the getter returns an empty byte
     * string rather than null, and hasMultianviStream tells the two apart.
     */
    private ByteStringMicro multianviStream_ = ByteStringMicro.EMPTY;

    public boolean hasMultianviStream() { return hasMultianviStream; }
    public ByteStringMicro getMultianviStream() { return multianviStream_; }
    public MultiNavi setMultianviStream(ByteStringMicro value) { hasMultianviStream = true; multianviStream_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasMultianviStream) { output.writeBytes(1, multianviStream_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // Adds a tag byte, a varint length and the bytes themselves: 200 bytes cost 1 + 2 + 200 =
        // 203, and an empty value still costs 2.
        if (hasMultianviStream) { size += CodedOutputStreamMicro.computeBytesSize(1, multianviStream_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public MultiNavi mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 = 1 << 3 | 2, a length-delimited field 1; if the field repeats, only the last
                // value is kept.
                case 10: {
                    ByteStringMicro value = input.readBytes();
                    setMultianviStream(value);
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
     * Casts the MessageMicro that the inherited mergeFrom(byte[]) returns; malformed input raises
     * InvalidProtocolBufferMicroException.
     */
    public static MultiNavi parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (MultiNavi) new MultiNavi().mergeFrom(data);
    }
}
