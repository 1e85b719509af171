/*
 * Carries one optional Content that holds an int32 level and two strings, x and y, in the protobuf
 * wire format via the micro runtime. parseFrom builds an empty SpecialResult, mergeFrom reads
 * field 1 into a fresh Content, and Content.mergeFrom fills its three fields. writeTo and
 * getSerializedSize go the other way, and each level emits only the fields whose has flag is set.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message SpecialResult of the search and route answers (plain micro message).
 */
public final class SpecialResult extends MessageMicro {
    private int cachedSize = -1;
    private boolean hasContent;
    /**
     * Null until set. hasContent, not a null check, decides whether field 1 is written.
     */
    private SpecialResult.Content content_ = null;

    public boolean hasContent() { return hasContent; }
    public SpecialResult.Content getContent() { return content_; }
    public SpecialResult setContent(SpecialResult.Content value) { hasContent = true; content_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasContent) { output.writeMessage(1, content_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasContent) { size += CodedOutputStreamMicro.computeMessageSize(1, content_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public SpecialResult mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 (field 1, length-delimited) builds a new Content each time, so a later
                // occurrence replaces an earlier one rather than merging with it.
                case 10: {
                    SpecialResult.Content value = new SpecialResult.Content();
                    input.readMessage(value);
                    setContent(value);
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

    public static SpecialResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (SpecialResult) new SpecialResult().mergeFrom(data);
    }

    public static final class Content extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasLevel;
        /**
         * Defaults to 0 but is written only when hasLevel is true. An explicit setLevel(0) still
         * emits field 1, while an untouched level emits nothing.
         */
        private int level_ = 0;
        private boolean hasX;
        private String x_ = "";
        private boolean hasY;
        private String y_ = "";

        public boolean hasLevel() { return hasLevel; }
        public int getLevel() { return level_; }
        public Content setLevel(int value) { hasLevel = true; level_ = value; return this; }
        public boolean hasX() { return hasX; }
        public String getX() { return x_; }
        public Content setX(String value) { hasX = true; x_ = value; return this; }
        public boolean hasY() { return hasY; }
        public String getY() { return y_; }
        public Content setY(String value) { hasY = true; y_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Fields are written in number order: level as a varint, then x and y as
            // length-delimited strings.
            if (hasLevel) { output.writeInt32(1, level_); }
            if (hasX) { output.writeString(2, x_); }
            if (hasY) { output.writeString(3, y_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // A level of 5 costs 1 tag byte + 1 varint byte = 2. A negative level is sign-extended
            // and costs 1 + 10 = 11.
            if (hasLevel) { size += CodedOutputStreamMicro.computeInt32Size(1, level_); }
            if (hasX) { size += CodedOutputStreamMicro.computeStringSize(2, x_); }
            if (hasY) { size += CodedOutputStreamMicro.computeStringSize(3, y_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            // Reuses the stored size, which is stale after a setter until getSerializedSize
            // recomputes it.
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint. Tags 18 and 26
                    // below are fields 2 and 3, both length-delimited.
                    case 8: {
                        int value = input.readInt32();
                        setLevel(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setX(value);
                        break;
                    }
                    case 26: {
                        String value = input.readString();
                        setY(value);
                        break;
                    }
                    default:
                        // Unknown fields are skipped, and a false result ends parsing and returns
                        // what has been read so far.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
