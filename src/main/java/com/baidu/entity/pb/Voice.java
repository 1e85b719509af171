/*
 * Represents a protobuf-micro message with three optional fields: a car-mode flag (1), a content
 * text (2) and a reopen flag (3). Setters raise a has-flag, and writeTo and getSerializedSize
 * cover only flagged fields, in field order. mergeFrom maps each known tag back onto its setter,
 * so a parse followed by a write keeps the known fields.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message Voice of the search and route answers (plain micro message).
 */
public final class Voice extends MessageMicro {
    private int cachedSize = -1;
    /**
     * Has-flags, not values, decide what is written, so setCarMode(false) still makes field 1
     * appear on the wire.
     */
    private boolean hasCarMode;
    private boolean carMode_ = false;
    private boolean hasContentText;
    private String contentText_ = "";
    private boolean hasReopen;
    private boolean reopen_ = false;

    public boolean hasCarMode() { return hasCarMode; }
    public boolean getCarMode() { return carMode_; }
    public Voice setCarMode(boolean value) { hasCarMode = true; carMode_ = value; return this; }
    public boolean hasContentText() { return hasContentText; }
    public String getContentText() { return contentText_; }
    public Voice setContentText(String value) { hasContentText = true; contentText_ = value; return this; }
    public boolean hasReopen() { return hasReopen; }
    public boolean getReopen() { return reopen_; }
    public Voice setReopen(boolean value) { hasReopen = true; reopen_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasCarMode) { output.writeBool(1, carMode_); }
        if (hasContentText) { output.writeString(2, contentText_); }
        if (hasReopen) { output.writeBool(3, reopen_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // A bool takes one tag byte and one value byte, 2 bytes in all. With both flags set and
        // content text "hi" (1 + 1 + 2 = 4), the total is 2 + 4 + 2 = 8.
        if (hasCarMode) { size += CodedOutputStreamMicro.computeBoolSize(1, carMode_); }
        if (hasContentText) { size += CodedOutputStreamMicro.computeStringSize(2, contentText_); }
        if (hasReopen) { size += CodedOutputStreamMicro.computeBoolSize(3, reopen_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public Voice mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are (field << 3) | wire type: 8 is field 1 as a varint, 18 is field 2
                // length-delimited, and 24 is field 3 as a varint.
                case 8: {
                    boolean value = input.readBool();
                    setCarMode(value);
                    break;
                }
                case 18: {
                    String value = input.readString();
                    setContentText(value);
                    break;
                }
                case 24: {
                    boolean value = input.readBool();
                    setReopen(value);
                    break;
                }
                default:
                    // Unknown fields are skipped. A false result stops the parse and keeps what
                    // was read.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Voice parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Voice) new Voice().mergeFrom(data);
    }
}
