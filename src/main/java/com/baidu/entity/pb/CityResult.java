/*
 * Defines a protobuf-micro message tree in which the outer message and its nested Content declare
 * no fields, and a nested Sgeo message holds one repeated string field. Each type follows the same
 * cycle: mergeFrom reads tags until the input ends, getSerializedSize sums the encoded size of the
 * fields it holds and caches that total, getCachedSize reuses the cache, and writeTo emits the
 * same fields in the same order. parseFrom turns a byte array into the outer message.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message CityResult of the search and route answers (plain micro message).
 */
public final class CityResult extends MessageMicro {
    /**
     * -1 means the size has not been computed yet; only getSerializedSize overwrites it.
     */
    private int cachedSize = -1;


    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public CityResult mergeFrom(CodedInputStreamMicro input) throws IOException {
        // Reads tags until readTag returns 0, which marks the end of input. With no declared
        // fields, every tag goes to parseUnknownField, which skips it, so the decoded content is
        // dropped and writeTo never emits it again.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // A false result from parseUnknownField ends parsing early and returns the
                    // message as filled so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * The inherited mergeFrom(byte[]) wraps the bytes in a coded input stream and runs the
     * mergeFrom above. The cast is needed because the inherited method returns the base type.
     * Malformed input surfaces as InvalidProtocolBufferMicroException.
     */
    public static CityResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (CityResult) new CityResult().mergeFrom(data);
    }

    public static final class Content extends MessageMicro {
        private int cachedSize = -1;


        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static final class Sgeo extends MessageMicro {
            private int cachedSize = -1;
            /**
             * Starts as the shared immutable empty list. addBound swaps in an ArrayList on the
             * first add, so getBoundList returns an unmodifiable list until then and the live
             * internal list afterwards.
             */
            private List<String> bound_ = Collections.emptyList();

            public List<String> getBoundList() { return bound_; }
            public int getBoundCount() { return bound_.size(); }
            public String getBound(int index) { return bound_.get(index); }
            public Sgeo addBound(String value) {
                // Nothing removes elements, so isEmpty is true only before the first add, while
                // bound_ is still the immutable empty list.
                if (bound_.isEmpty()) { bound_ = new ArrayList<String>(); }
                bound_.add(value);
                return this;
            }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                // Each element becomes its own field-1 string entry, in list order; an empty list
                // writes nothing.
                for (String v : bound_) { output.writeString(1, v); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                // Example: bounds "ab" and "c" count 1 tag byte + 1 length byte + 2 = 4, then 1 +
                // 1 + 1 = 3, so size is 7.
                for (String v : bound_) { size += CodedOutputStreamMicro.computeStringSize(1, v); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            @Override
            public Sgeo mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 is field 1 with wire type 2 (length-delimited). Each occurrence
                        // appends, so duplicates are kept in wire order.
                        case 10: {
                            String value = input.readString();
                            addBound(value);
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
        }
    }
}
