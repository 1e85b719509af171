/*
 * Holds a repeated list of Recommdata entries, each with one optional raw byte payload, and moves
 * it to and from the protobuf wire format through the micro runtime. parseFrom creates an empty
 * message and passes it to mergeFrom, which turns each field-1 record into a new Recommdata and
 * appends it. writeTo writes the same list back out in order. Each class keeps its own cachedSize,
 * which getSerializedSize refreshes and getCachedSize reuses.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message RoutePoiRec of the search and route answers (plain micro message).
 */
public final class RoutePoiRec extends MessageMicro {
    private int cachedSize = -1;
    /**
     * Starts as the shared immutable empty list, so entries must go through addRecommdata. Adding
     * through the list returned by getRecommdataList throws UnsupportedOperationException until
     * the first add.
     */
    private List<RoutePoiRec.Recommdata> recommdata_ = Collections.emptyList();

    public List<RoutePoiRec.Recommdata> getRecommdataList() { return recommdata_; }
    public int getRecommdataCount() { return recommdata_.size(); }
    public RoutePoiRec.Recommdata getRecommdata(int index) { return recommdata_.get(index); }
    public RoutePoiRec addRecommdata(RoutePoiRec.Recommdata value) {
        // The first add swaps the immutable empty list for a mutable ArrayList, and later adds
        // append to that list.
        if (recommdata_.isEmpty()) { recommdata_ = new ArrayList<RoutePoiRec.Recommdata>(); }
        recommdata_.add(value);
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (RoutePoiRec.Recommdata v : recommdata_) { output.writeMessage(1, v); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // Each entry costs one tag byte, a length varint and the entry's own bytes, so an entry of
        // 5 bytes adds 1 + 1 + 5 = 7.
        for (RoutePoiRec.Recommdata v : recommdata_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        // Reuses the stored size without recomputing it, so edits made after the last
        // getSerializedSize call are not counted until that method runs again.
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public RoutePoiRec mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 at the end of the input, which ends the loop.
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested
                // message. Each occurrence creates and appends a new entry, so duplicates are
                // kept.
                case 10: {
                    RoutePoiRec.Recommdata value = new RoutePoiRec.Recommdata();
                    input.readMessage(value);
                    addRecommdata(value);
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

    public static RoutePoiRec parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (RoutePoiRec) new RoutePoiRec().mergeFrom(data);
    }

    public static final class Recommdata extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasRecomdata;
        private ByteStringMicro recomdata_ = ByteStringMicro.EMPTY;

        public boolean hasRecomdata() { return hasRecomdata; }
        public ByteStringMicro getRecomdata() { return recomdata_; }
        public Recommdata setRecomdata(ByteStringMicro value) { hasRecomdata = true; recomdata_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasRecomdata) { output.writeBytes(1, recomdata_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasRecomdata) { size += CodedOutputStreamMicro.computeBytesSize(1, recomdata_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public Recommdata mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A repeated field 1 overwrites the earlier value, so the last one in the
                    // input wins.
                    case 10: {
                        ByteStringMicro value = input.readBytes();
                        setRecomdata(value);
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
