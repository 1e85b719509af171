/*
 * Holds a reply with two optional nested parts and converts it to and from the protobuf micro wire
 * format. The content part can carry one update record holding a trip id. The result part carries
 * an integer error code and a text message. Each class keeps a has-flag beside every field;
 * setters raise it, and writeTo and getSerializedSize emit only flagged fields in field-number
 * order. Parsing starts at parseFrom, whose mergeFrom builds a TaContent or TaResult for each
 * nested record and lets it decode its own bytes. getCachedSize reuses the number stored by the
 * last getSerializedSize.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Message TaResponse of the search and route answers (plain micro message).
 */
public final class TaResponse extends MessageMicro {
    /**
     * -1 marks a size not yet computed. getSerializedSize overwrites it on every call and no
     * setter resets it, so after a change getCachedSize keeps the old number until
     * getSerializedSize runs again.
     */
    private int cachedSize = -1;
    /**
     * Presence flag for field 1. It alone decides whether the part is written; the stored value is
     * never checked for null.
     */
    private boolean hasDataContent;
    /**
     * Stays null until set, so getDataContent returns null whenever hasDataContent is false.
     */
    private TaResponse.TaContent dataContent_ = null;
    private boolean hasDataResult;
    private TaResponse.TaResult dataResult_ = null;

    public boolean hasDataContent() { return hasDataContent; }
    public TaResponse.TaContent getDataContent() { return dataContent_; }
    /**
     * Returns this so calls can be chained. A second call replaces the stored part instead of
     * merging into it.
     */
    public TaResponse setDataContent(TaResponse.TaContent value) { hasDataContent = true; dataContent_ = value; return this; }
    public boolean hasDataResult() { return hasDataResult; }
    public TaResponse.TaResult getDataResult() { return dataResult_; }
    public TaResponse setDataResult(TaResponse.TaResult value) { hasDataResult = true; dataResult_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Fields go out in field-number order, each as a length-delimited record. An instance with
        // neither flag set writes zero bytes.
        if (hasDataContent) { output.writeMessage(1, dataContent_); }
        if (hasDataResult) { output.writeMessage(2, dataResult_); }
    }

    @Override
    public int getSerializedSize() {
        // Example: a TaResult with error 5 and msg "ok" takes 2 + 4 = 6 bytes. Field 2 then adds 1
        // tag byte, 1 length byte and those 6, giving 8.
        int size = 0;
        if (hasDataContent) { size += CodedOutputStreamMicro.computeMessageSize(1, dataContent_); }
        if (hasDataResult) { size += CodedOutputStreamMicro.computeMessageSize(2, dataResult_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        // A negative value means nothing has been stored yet, so this falls back to a full
        // computation, which also fills the cache.
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public TaResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
        // Reads tag after tag until readTag returns 0 at the end of the input. Fields may arrive
        // in any order.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A fresh TaContent is filled
                // from the length-prefixed bytes, so a repeated field 1 replaces the earlier
                // record instead of merging with it.
                case 10: {
                    TaResponse.TaContent value = new TaResponse.TaContent();
                    input.readMessage(value);
                    setDataContent(value);
                    break;
                }
                // Tag 18 is field 2 with wire type 2 (2 << 3 | 2). It follows the same
                // replace-on-repeat rule as field 1.
                case 18: {
                    TaResponse.TaResult value = new TaResponse.TaResult();
                    input.readMessage(value);
                    setDataResult(value);
                    break;
                }
                // Any other tag goes here, including field 1 or 2 sent with another wire type. No
                // field of this class keeps its content, and a false result ends parsing with what
                // was read so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new instance and merges the whole array into it. The cast is needed because the
     * inherited byte-array mergeFrom is declared to return MessageMicro.
     */
    public static TaResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (TaResponse) new TaResponse().mergeFrom(data);
    }

    /**
     * Wraps one optional UpdateInfo as field 1, with the same flag, size-cache and parse pattern
     * as its outer class.
     */
    public static final class TaContent extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasEditInfo;
        private TaResponse.UpdateInfo editInfo_ = null;

        public boolean hasEditInfo() { return hasEditInfo; }
        public TaResponse.UpdateInfo getEditInfo() { return editInfo_; }
        public TaContent setEditInfo(TaResponse.UpdateInfo value) { hasEditInfo = true; editInfo_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasEditInfo) { output.writeMessage(1, editInfo_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasEditInfo) { size += CodedOutputStreamMicro.computeMessageSize(1, editInfo_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public TaContent mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited, decoded into a new UpdateInfo that
                    // replaces any earlier one.
                    case 10: {
                        TaResponse.UpdateInfo value = new TaResponse.UpdateInfo();
                        input.readMessage(value);
                        setEditInfo(value);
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

    /**
     * Field 1 is an int32 error code sent as a varint, and field 2 is a string message. Unset
     * getters return 0 and "", so only hasError and hasMsg tell an absent value from a real zero
     * or empty one.
     */
    public static final class TaResult extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasError;
        private int error_ = 0;
        private boolean hasMsg;
        private String msg_ = "";

        public boolean hasError() { return hasError; }
        public int getError() { return error_; }
        public TaResult setError(int value) { hasError = true; error_ = value; return this; }
        public boolean hasMsg() { return hasMsg; }
        public String getMsg() { return msg_; }
        public TaResult setMsg(String value) { hasMsg = true; msg_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // A negative error code is written as a ten-byte varint, because int32 values are
            // sign-extended; computeInt32Size counts the same way.
            if (hasError) { output.writeInt32(1, error_); }
            if (hasMsg) { output.writeString(2, msg_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasError) { size += CodedOutputStreamMicro.computeInt32Size(1, error_); }
            if (hasMsg) { size += CodedOutputStreamMicro.computeStringSize(2, msg_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public TaResult mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0, a varint. If field 1 repeats, only the
                    // last value read is kept.
                    case 8: {
                        int value = input.readInt32();
                        setError(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setMsg(value);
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

    /**
     * Carries one string as field 1. It is sent only after setTripId, so an id set explicitly to
     * empty is still written, while an unset one is not.
     */
    public static final class UpdateInfo extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasTripId;
        private String tripId_ = "";

        public boolean hasTripId() { return hasTripId; }
        public String getTripId() { return tripId_; }
        public UpdateInfo setTripId(String value) { hasTripId = true; tripId_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasTripId) { output.writeString(1, tripId_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // Example: id "abc" takes 1 tag byte, 1 length byte and 3 content bytes, 5 in all.
            if (hasTripId) { size += CodedOutputStreamMicro.computeStringSize(1, tripId_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public UpdateInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        String value = input.readString();
                        setTripId(value);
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
