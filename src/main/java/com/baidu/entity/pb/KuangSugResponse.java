/*
 * Defines a protocol-buffer micro message that holds one optional nested DataContent. DataContent
 * holds a repeated list of KuangSugInfo entries, an optional strategy string and an optional
 * version number, and each KuangSugInfo carries up to nine optional string and int fields. Each
 * class pairs every singular field with a has-flag that only its setter sets, and writeTo and
 * getSerializedSize emit or count a field only when that flag is true. Parsing starts at parseFrom
 * and descends through each mergeFrom, which reads tags until 0, builds nested messages bottom-up
 * and fills them through the same setters, so parsed fields get their flags too.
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
 * Message KuangSugResponse of the search and route answers (plain micro message).
 */
public final class KuangSugResponse extends MessageMicro {
    /**
     * Minus one marks a size not yet computed; getSerializedSize overwrites it on every call, and
     * getCachedSize reads it.
     */
    private int cachedSize = -1;
    private boolean hasDataContent;
    /**
     * Stays null until setDataContent runs; hasDataContent, not a null check, decides whether it
     * is written.
     */
    private KuangSugResponse.DataContent dataContent_ = null;

    public boolean hasDataContent() { return hasDataContent; }
    public KuangSugResponse.DataContent getDataContent() { return dataContent_; }
    /**
     * Setters leave cachedSize untouched, so a size cached before a change stays as it was until
     * getSerializedSize runs again.
     */
    public KuangSugResponse setDataContent(KuangSugResponse.DataContent value) { hasDataContent = true; dataContent_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Field number 1 is length-delimited; with the flag unset nothing is written, so an empty
        // message serializes to zero bytes.
        if (hasDataContent) { output.writeMessage(1, dataContent_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // computeMessageSize counts the tag, the length prefix and the nested message's own bytes.
        if (hasDataContent) { size += CodedOutputStreamMicro.computeMessageSize(1, dataContent_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        // Computes the size only on the first call; later calls reuse the stored value without
        // walking the fields.
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public KuangSugResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, which is the normal exit from this loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); a second field 1 record
                // replaces the earlier DataContent rather than merging into it.
                case 10: {
                    KuangSugResponse.DataContent value = new KuangSugResponse.DataContent();
                    input.readMessage(value);
                    setDataContent(value);
                    break;
                }
                default:
                    // Unrecognised tags go to the base class; a false result stops parsing and
                    // returns whatever has been read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static KuangSugResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        // The cast narrows the result of the base class's mergeFrom(byte[]) back to this type.
        return (KuangSugResponse) new KuangSugResponse().mergeFrom(data);
    }

    public static final class DataContent extends MessageMicro {
        private int cachedSize = -1;
        /**
         * Starts as the shared immutable empty list, so entries cannot be added to it directly.
         */
        private List<KuangSugResponse.KuangSugInfo> kuangSug_ = Collections.emptyList();
        private boolean hasStrategy;
        private String strategy_ = "";
        private boolean hasVersion;
        private long version_ = 0L;

        public List<KuangSugResponse.KuangSugInfo> getKuangSugList() { return kuangSug_; }
        public int getKuangSugCount() { return kuangSug_.size(); }
        /**
         * get throws IndexOutOfBoundsException for an index outside 0 to getKuangSugCount() minus
         * one.
         */
        public KuangSugResponse.KuangSugInfo getKuangSug(int index) { return kuangSug_.get(index); }
        public DataContent addKuangSug(KuangSugResponse.KuangSugInfo value) {
            // Swaps in a mutable ArrayList on the first add, because the initial empty list
            // rejects add.
            if (kuangSug_.isEmpty()) { kuangSug_ = new ArrayList<KuangSugResponse.KuangSugInfo>(); }
            kuangSug_.add(value);
            return this;
        }
        public boolean hasStrategy() { return hasStrategy; }
        public String getStrategy() { return strategy_; }
        public DataContent setStrategy(String value) { hasStrategy = true; strategy_ = value; return this; }
        public boolean hasVersion() { return hasVersion; }
        public long getVersion() { return version_; }
        public DataContent setVersion(long value) { hasVersion = true; version_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Each entry is written as its own field 1 record in list order, so the entries keep
            // their order when read back.
            for (KuangSugResponse.KuangSugInfo v : kuangSug_) { output.writeMessage(1, v); }
            if (hasStrategy) { output.writeString(2, strategy_); }
            // Written as a varint, so a negative version takes ten bytes.
            if (hasVersion) { output.writeInt64(3, version_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            for (KuangSugResponse.KuangSugInfo v : kuangSug_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
            if (hasStrategy) { size += CodedOutputStreamMicro.computeStringSize(2, strategy_); }
            if (hasVersion) { size += CodedOutputStreamMicro.computeInt64Size(3, version_); }
            // DataContent keeps its own cachedSize, separate from the one in the enclosing
            // message.
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public DataContent mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each field 1 record appends one parsed KuangSugInfo, so merging the same
                    // bytes twice doubles the list.
                    case 10: {
                        KuangSugResponse.KuangSugInfo value = new KuangSugResponse.KuangSugInfo();
                        input.readMessage(value);
                        addKuangSug(value);
                        break;
                    }
                    // Tag 18 is field 2 as a length-delimited string; tag 24 below is field 3 as a
                    // varint (3 << 3 | 0).
                    case 18: {
                        String value = input.readString();
                        setStrategy(value);
                        break;
                    }
                    case 24: {
                        long value = input.readInt64();
                        setVersion(value);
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

    public static final class KuangSugInfo extends MessageMicro {
        private int cachedSize = -1;
        /**
         * Every has-flag starts false, so a freshly built KuangSugInfo writes zero bytes even
         * though its strings default to empty and its ints to 0.
         */
        private boolean hasAddress;
        private String address_ = "";
        private boolean hasCityid;
        private int cityid_ = 0;
        private boolean hasDisplayAddress;
        private String displayAddress_ = "";
        private boolean hasPoiName;
        private String poiName_ = "";
        private boolean hasSubPoiname;
        private String subPoiname_ = "";
        private boolean hasSubSearchQuery;
        private String subSearchQuery_ = "";
        private boolean hasSubType;
        private int subType_ = 0;
        private boolean hasSubUid;
        private String subUid_ = "";
        private boolean hasUid;
        private String uid_ = "";

        public boolean hasAddress() { return hasAddress; }
        public String getAddress() { return address_; }
        public KuangSugInfo setAddress(String value) { hasAddress = true; address_ = value; return this; }
        public boolean hasCityid() { return hasCityid; }
        public int getCityid() { return cityid_; }
        public KuangSugInfo setCityid(int value) { hasCityid = true; cityid_ = value; return this; }
        public boolean hasDisplayAddress() { return hasDisplayAddress; }
        public String getDisplayAddress() { return displayAddress_; }
        public KuangSugInfo setDisplayAddress(String value) { hasDisplayAddress = true; displayAddress_ = value; return this; }
        public boolean hasPoiName() { return hasPoiName; }
        public String getPoiName() { return poiName_; }
        public KuangSugInfo setPoiName(String value) { hasPoiName = true; poiName_ = value; return this; }
        public boolean hasSubPoiname() { return hasSubPoiname; }
        public String getSubPoiname() { return subPoiname_; }
        public KuangSugInfo setSubPoiname(String value) { hasSubPoiname = true; subPoiname_ = value; return this; }
        public boolean hasSubSearchQuery() { return hasSubSearchQuery; }
        public String getSubSearchQuery() { return subSearchQuery_; }
        public KuangSugInfo setSubSearchQuery(String value) { hasSubSearchQuery = true; subSearchQuery_ = value; return this; }
        public boolean hasSubType() { return hasSubType; }
        public int getSubType() { return subType_; }
        public KuangSugInfo setSubType(int value) { hasSubType = true; subType_ = value; return this; }
        public boolean hasSubUid() { return hasSubUid; }
        public String getSubUid() { return subUid_; }
        public KuangSugInfo setSubUid(String value) { hasSubUid = true; subUid_ = value; return this; }
        public boolean hasUid() { return hasUid; }
        public String getUid() { return uid_; }
        public KuangSugInfo setUid(String value) { hasUid = true; uid_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Fields are written in ascending field number, the same order in which
            // getSerializedSize counts them.
            if (hasAddress) { output.writeString(1, address_); }
            // A negative cityid is sign-extended and takes ten bytes as a varint.
            if (hasCityid) { output.writeInt32(2, cityid_); }
            if (hasDisplayAddress) { output.writeString(3, displayAddress_); }
            if (hasPoiName) { output.writeString(4, poiName_); }
            if (hasSubPoiname) { output.writeString(5, subPoiname_); }
            if (hasSubSearchQuery) { output.writeString(6, subSearchQuery_); }
            if (hasSubType) { output.writeInt32(7, subType_); }
            if (hasSubUid) { output.writeString(8, subUid_); }
            if (hasUid) { output.writeString(9, uid_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // Example: an address of "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in
            // all; a cityid of 1 adds 2 more, a tag byte and a one-byte varint.
            if (hasAddress) { size += CodedOutputStreamMicro.computeStringSize(1, address_); }
            if (hasCityid) { size += CodedOutputStreamMicro.computeInt32Size(2, cityid_); }
            if (hasDisplayAddress) { size += CodedOutputStreamMicro.computeStringSize(3, displayAddress_); }
            if (hasPoiName) { size += CodedOutputStreamMicro.computeStringSize(4, poiName_); }
            if (hasSubPoiname) { size += CodedOutputStreamMicro.computeStringSize(5, subPoiname_); }
            if (hasSubSearchQuery) { size += CodedOutputStreamMicro.computeStringSize(6, subSearchQuery_); }
            if (hasSubType) { size += CodedOutputStreamMicro.computeInt32Size(7, subType_); }
            if (hasSubUid) { size += CodedOutputStreamMicro.computeStringSize(8, subUid_); }
            if (hasUid) { size += CodedOutputStreamMicro.computeStringSize(9, uid_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public KuangSugInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Fields may arrive in any order, because the switch handles each tag on its own
            // regardless of position.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each string field uses wire type 2, so its tag is field << 3 | 2, which
                    // gives 10, 26, 34, 42, 50, 66 and 74 for fields 1, 3, 4, 5, 6, 8 and 9.
                    case 10: {
                        String value = input.readString();
                        setAddress(value);
                        break;
                    }
                    // The two int fields use varint wire type 0, which gives tag 16 for field 2
                    // and tag 56 for field 7.
                    case 16: {
                        int value = input.readInt32();
                        setCityid(value);
                        break;
                    }
                    case 26: {
                        String value = input.readString();
                        setDisplayAddress(value);
                        break;
                    }
                    case 34: {
                        String value = input.readString();
                        setPoiName(value);
                        break;
                    }
                    case 42: {
                        String value = input.readString();
                        setSubPoiname(value);
                        break;
                    }
                    case 50: {
                        String value = input.readString();
                        setSubSearchQuery(value);
                        break;
                    }
                    case 56: {
                        int value = input.readInt32();
                        setSubType(value);
                        break;
                    }
                    case 66: {
                        String value = input.readString();
                        setSubUid(value);
                        break;
                    }
                    case 74: {
                        String value = input.readString();
                        // A singular field that appears more than once is overwritten each time,
                        // so the last value in the input wins.
                        setUid(value);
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
