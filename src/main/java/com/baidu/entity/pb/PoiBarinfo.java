/*
 * Holds two optional strings, ext in field 1 and type in field 2, and serializes them the same way
 * as the other messages here. Setters raise a has-flag, writeTo and getSerializedSize emit only
 * flagged fields in number order, and mergeFrom reads tags until the input ends. parseFrom builds
 * an instance from a byte array.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message PoiBarinfo of the search and route answers (plain micro message).
 */
public final class PoiBarinfo extends MessageMicro {
    private int cachedSize = -1;
    /**
     * The has-flags separate an absent string from one set to ""; the getter returns "" in both
     * cases.
     */
    private boolean hasExt;
    private String ext_ = "";
    private boolean hasType;
    private String type_ = "";

    public boolean hasExt() { return hasExt; }
    public String getExt() { return ext_; }
    public PoiBarinfo setExt(String value) { hasExt = true; ext_ = value; return this; }
    public boolean hasType() { return hasType; }
    public String getType() { return type_; }
    public PoiBarinfo setType(String value) { hasType = true; type_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasExt) { output.writeString(1, ext_); }
        if (hasType) { output.writeString(2, type_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // Each string costs a tag byte, a varint of its UTF-8 byte length and those bytes: "ab"
        // adds 1 + 1 + 2 = 4.
        if (hasExt) { size += CodedOutputStreamMicro.computeStringSize(1, ext_); }
        if (hasType) { size += CodedOutputStreamMicro.computeStringSize(2, type_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public PoiBarinfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        // Reads until readTag gives 0; a repeated ext or type overwrites the earlier value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 = 1 << 3 | 2 is ext, and 18 = 2 << 3 | 2 is type; both are length-delimited
                // strings.
                case 10: {
                    String value = input.readString();
                    setExt(value);
                    break;
                }
                case 18: {
                    String value = input.readString();
                    setType(value);
                    break;
                }
                default:
                    // Any other tag goes to parseUnknownField, and a false result ends parsing
                    // with the fields read so far kept.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PoiBarinfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (PoiBarinfo) new PoiBarinfo().mergeFrom(data);
    }
}
