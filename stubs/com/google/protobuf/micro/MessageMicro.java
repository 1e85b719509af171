/*
 * Stands in for the protobuf micro runtime (com.google.protobuf.micro), which no registry serves.
 * Own code written from what the callers and the com.baidu.entity.pb messages use; it reads and
 * writes the real protobuf wire format (varints, zigzag, fixed32/64, length-delimited fields).
 */
package com.google.protobuf.micro;

import java.io.IOException;

/**
 * Base of every message: subclasses read their fields in mergeFrom, write them in writeTo and
 * compute their size in getSerializedSize. Unknown fields are skipped.
 */
public abstract class MessageMicro {

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException;

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    /** Computes (and caches) the encoded size. */
    public abstract int getSerializedSize();

    /** The size computed by the last getSerializedSize (computing it when not done yet). */
    public abstract int getCachedSize();

    public MessageMicro mergeFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return mergeFrom(data, 0, data.length);
    }

    public MessageMicro mergeFrom(byte[] data, int off, int len) throws InvalidProtocolBufferMicroException {
        try {
            CodedInputStreamMicro input = CodedInputStreamMicro.newInstance(data, off, len);
            mergeFrom(input);
            input.checkLastTagWas(0);
            return this;
        } catch (InvalidProtocolBufferMicroException e) {
            throw e;
        } catch (IOException e) {
            throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e);
        }
    }

    public void toByteArray(byte[] data, int offset, int length) {
        try {
            CodedOutputStreamMicro output = CodedOutputStreamMicro.newInstance(data, offset, length);
            writeTo(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    public byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        toByteArray(result, 0, result.length);
        return result;
    }

    /** Skips a field this message does not know; false when the tag ends a group. */
    protected boolean parseUnknownField(CodedInputStreamMicro input, int tag) throws IOException {
        return input.skipField(tag);
    }
}
