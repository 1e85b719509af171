/*
 * Holds two optional byte-string fields, numbers 1 and 2, each paired with a has flag that decides
 * whether the field is written and counted. mergeFrom fills them through the setters,
 * getSerializedSize caches the total that getCachedSize returns, and parseFrom decodes a whole
 * byte array. The payloads stay opaque ByteStringMicro values; nothing here decodes them.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message DynamicHeaderMessage of the search and route answers (plain micro message).
 */
public final class DynamicHeaderMessage extends MessageMicro {
    private int cachedSize = -1;
    /**
     * Presence flags decide output, not emptiness: a field set to ByteStringMicro.EMPTY is still
     * written, as tag plus zero length, once its flag is true.
     */
    private boolean hasDynamicPbRes;
    private ByteStringMicro dynamicPbRes_ = ByteStringMicro.EMPTY;
    private boolean hasSelfmapPbRes;
    private ByteStringMicro selfmapPbRes_ = ByteStringMicro.EMPTY;

    public boolean hasDynamicPbRes() { return hasDynamicPbRes; }
    public ByteStringMicro getDynamicPbRes() { return dynamicPbRes_; }
    /**
     * Marks the field present and stores the value as given. No member here clears the flag again.
     */
    public DynamicHeaderMessage setDynamicPbRes(ByteStringMicro value) { hasDynamicPbRes = true; dynamicPbRes_ = value; return this; }
    public boolean hasSelfmapPbRes() { return hasSelfmapPbRes; }
    public ByteStringMicro getSelfmapPbRes() { return selfmapPbRes_; }
    public DynamicHeaderMessage setSelfmapPbRes(ByteStringMicro value) { hasSelfmapPbRes = true; selfmapPbRes_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasDynamicPbRes) { output.writeBytes(1, dynamicPbRes_); }
        if (hasSelfmapPbRes) { output.writeBytes(2, selfmapPbRes_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // Example: a 3-byte dynamicPbRes costs 1 tag byte + 1 length byte + 3 = 5; an empty but
        // set one costs 2.
        if (hasDynamicPbRes) { size += CodedOutputStreamMicro.computeBytesSize(1, dynamicPbRes_); }
        if (hasSelfmapPbRes) { size += CodedOutputStreamMicro.computeBytesSize(2, selfmapPbRes_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public DynamicHeaderMessage mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    ByteStringMicro value = input.readBytes();
                    setDynamicPbRes(value);
                    break;
                }
                // Tag 18 is field 2, wire type 2. A repeated tag calls the setter again, so the
                // last occurrence wins.
                case 18: {
                    ByteStringMicro value = input.readBytes();
                    setSelfmapPbRes(value);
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
     * The cast is needed because the inherited mergeFrom(byte[]) returns the base message type.
     */
    public static DynamicHeaderMessage parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (DynamicHeaderMessage) new DynamicHeaderMessage().mergeFrom(data);
    }
}
