/*
 * Holds a protobuf-micro message whose only field, number 1, is a nested CorrectionInfo.
 * CorrectionInfo in turn carries an optional assist string and a repeated list of
 * CorrectionQuerys, and each CorrectionQuerys holds one optional query string. All three classes
 * follow the same pattern: setters raise a has-flag, getSerializedSize sums the bytes of the
 * flagged fields and caches the total, writeTo emits those fields by number, and mergeFrom reads
 * tags until the input ends. parseFrom on the outer class turns raw bytes into the whole tree.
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
 * Message TrafficCitys of the search and route answers (plain micro message).
 */
public final class TrafficCitys extends MessageMicro {
    /**
     * -1 marks a size not yet computed, and getCachedSize checks for it to decide whether to
     * compute one now.
     */
    private int cachedSize = -1;
    /**
     * Only setCorrectionInfo sets this, and nothing clears it, so once field 1 is set it stays in
     * every later write and size sum of this instance.
     */
    private boolean hasCorrectionInfo;
    private TrafficCitys.CorrectionInfo correctionInfo_ = null;

    public boolean hasCorrectionInfo() { return hasCorrectionInfo; }
    public TrafficCitys.CorrectionInfo getCorrectionInfo() { return correctionInfo_; }
    public TrafficCitys setCorrectionInfo(TrafficCitys.CorrectionInfo value) { hasCorrectionInfo = true; correctionInfo_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasCorrectionInfo) { output.writeMessage(1, correctionInfo_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // computeMessageSize counts the tag byte, the length prefix and the nested message's own
        // size, so a CorrectionInfo of 6 bytes adds 1 + 1 + 6 = 8.
        if (hasCorrectionInfo) { size += CodedOutputStreamMicro.computeMessageSize(1, correctionInfo_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public TrafficCitys mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // readTag yields 0 at the end of input, which ends the loop. Tag 10 is field 1 with
            // the length-delimited wire type ((1 << 3) | 2).
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // If field 1 appears again, a fresh CorrectionInfo replaces the earlier one
                    // rather than being merged into it.
                    TrafficCitys.CorrectionInfo value = new TrafficCitys.CorrectionInfo();
                    input.readMessage(value);
                    setCorrectionInfo(value);
                    break;
                }
                default:
                    // Fields this class does not know are skipped so the parse can go on. If the
                    // library reports it cannot skip one, parsing stops and the fields read so far
                    // are kept.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TrafficCitys parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        // The inherited mergeFrom(byte[]) is typed as the base class, hence the cast. Malformed
        // bytes surface as InvalidProtocolBufferMicroException.
        return (TrafficCitys) new TrafficCitys().mergeFrom(data);
    }

    public static final class CorrectionInfo extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasAssistInfo;
        private String assistInfo_ = "";
        /**
         * Starts as the shared immutable empty list. addCorrectionQuerys swaps in an ArrayList
         * before the first add, because adding to the empty list would throw
         * UnsupportedOperationException.
         */
        private List<TrafficCitys.CorrectionInfo.CorrectionQuerys> correctionQuerys_ = Collections.emptyList();

        public boolean hasAssistInfo() { return hasAssistInfo; }
        public String getAssistInfo() { return assistInfo_; }
        public CorrectionInfo setAssistInfo(String value) { hasAssistInfo = true; assistInfo_ = value; return this; }
        /**
         * Returns the internal list itself, not a copy.
         */
        public List<TrafficCitys.CorrectionInfo.CorrectionQuerys> getCorrectionQuerysList() { return correctionQuerys_; }
        public int getCorrectionQuerysCount() { return correctionQuerys_.size(); }
        public TrafficCitys.CorrectionInfo.CorrectionQuerys getCorrectionQuerys(int index) { return correctionQuerys_.get(index); }
        public CorrectionInfo addCorrectionQuerys(TrafficCitys.CorrectionInfo.CorrectionQuerys value) {
            if (correctionQuerys_.isEmpty()) { correctionQuerys_ = new ArrayList<TrafficCitys.CorrectionInfo.CorrectionQuerys>(); }
            correctionQuerys_.add(value);
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasAssistInfo) { output.writeString(1, assistInfo_); }
            // Each entry is written as its own field-2 record in list order, so an empty list
            // writes nothing.
            for (TrafficCitys.CorrectionInfo.CorrectionQuerys v : correctionQuerys_) { output.writeMessage(2, v); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasAssistInfo) { size += CodedOutputStreamMicro.computeStringSize(1, assistInfo_); }
            // Example: one CorrectionQuerys whose query is "ab" sizes to 4 (1 tag + 1 length + 2
            // bytes), so it adds 1 + 1 + 4 = 6 here.
            for (TrafficCitys.CorrectionInfo.CorrectionQuerys v : correctionQuerys_) { size += CodedOutputStreamMicro.computeMessageSize(2, v); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public CorrectionInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // If field 1 repeats, the assist string is overwritten, so the last value read
                    // wins.
                    case 10: {
                        String value = input.readString();
                        setAssistInfo(value);
                        break;
                    }
                    // Tag 18 is field 2, length-delimited ((2 << 3) | 2). Each occurrence appends
                    // one CorrectionQuerys, keeping the wire order.
                    case 18: {
                        TrafficCitys.CorrectionInfo.CorrectionQuerys value = new TrafficCitys.CorrectionInfo.CorrectionQuerys();
                        input.readMessage(value);
                        addCorrectionQuerys(value);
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
         * Innermost message, with a single optional string as field 1.
         */
        public static final class CorrectionQuerys extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasQuery;
            private String query_ = "";

            public boolean hasQuery() { return hasQuery; }
            public String getQuery() { return query_; }
            public CorrectionQuerys setQuery(String value) { hasQuery = true; query_ = value; return this; }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasQuery) { output.writeString(1, query_); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                // computeStringSize counts the UTF-8 bytes plus the tag and length prefix, so a
                // query of "ab" gives 1 + 1 + 2 = 4.
                if (hasQuery) { size += CodedOutputStreamMicro.computeStringSize(1, query_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            @Override
            public CorrectionQuerys mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            String value = input.readString();
                            setQuery(value);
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
