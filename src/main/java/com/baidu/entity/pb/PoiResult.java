/*
 * Models a place-search answer as a tree of messages and converts it to and from protocol buffer
 * wire format. The top message holds the lists Addrs, Children and Contents plus single parts such
 * as Option, CorrectionInfo, CurrentCity and PlaceInfo. Contents nests HeadIcon, Ext, Show and
 * VuiProcessData, and Ext leads down through DetailInfo to Meishipaihao, BookInfo and their
 * leaves. In every class, setters raise a has-flag, and writeTo and getSerializedSize emit flagged
 * fields in number order. mergeFrom dispatches on tags until the input ends, and parseFrom parses
 * the whole tree.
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
 * Message PoiResult of the search and route answers (plain micro message).
 */
public final class PoiResult extends MessageMicro {
    /**
     * -1 until getSerializedSize has run; none of the setters or add methods reset it.
     */
    private int cachedSize = -1;
    /**
     * The three lists start as the shared immutable empty list and become ArrayLists on the first
     * call to their add method, so adding through a list returned by a getter before that throws
     * UnsupportedOperationException.
     */
    private List<PoiResult.Addrs> addrs_ = Collections.emptyList();
    private List<PoiResult.Children> children_ = Collections.emptyList();
    private List<PoiResult.Contents> contents_ = Collections.emptyList();
    private boolean hasCorrectionInfo;
    /**
     * Sub-message fields stay null until their setter runs; writeTo tests the has-flag, not the
     * reference.
     */
    private PoiResult.CorrectionInfo correctionInfo_ = null;
    private boolean hasCurrentCity;
    private PoiResult.CurrentCity currentCity_ = null;
    private boolean hasImgeExt;
    /**
     * Opaque bytes for field 6, defaulting to ByteStringMicro.EMPTY, so the getter never yields
     * null before a set.
     */
    private ByteStringMicro imgeExt_ = ByteStringMicro.EMPTY;
    private boolean hasOffline;
    /**
     * An int32 that reads 0 when absent; hasOffline separates a sent 0 from no value.
     */
    private int offline_ = 0;
    private boolean hasOption;
    private PoiResult.Option option_ = null;
    private boolean hasPlaceInfo;
    private PoiResult.PlaceInfo placeInfo_ = null;
    private boolean hasSpeechFinalWord;
    private String speechFinalWord_ = "";

    /**
     * Returns the live list, not a copy, so a caller holding it sees later additions once the list
     * has become an ArrayList.
     */
    public List<PoiResult.Addrs> getAddrsList() { return addrs_; }
    public int getAddrsCount() { return addrs_.size(); }
    public PoiResult.Addrs getAddrs(int index) { return addrs_.get(index); }
    /**
     * Appends in call order; writeTo emits elements in that order, and mergeFrom relies on it to
     * keep the wire order.
     */
    public PoiResult addAddrs(PoiResult.Addrs value) {
        if (addrs_.isEmpty()) { addrs_ = new ArrayList<PoiResult.Addrs>(); }
        addrs_.add(value);
        return this;
    }
    public List<PoiResult.Children> getChildrenList() { return children_; }
    public int getChildrenCount() { return children_.size(); }
    public PoiResult.Children getChildren(int index) { return children_.get(index); }
    /**
     * Children elements follow the same rule: appended in order, with the shared empty list
     * replaced on the first add.
     */
    public PoiResult addChildren(PoiResult.Children value) {
        if (children_.isEmpty()) { children_ = new ArrayList<PoiResult.Children>(); }
        children_.add(value);
        return this;
    }
    public List<PoiResult.Contents> getContentsList() { return contents_; }
    public int getContentsCount() { return contents_.size(); }
    public PoiResult.Contents getContents(int index) { return contents_.get(index); }
    public PoiResult addContents(PoiResult.Contents value) {
        if (contents_.isEmpty()) { contents_ = new ArrayList<PoiResult.Contents>(); }
        contents_.add(value);
        return this;
    }
    public boolean hasCorrectionInfo() { return hasCorrectionInfo; }
    public PoiResult.CorrectionInfo getCorrectionInfo() { return correctionInfo_; }
    /**
     * Stores the reference as given, so later edits to that CorrectionInfo show in this message's
     * output. The other message setters below behave the same way.
     */
    public PoiResult setCorrectionInfo(PoiResult.CorrectionInfo value) { hasCorrectionInfo = true; correctionInfo_ = value; return this; }
    public boolean hasCurrentCity() { return hasCurrentCity; }
    public PoiResult.CurrentCity getCurrentCity() { return currentCity_; }
    public PoiResult setCurrentCity(PoiResult.CurrentCity value) { hasCurrentCity = true; currentCity_ = value; return this; }
    public boolean hasImgeExt() { return hasImgeExt; }
    public ByteStringMicro getImgeExt() { return imgeExt_; }
    public PoiResult setImgeExt(ByteStringMicro value) { hasImgeExt = true; imgeExt_ = value; return this; }
    public boolean hasOffline() { return hasOffline; }
    public int getOffline() { return offline_; }
    public PoiResult setOffline(int value) { hasOffline = true; offline_ = value; return this; }
    public boolean hasOption() { return hasOption; }
    public PoiResult.Option getOption() { return option_; }
    public PoiResult setOption(PoiResult.Option value) { hasOption = true; option_ = value; return this; }
    public boolean hasPlaceInfo() { return hasPlaceInfo; }
    public PoiResult.PlaceInfo getPlaceInfo() { return placeInfo_; }
    public PoiResult setPlaceInfo(PoiResult.PlaceInfo value) { hasPlaceInfo = true; placeInfo_ = value; return this; }
    public boolean hasSpeechFinalWord() { return hasSpeechFinalWord; }
    public String getSpeechFinalWord() { return speechFinalWord_; }
    public PoiResult setSpeechFinalWord(String value) { hasSpeechFinalWord = true; speechFinalWord_ = value; return this; }

    /**
     * Emits fields 1 to 10 in ascending number order. Each element of the Addrs, Children and
     * Contents lists becomes its own length-delimited field, and the flagged single fields follow.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (PoiResult.Addrs v : addrs_) { output.writeMessage(1, v); }
        for (PoiResult.Children v : children_) { output.writeMessage(2, v); }
        for (PoiResult.Contents v : contents_) { output.writeMessage(3, v); }
        if (hasCorrectionInfo) { output.writeMessage(4, correctionInfo_); }
        if (hasCurrentCity) { output.writeMessage(5, currentCity_); }
        if (hasImgeExt) { output.writeBytes(6, imgeExt_); }
        if (hasOffline) { output.writeInt32(7, offline_); }
        if (hasOption) { output.writeMessage(8, option_); }
        if (hasPlaceInfo) { output.writeMessage(9, placeInfo_); }
        if (hasSpeechFinalWord) { output.writeString(10, speechFinalWord_); }
    }

    /**
     * Sums the same fields writeTo emits, so every line here must match one there. Each embedded
     * message adds a tag byte, a varint of its length and its body; for example, two Addrs of 30
     * and 200 bytes add (1 + 1 + 30) + (1 + 2 + 200) = 235.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        for (PoiResult.Addrs v : addrs_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
        for (PoiResult.Children v : children_) { size += CodedOutputStreamMicro.computeMessageSize(2, v); }
        for (PoiResult.Contents v : contents_) { size += CodedOutputStreamMicro.computeMessageSize(3, v); }
        if (hasCorrectionInfo) { size += CodedOutputStreamMicro.computeMessageSize(4, correctionInfo_); }
        if (hasCurrentCity) { size += CodedOutputStreamMicro.computeMessageSize(5, currentCity_); }
        if (hasImgeExt) { size += CodedOutputStreamMicro.computeBytesSize(6, imgeExt_); }
        // offline is int32, so a negative value costs 10 varint bytes plus the tag, while 0 to 127
        // costs 1 plus the tag.
        if (hasOffline) { size += CodedOutputStreamMicro.computeInt32Size(7, offline_); }
        if (hasOption) { size += CodedOutputStreamMicro.computeMessageSize(8, option_); }
        if (hasPlaceInfo) { size += CodedOutputStreamMicro.computeMessageSize(9, placeInfo_); }
        if (hasSpeechFinalWord) { size += CodedOutputStreamMicro.computeStringSize(10, speechFinalWord_); }
        cachedSize = size;
        return size;
    }

    /**
     * Uses the stored total when it is non-negative and otherwise computes it, so the first call
     * costs a full pass.
     */
    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    /**
     * Appends list elements after any already present and overwrites single fields, so parsing the
     * same bytes twice into one object doubles the lists but leaves the single fields unchanged.
     */
    @Override
    public PoiResult mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 = 1 << 3 | 2, that is field 1, length-delimited; each occurrence adds one new
                // Addrs.
                case 10: {
                    PoiResult.Addrs value = new PoiResult.Addrs();
                    input.readMessage(value);
                    addAddrs(value);
                    break;
                }
                // 18 = 2 << 3 | 2 and 26 = 3 << 3 | 2, the Children and Contents lists, each
                // appending one element per tag.
                case 18: {
                    PoiResult.Children value = new PoiResult.Children();
                    input.readMessage(value);
                    addChildren(value);
                    break;
                }
                case 26: {
                    PoiResult.Contents value = new PoiResult.Contents();
                    input.readMessage(value);
                    addContents(value);
                    break;
                }
                // Tags 34, 42, 66 and 74 are fields 4, 5, 8 and 9 as embedded messages; a second
                // occurrence replaces the object set by the first instead of merging into it.
                case 34: {
                    PoiResult.CorrectionInfo value = new PoiResult.CorrectionInfo();
                    input.readMessage(value);
                    setCorrectionInfo(value);
                    break;
                }
                case 42: {
                    PoiResult.CurrentCity value = new PoiResult.CurrentCity();
                    input.readMessage(value);
                    setCurrentCity(value);
                    break;
                }
                // 50 = 6 << 3 | 2, that is field 6 as raw bytes.
                case 50: {
                    ByteStringMicro value = input.readBytes();
                    setImgeExt(value);
                    break;
                }
                // 56 = 7 << 3 | 0, that is field 7 as a varint.
                case 56: {
                    int value = input.readInt32();
                    setOffline(value);
                    break;
                }
                case 66: {
                    PoiResult.Option value = new PoiResult.Option();
                    input.readMessage(value);
                    setOption(value);
                    break;
                }
                case 74: {
                    PoiResult.PlaceInfo value = new PoiResult.PlaceInfo();
                    input.readMessage(value);
                    setPlaceInfo(value);
                    break;
                }
                // 82 = 10 << 3 | 2, that is field 10 as a string.
                case 82: {
                    String value = input.readString();
                    setSpeechFinalWord(value);
                    break;
                }
                // Unlisted tags, or known fields sent with another wire type, go to
                // parseUnknownField; when it returns false, parsing ends and the fields read so
                // far are kept.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh PoiResult from a whole byte array; the cast narrows the inherited
     * mergeFrom(byte[]) result, and malformed input raises InvalidProtocolBufferMicroException.
     */
    public static PoiResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (PoiResult) new PoiResult().mergeFrom(data);
    }

    /**
     * Options for the whole answer: int32 fields 1, 7 and 8, string fields 2, 5 and 6, and bool
     * fields 3 and 4, each optional with its own has-flag.
     */
    public static final class Option extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasDispAttr;
        private int dispAttr_ = 0;
        private boolean hasLdata;
        private String ldata_ = "";
        private boolean hasOpAddr;
        /**
         * bool fields default to false, so hasOpAddr and hasOpGel are the only way to tell a sent
         * false from absence.
         */
        private boolean opAddr_ = false;
        private boolean hasOpGel;
        private boolean opGel_ = false;
        private boolean hasQid;
        private String qid_ = "";
        private boolean hasResBound;
        private String resBound_ = "";
        private boolean hasTotal;
        private int total_ = 0;
        private boolean hasTotalBuslineNum;
        private int totalBuslineNum_ = 0;

        public boolean hasDispAttr() { return hasDispAttr; }
        public int getDispAttr() { return dispAttr_; }
        public Option setDispAttr(int value) { hasDispAttr = true; dispAttr_ = value; return this; }
        public boolean hasLdata() { return hasLdata; }
        public String getLdata() { return ldata_; }
        public Option setLdata(String value) { hasLdata = true; ldata_ = value; return this; }
        public boolean hasOpAddr() { return hasOpAddr; }
        public boolean getOpAddr() { return opAddr_; }
        public Option setOpAddr(boolean value) { hasOpAddr = true; opAddr_ = value; return this; }
        public boolean hasOpGel() { return hasOpGel; }
        public boolean getOpGel() { return opGel_; }
        public Option setOpGel(boolean value) { hasOpGel = true; opGel_ = value; return this; }
        public boolean hasQid() { return hasQid; }
        public String getQid() { return qid_; }
        public Option setQid(String value) { hasQid = true; qid_ = value; return this; }
        public boolean hasResBound() { return hasResBound; }
        public String getResBound() { return resBound_; }
        public Option setResBound(String value) { hasResBound = true; resBound_ = value; return this; }
        public boolean hasTotal() { return hasTotal; }
        public int getTotal() { return total_; }
        public Option setTotal(int value) { hasTotal = true; total_ = value; return this; }
        public boolean hasTotalBuslineNum() { return hasTotalBuslineNum; }
        public int getTotalBuslineNum() { return totalBuslineNum_; }
        public Option setTotalBuslineNum(int value) { hasTotalBuslineNum = true; totalBuslineNum_ = value; return this; }

        /**
         * Writes fields 1 to 8 in number order; every field number is below 16, so each tag fits
         * in one byte.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasDispAttr) { output.writeInt32(1, dispAttr_); }
            if (hasLdata) { output.writeString(2, ldata_); }
            if (hasOpAddr) { output.writeBool(3, opAddr_); }
            if (hasOpGel) { output.writeBool(4, opGel_); }
            if (hasQid) { output.writeString(5, qid_); }
            if (hasResBound) { output.writeString(6, resBound_); }
            if (hasTotal) { output.writeInt32(7, total_); }
            if (hasTotalBuslineNum) { output.writeInt32(8, totalBuslineNum_); }
        }

        /**
         * A bool costs 2 bytes with its tag, and an int32 total of 300 costs 1 + 2 = 3; for
         * example, total 300 plus opAddr true gives 5.
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasDispAttr) { size += CodedOutputStreamMicro.computeInt32Size(1, dispAttr_); }
            if (hasLdata) { size += CodedOutputStreamMicro.computeStringSize(2, ldata_); }
            if (hasOpAddr) { size += CodedOutputStreamMicro.computeBoolSize(3, opAddr_); }
            if (hasOpGel) { size += CodedOutputStreamMicro.computeBoolSize(4, opGel_); }
            if (hasQid) { size += CodedOutputStreamMicro.computeStringSize(5, qid_); }
            if (hasResBound) { size += CodedOutputStreamMicro.computeStringSize(6, resBound_); }
            if (hasTotal) { size += CodedOutputStreamMicro.computeInt32Size(7, total_); }
            if (hasTotalBuslineNum) { size += CodedOutputStreamMicro.computeInt32Size(8, totalBuslineNum_); }
            cachedSize = size;
            return size;
        }

        /**
         * Returns the stored size when set; otherwise getSerializedSize computes it and stores it
         * for next time.
         */
        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        /**
         * Single fields overwrite on repeat; Option has no list fields.
         */
        @Override
        public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = 1 << 3 | 0, dispAttr as a varint; 18 = 2 << 3 | 2, ldata as a string.
                    case 8: {
                        int value = input.readInt32();
                        setDispAttr(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setLdata(value);
                        break;
                    }
                    // 24 = 3 << 3 | 0 and 32 = 4 << 3 | 0, bools read as varints.
                    case 24: {
                        boolean value = input.readBool();
                        setOpAddr(value);
                        break;
                    }
                    case 32: {
                        boolean value = input.readBool();
                        setOpGel(value);
                        break;
                    }
                    // 42 = 5 << 3 | 2 and 50 = 6 << 3 | 2, qid and resBound as strings.
                    case 42: {
                        String value = input.readString();
                        setQid(value);
                        break;
                    }
                    case 50: {
                        String value = input.readString();
                        setResBound(value);
                        break;
                    }
                    // 56 = 7 << 3 | 0 and 64 = 8 << 3 | 0, total and totalBuslineNum as varints.
                    case 56: {
                        int value = input.readInt32();
                        setTotal(value);
                        break;
                    }
                    case 64: {
                        int value = input.readInt32();
                        setTotalBuslineNum(value);
                        break;
                    }
                    // Other tags go to parseUnknownField, and a false result stops this Option
                    // with the fields read so far kept.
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
     * Pairs a repeated list of CorrectionQuerys in field 1 with an optional oriWord string in
     * field 2.
     */
    public static final class CorrectionInfo extends MessageMicro {
        private int cachedSize = -1;
        /**
         * Shared empty list until addCorrectionQuerys swaps in an ArrayList, because the empty
         * list rejects add.
         */
        private List<PoiResult.CorrectionInfo.CorrectionQuerys> correctionQuerys_ = Collections.emptyList();
        private boolean hasOriWord;
        private String oriWord_ = "";

        public List<PoiResult.CorrectionInfo.CorrectionQuerys> getCorrectionQuerysList() { return correctionQuerys_; }
        public int getCorrectionQuerysCount() { return correctionQuerys_.size(); }
        public PoiResult.CorrectionInfo.CorrectionQuerys getCorrectionQuerys(int index) { return correctionQuerys_.get(index); }
        /**
         * Appends in call order; writeTo and mergeFrom keep that order on the wire.
         */
        public CorrectionInfo addCorrectionQuerys(PoiResult.CorrectionInfo.CorrectionQuerys value) {
            if (correctionQuerys_.isEmpty()) { correctionQuerys_ = new ArrayList<PoiResult.CorrectionInfo.CorrectionQuerys>(); }
            correctionQuerys_.add(value);
            return this;
        }
        public boolean hasOriWord() { return hasOriWord; }
        public String getOriWord() { return oriWord_; }
        public CorrectionInfo setOriWord(String value) { hasOriWord = true; oriWord_ = value; return this; }

        /**
         * Writes the list first and then oriWord, matching field numbers 1 and 2.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (PoiResult.CorrectionInfo.CorrectionQuerys v : correctionQuerys_) { output.writeMessage(1, v); }
            if (hasOriWord) { output.writeString(2, oriWord_); }
        }

        /**
         * A CorrectionQuerys holding the 3-byte string "abc" is 1 + 1 + 3 = 5 bytes itself and
         * adds 1 + 1 + 5 = 7 here; two of them add 14.
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            for (PoiResult.CorrectionInfo.CorrectionQuerys v : correctionQuerys_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
            if (hasOriWord) { size += CodedOutputStreamMicro.computeStringSize(2, oriWord_); }
            cachedSize = size;
            return size;
        }

        /**
         * Falls back to getSerializedSize while cachedSize is still -1.
         */
        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        /**
         * Each tag 10 adds one query after any already present, and a repeated tag 18 overwrites
         * oriWord.
         */
        @Override
        public CorrectionInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = 1 << 3 | 2: a fresh CorrectionQuerys is filled from the
                    // length-delimited bytes and then appended.
                    case 10: {
                        PoiResult.CorrectionInfo.CorrectionQuerys value = new PoiResult.CorrectionInfo.CorrectionQuerys();
                        input.readMessage(value);
                        addCorrectionQuerys(value);
                        break;
                    }
                    // 18 = 2 << 3 | 2, the oriWord string.
                    case 18: {
                        String value = input.readString();
                        setOriWord(value);
                        break;
                    }
                    // Other tags go to parseUnknownField; a false result ends parsing with the
                    // fields read so far kept.
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * A single optional query string in field 1.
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

            /**
             * An empty query with hasQuery set still adds 2 bytes, one for the tag and one for the
             * zero length.
             */
            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasQuery) { size += CodedOutputStreamMicro.computeStringSize(1, query_); }
                cachedSize = size;
                return size;
            }

            /**
             * Returns the last computed size, or computes it if there is none yet.
             */
            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * 10 is the only known tag; a repeated query keeps the last value.
             */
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

    /**
     * The current city as an int32 code in field 1 and a name string in field 2.
     */
    public static final class CurrentCity extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasCode;
        private int code_ = 0;
        private boolean hasName;
        private String name_ = "";

        public boolean hasCode() { return hasCode; }
        public int getCode() { return code_; }
        public CurrentCity setCode(int value) { hasCode = true; code_ = value; return this; }
        public boolean hasName() { return hasName; }
        public String getName() { return name_; }
        public CurrentCity setName(String value) { hasName = true; name_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasCode) { output.writeInt32(1, code_); }
            if (hasName) { output.writeString(2, name_); }
        }

        /**
         * A code of 131 costs 1 tag byte and 2 varint bytes, 3 in all, because 131 exceeds the 127
         * that fits in one 7-bit group.
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasCode) { size += CodedOutputStreamMicro.computeInt32Size(1, code_); }
            if (hasName) { size += CodedOutputStreamMicro.computeStringSize(2, name_); }
            cachedSize = size;
            return size;
        }

        /**
         * The cached size is valid only for the field values at the last getSerializedSize call.
         */
        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        /**
         * 8 = 1 << 3 | 0 reads code as a varint, and 18 = 2 << 3 | 2 reads name as a string.
         */
        @Override
        public CurrentCity mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int value = input.readInt32();
                        setCode(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setName(value);
                        break;
                    }
                    // Unknown tags go to parseUnknownField; a false result stops the loop with
                    // what has been read kept.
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
     * An address entry with int32 fields 1 and 6, string fields 2, 4 and 5, and a bytes field 3,
     * all optional.
     */
    public static final class Addrs extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasAccFlag;
        private int accFlag_ = 0;
        private boolean hasAddr;
        private String addr_ = "";
        private boolean hasCloudTemplate;
        /**
         * Opaque bytes that default to ByteStringMicro.EMPTY; hasCloudTemplate marks whether they
         * were set.
         */
        private ByteStringMicro cloudTemplate_ = ByteStringMicro.EMPTY;
        private boolean hasGeo;
        private String geo_ = "";
        private boolean hasName;
        private String name_ = "";
        private boolean hasPrecise;
        private int precise_ = 0;

        public boolean hasAccFlag() { return hasAccFlag; }
        public int getAccFlag() { return accFlag_; }
        public Addrs setAccFlag(int value) { hasAccFlag = true; accFlag_ = value; return this; }
        public boolean hasAddr() { return hasAddr; }
        public String getAddr() { return addr_; }
        public Addrs setAddr(String value) { hasAddr = true; addr_ = value; return this; }
        public boolean hasCloudTemplate() { return hasCloudTemplate; }
        public ByteStringMicro getCloudTemplate() { return cloudTemplate_; }
        /**
         * Keeps the ByteStringMicro reference it is given.
         */
        public Addrs setCloudTemplate(ByteStringMicro value) { hasCloudTemplate = true; cloudTemplate_ = value; return this; }
        public boolean hasGeo() { return hasGeo; }
        public String getGeo() { return geo_; }
        public Addrs setGeo(String value) { hasGeo = true; geo_ = value; return this; }
        public boolean hasName() { return hasName; }
        public String getName() { return name_; }
        public Addrs setName(String value) { hasName = true; name_ = value; return this; }
        public boolean hasPrecise() { return hasPrecise; }
        public int getPrecise() { return precise_; }
        public Addrs setPrecise(int value) { hasPrecise = true; precise_ = value; return this; }

        /**
         * Writes fields 1 to 6 in number order, each only when flagged.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasAccFlag) { output.writeInt32(1, accFlag_); }
            if (hasAddr) { output.writeString(2, addr_); }
            if (hasCloudTemplate) { output.writeBytes(3, cloudTemplate_); }
            if (hasGeo) { output.writeString(4, geo_); }
            if (hasName) { output.writeString(5, name_); }
            if (hasPrecise) { output.writeInt32(6, precise_); }
        }

        /**
         * An addr of 10 UTF-8 bytes adds 1 + 1 + 10 = 12, and a precise of 1 adds 1 + 1 = 2; the
         * sum is stored in cachedSize.
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasAccFlag) { size += CodedOutputStreamMicro.computeInt32Size(1, accFlag_); }
            if (hasAddr) { size += CodedOutputStreamMicro.computeStringSize(2, addr_); }
            if (hasCloudTemplate) { size += CodedOutputStreamMicro.computeBytesSize(3, cloudTemplate_); }
            if (hasGeo) { size += CodedOutputStreamMicro.computeStringSize(4, geo_); }
            if (hasName) { size += CodedOutputStreamMicro.computeStringSize(5, name_); }
            if (hasPrecise) { size += CodedOutputStreamMicro.computeInt32Size(6, precise_); }
            cachedSize = size;
            return size;
        }

        /**
         * Reuses the stored figure once getSerializedSize has run.
         */
        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        /**
         * Each tag sets one field, and a repeated field overwrites the earlier value.
         */
        @Override
        public Addrs mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = 1 << 3 | 0, accFlag as a varint; 18 = 2 << 3 | 2, addr as a string.
                    case 8: {
                        int value = input.readInt32();
                        setAccFlag(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setAddr(value);
                        break;
                    }
                    // 26 = 3 << 3 | 2, cloudTemplate as bytes.
                    case 26: {
                        ByteStringMicro value = input.readBytes();
                        setCloudTemplate(value);
                        break;
                    }
                    // 34 = 4 << 3 | 2 and 42 = 5 << 3 | 2, geo and name as strings.
                    case 34: {
                        String value = input.readString();
                        setGeo(value);
                        break;
                    }
                    case 42: {
                        String value = input.readString();
                        setName(value);
                        break;
                    }
                    // 48 = 6 << 3 | 0, precise as a varint.
                    case 48: {
                        int value = input.readInt32();
                        setPrecise(value);
                        break;
                    }
                    // Tags outside fields 1 to 6, or with the wrong wire type, go to
                    // parseUnknownField; a false result ends this message.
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
     * Groups a repeated list of Contents in field 1 under a faterId string in field 2. The
     * elements use the same Contents class as the top-level list, so a change to Contents changes
     * both.
     */
    public static final class Children extends MessageMicro {
        private int cachedSize = -1;
        /**
         * Shared empty list until addChildrenContent replaces it with an ArrayList.
         */
        private List<PoiResult.Contents> childrenContent_ = Collections.emptyList();
        private boolean hasFaterId;
        private String faterId_ = "";

        public List<PoiResult.Contents> getChildrenContentList() { return childrenContent_; }
        public int getChildrenContentCount() { return childrenContent_.size(); }
        public PoiResult.Contents getChildrenContent(int index) { return childrenContent_.get(index); }
        /**
         * Appends in call order, which writeTo keeps on the wire.
         */
        public Children addChildrenContent(PoiResult.Contents value) {
            if (childrenContent_.isEmpty()) { childrenContent_ = new ArrayList<PoiResult.Contents>(); }
            childrenContent_.add(value);
            return this;
        }
        public boolean hasFaterId() { return hasFaterId; }
        public String getFaterId() { return faterId_; }
        public Children setFaterId(String value) { hasFaterId = true; faterId_ = value; return this; }

        /**
         * Writes the list elements, then faterId, as fields 1 and 2.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (PoiResult.Contents v : childrenContent_) { output.writeMessage(1, v); }
            if (hasFaterId) { output.writeString(2, faterId_); }
        }

        /**
         * Each child adds a tag, a length varint and its body: a 130-byte Contents adds 1 + 2 +
         * 130 = 133.
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            for (PoiResult.Contents v : childrenContent_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
            if (hasFaterId) { size += CodedOutputStreamMicro.computeStringSize(2, faterId_); }
            cachedSize = size;
            return size;
        }

        /**
         * While cachedSize is negative, this computes the size and stores it.
         */
        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        /**
         * Each tag 10 appends one parsed Contents, and a repeated tag 18 overwrites faterId.
         */
        @Override
        public Children mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = 1 << 3 | 2; the fresh Contents is read from the length-delimited bytes
                    // before being appended.
                    case 10: {
                        PoiResult.Contents value = new PoiResult.Contents();
                        input.readMessage(value);
                        addChildrenContent(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setFaterId(value);
                        break;
                    }
                    // Unknown tags go to parseUnknownField; a false result stops here with the
                    // fields read so far kept.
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
     * One result entry with fields 1 to 29. These are int32 varints, strings, one bytes field (4),
     * four nested messages (Ext 6, HeadIcon 9, Show 23, VuiProcessData 29) and the repeated string
     * field recReason (21). It appears both in the top-level list and inside Children.
     */
    public static final class Contents extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasAccFlag;
        private int accFlag_ = 0;
        private boolean hasAddr;
        private String addr_ = "";
        private boolean hasAttachedAddr;
        private int attachedAddr_ = 0;
        private boolean hasCloudTemplate;
        /**
         * Opaque bytes for field 4, defaulting to ByteStringMicro.EMPTY rather than null.
         */
        private ByteStringMicro cloudTemplate_ = ByteStringMicro.EMPTY;
        private boolean hasDistance;
        /**
         * distance is a string here, unlike the int32 distance in Mrtl.Content.Route.
         */
        private String distance_ = "";
        private boolean hasExt;
        /**
         * The nested message fields are null until set, so callers check hasExt, hasHeadIcon,
         * hasShow or hasVuiProcessData first.
         */
        private PoiResult.Contents.Ext ext_ = null;
        private boolean hasFatherSon;
        private int fatherSon_ = 0;
        private boolean hasGeo;
        private String geo_ = "";
        private boolean hasHeadIcon;
        private PoiResult.Contents.HeadIcon headIcon_ = null;
        private boolean hasIndoorFloor;
        private String indoorFloor_ = "";
        private boolean hasIndoorOverLooking;
        private String indoorOverLooking_ = "";
        private boolean hasIndoorPano;
        private String indoorPano_ = "";
        private boolean hasIndoorParentUid;
        private String indoorParentUid_ = "";
        private boolean hasListShow;
        private int listShow_ = 0;
        private boolean hasName;
        private String name_ = "";
        private boolean hasNewCatalogId;
        private String newCatalogId_ = "";
        private boolean hasPano;
        private int pano_ = 0;
        private boolean hasPhotoList;
        private String photoList_ = "";
        private boolean hasPoiType;
        private int poiType_ = 0;
        private boolean hasPoiTypeText;
        private String poiTypeText_ = "";
        /**
         * The only repeated field here; it stays the shared empty list until addRecReason swaps in
         * an ArrayList.
         */
        private List<String> recReason_ = Collections.emptyList();
        private boolean hasServiceTag;
        private String serviceTag_ = "";
        private boolean hasShow;
        private PoiResult.Contents.Show show_ = null;
        private boolean hasStdTag;
        private String stdTag_ = "";
        private boolean hasStdTagId;
        private String stdTagId_ = "";
        private boolean hasTel;
        private String tel_ = "";
        private boolean hasUid;
        private String uid_ = "";
        private boolean hasViewType;
        private int viewType_ = 0;
        private boolean hasVuiProcessData;
        private PoiResult.Contents.VuiProcessData vuiProcessData_ = null;

        public boolean hasAccFlag() { return hasAccFlag; }
        public int getAccFlag() { return accFlag_; }
        public Contents setAccFlag(int value) { hasAccFlag = true; accFlag_ = value; return this; }
        public boolean hasAddr() { return hasAddr; }
        public String getAddr() { return addr_; }
        public Contents setAddr(String value) { hasAddr = true; addr_ = value; return this; }
        public boolean hasAttachedAddr() { return hasAttachedAddr; }
        public int getAttachedAddr() { return attachedAddr_; }
        public Contents setAttachedAddr(int value) { hasAttachedAddr = true; attachedAddr_ = value; return this; }
        public boolean hasCloudTemplate() { return hasCloudTemplate; }
        public ByteStringMicro getCloudTemplate() { return cloudTemplate_; }
        public Contents setCloudTemplate(ByteStringMicro value) { hasCloudTemplate = true; cloudTemplate_ = value; return this; }
        public boolean hasDistance() { return hasDistance; }
        public String getDistance() { return distance_; }
        public Contents setDistance(String value) { hasDistance = true; distance_ = value; return this; }
        public boolean hasExt() { return hasExt; }
        public PoiResult.Contents.Ext getExt() { return ext_; }
        public Contents setExt(PoiResult.Contents.Ext value) { hasExt = true; ext_ = value; return this; }
        public boolean hasFatherSon() { return hasFatherSon; }
        public int getFatherSon() { return fatherSon_; }
        public Contents setFatherSon(int value) { hasFatherSon = true; fatherSon_ = value; return this; }
        public boolean hasGeo() { return hasGeo; }
        public String getGeo() { return geo_; }
        public Contents setGeo(String value) { hasGeo = true; geo_ = value; return this; }
        public boolean hasHeadIcon() { return hasHeadIcon; }
        public PoiResult.Contents.HeadIcon getHeadIcon() { return headIcon_; }
        public Contents setHeadIcon(PoiResult.Contents.HeadIcon value) { hasHeadIcon = true; headIcon_ = value; return this; }
        public boolean hasIndoorFloor() { return hasIndoorFloor; }
        public String getIndoorFloor() { return indoorFloor_; }
        public Contents setIndoorFloor(String value) { hasIndoorFloor = true; indoorFloor_ = value; return this; }
        public boolean hasIndoorOverLooking() { return hasIndoorOverLooking; }
        public String getIndoorOverLooking() { return indoorOverLooking_; }
        public Contents setIndoorOverLooking(String value) { hasIndoorOverLooking = true; indoorOverLooking_ = value; return this; }
        public boolean hasIndoorPano() { return hasIndoorPano; }
        public String getIndoorPano() { return indoorPano_; }
        public Contents setIndoorPano(String value) { hasIndoorPano = true; indoorPano_ = value; return this; }
        public boolean hasIndoorParentUid() { return hasIndoorParentUid; }
        public String getIndoorParentUid() { return indoorParentUid_; }
        public Contents setIndoorParentUid(String value) { hasIndoorParentUid = true; indoorParentUid_ = value; return this; }
        public boolean hasListShow() { return hasListShow; }
        public int getListShow() { return listShow_; }
        public Contents setListShow(int value) { hasListShow = true; listShow_ = value; return this; }
        public boolean hasName() { return hasName; }
        public String getName() { return name_; }
        public Contents setName(String value) { hasName = true; name_ = value; return this; }
        public boolean hasNewCatalogId() { return hasNewCatalogId; }
        public String getNewCatalogId() { return newCatalogId_; }
        public Contents setNewCatalogId(String value) { hasNewCatalogId = true; newCatalogId_ = value; return this; }
        public boolean hasPano() { return hasPano; }
        public int getPano() { return pano_; }
        public Contents setPano(int value) { hasPano = true; pano_ = value; return this; }
        public boolean hasPhotoList() { return hasPhotoList; }
        public String getPhotoList() { return photoList_; }
        public Contents setPhotoList(String value) { hasPhotoList = true; photoList_ = value; return this; }
        public boolean hasPoiType() { return hasPoiType; }
        public int getPoiType() { return poiType_; }
        public Contents setPoiType(int value) { hasPoiType = true; poiType_ = value; return this; }
        public boolean hasPoiTypeText() { return hasPoiTypeText; }
        public String getPoiTypeText() { return poiTypeText_; }
        public Contents setPoiTypeText(String value) { hasPoiTypeText = true; poiTypeText_ = value; return this; }
        /**
         * Returns the live list, which is immutable while empty.
         */
        public List<String> getRecReasonList() { return recReason_; }
        public int getRecReasonCount() { return recReason_.size(); }
        public String getRecReason(int index) { return recReason_.get(index); }
        /**
         * Appends in call order; each element becomes its own field 21 on the wire.
         */
        public Contents addRecReason(String value) {
            if (recReason_.isEmpty()) { recReason_ = new ArrayList<String>(); }
            recReason_.add(value);
            return this;
        }
        public boolean hasServiceTag() { return hasServiceTag; }
        public String getServiceTag() { return serviceTag_; }
        public Contents setServiceTag(String value) { hasServiceTag = true; serviceTag_ = value; return this; }
        public boolean hasShow() { return hasShow; }
        public PoiResult.Contents.Show getShow() { return show_; }
        public Contents setShow(PoiResult.Contents.Show value) { hasShow = true; show_ = value; return this; }
        public boolean hasStdTag() { return hasStdTag; }
        public String getStdTag() { return stdTag_; }
        public Contents setStdTag(String value) { hasStdTag = true; stdTag_ = value; return this; }
        public boolean hasStdTagId() { return hasStdTagId; }
        public String getStdTagId() { return stdTagId_; }
        public Contents setStdTagId(String value) { hasStdTagId = true; stdTagId_ = value; return this; }
        public boolean hasTel() { return hasTel; }
        public String getTel() { return tel_; }
        public Contents setTel(String value) { hasTel = true; tel_ = value; return this; }
        public boolean hasUid() { return hasUid; }
        public String getUid() { return uid_; }
        public Contents setUid(String value) { hasUid = true; uid_ = value; return this; }
        public boolean hasViewType() { return hasViewType; }
        public int getViewType() { return viewType_; }
        public Contents setViewType(int value) { hasViewType = true; viewType_ = value; return this; }
        public boolean hasVuiProcessData() { return hasVuiProcessData; }
        public PoiResult.Contents.VuiProcessData getVuiProcessData() { return vuiProcessData_; }
        public Contents setVuiProcessData(PoiResult.Contents.VuiProcessData value) { hasVuiProcessData = true; vuiProcessData_ = value; return this; }

        /**
         * Writes fields 1 to 29 in number order. From field 16 on, each tag takes two varint
         * bytes, because 16 << 3 = 128 exceeds 127.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasAccFlag) { output.writeInt32(1, accFlag_); }
            if (hasAddr) { output.writeString(2, addr_); }
            if (hasAttachedAddr) { output.writeInt32(3, attachedAddr_); }
            if (hasCloudTemplate) { output.writeBytes(4, cloudTemplate_); }
            if (hasDistance) { output.writeString(5, distance_); }
            if (hasExt) { output.writeMessage(6, ext_); }
            if (hasFatherSon) { output.writeInt32(7, fatherSon_); }
            if (hasGeo) { output.writeString(8, geo_); }
            if (hasHeadIcon) { output.writeMessage(9, headIcon_); }
            if (hasIndoorFloor) { output.writeString(10, indoorFloor_); }
            if (hasIndoorOverLooking) { output.writeString(11, indoorOverLooking_); }
            if (hasIndoorPano) { output.writeString(12, indoorPano_); }
            if (hasIndoorParentUid) { output.writeString(13, indoorParentUid_); }
            if (hasListShow) { output.writeInt32(14, listShow_); }
            if (hasName) { output.writeString(15, name_); }
            if (hasNewCatalogId) { output.writeString(16, newCatalogId_); }
            if (hasPano) { output.writeInt32(17, pano_); }
            if (hasPhotoList) { output.writeString(18, photoList_); }
            if (hasPoiType) { output.writeInt32(19, poiType_); }
            if (hasPoiTypeText) { output.writeString(20, poiTypeText_); }
            // Each recReason string is written as its own field 21, so an empty list writes
            // nothing.
            for (String v : recReason_) { output.writeString(21, v); }
            if (hasServiceTag) { output.writeString(22, serviceTag_); }
            if (hasShow) { output.writeMessage(23, show_); }
            if (hasStdTag) { output.writeString(24, stdTag_); }
            if (hasStdTagId) { output.writeString(25, stdTagId_); }
            if (hasTel) { output.writeString(26, tel_); }
            if (hasUid) { output.writeString(27, uid_); }
            if (hasViewType) { output.writeInt32(28, viewType_); }
            if (hasVuiProcessData) { output.writeMessage(29, vuiProcessData_); }
        }

        /**
         * Sums the same fields as writeTo, with the two-byte tags from field 16 upward: name
         * (field 15) set to "abc" adds 1 + 1 + 3 = 5, while the same string as uid (field 27) adds
         * 2 + 1 + 3 = 6.
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasAccFlag) { size += CodedOutputStreamMicro.computeInt32Size(1, accFlag_); }
            if (hasAddr) { size += CodedOutputStreamMicro.computeStringSize(2, addr_); }
            if (hasAttachedAddr) { size += CodedOutputStreamMicro.computeInt32Size(3, attachedAddr_); }
            if (hasCloudTemplate) { size += CodedOutputStreamMicro.computeBytesSize(4, cloudTemplate_); }
            if (hasDistance) { size += CodedOutputStreamMicro.computeStringSize(5, distance_); }
            if (hasExt) { size += CodedOutputStreamMicro.computeMessageSize(6, ext_); }
            if (hasFatherSon) { size += CodedOutputStreamMicro.computeInt32Size(7, fatherSon_); }
            if (hasGeo) { size += CodedOutputStreamMicro.computeStringSize(8, geo_); }
            if (hasHeadIcon) { size += CodedOutputStreamMicro.computeMessageSize(9, headIcon_); }
            if (hasIndoorFloor) { size += CodedOutputStreamMicro.computeStringSize(10, indoorFloor_); }
            if (hasIndoorOverLooking) { size += CodedOutputStreamMicro.computeStringSize(11, indoorOverLooking_); }
            if (hasIndoorPano) { size += CodedOutputStreamMicro.computeStringSize(12, indoorPano_); }
            if (hasIndoorParentUid) { size += CodedOutputStreamMicro.computeStringSize(13, indoorParentUid_); }
            if (hasListShow) { size += CodedOutputStreamMicro.computeInt32Size(14, listShow_); }
            if (hasName) { size += CodedOutputStreamMicro.computeStringSize(15, name_); }
            if (hasNewCatalogId) { size += CodedOutputStreamMicro.computeStringSize(16, newCatalogId_); }
            if (hasPano) { size += CodedOutputStreamMicro.computeInt32Size(17, pano_); }
            if (hasPhotoList) { size += CodedOutputStreamMicro.computeStringSize(18, photoList_); }
            if (hasPoiType) { size += CodedOutputStreamMicro.computeInt32Size(19, poiType_); }
            if (hasPoiTypeText) { size += CodedOutputStreamMicro.computeStringSize(20, poiTypeText_); }
            // Two recReason strings of 4 bytes each add (2 + 1 + 4) × 2 = 14.
            for (String v : recReason_) { size += CodedOutputStreamMicro.computeStringSize(21, v); }
            if (hasServiceTag) { size += CodedOutputStreamMicro.computeStringSize(22, serviceTag_); }
            if (hasShow) { size += CodedOutputStreamMicro.computeMessageSize(23, show_); }
            if (hasStdTag) { size += CodedOutputStreamMicro.computeStringSize(24, stdTag_); }
            if (hasStdTagId) { size += CodedOutputStreamMicro.computeStringSize(25, stdTagId_); }
            if (hasTel) { size += CodedOutputStreamMicro.computeStringSize(26, tel_); }
            if (hasUid) { size += CodedOutputStreamMicro.computeStringSize(27, uid_); }
            if (hasViewType) { size += CodedOutputStreamMicro.computeInt32Size(28, viewType_); }
            if (hasVuiProcessData) { size += CodedOutputStreamMicro.computeMessageSize(29, vuiProcessData_); }
            cachedSize = size;
            return size;
        }

        /**
         * Returns the stored size once computed; a nested message's own cachedSize is held
         * separately in that object.
         */
        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        /**
         * Single fields overwrite on repeat, recReason appends, and nested messages are replaced
         * by a freshly parsed object.
         */
        @Override
        public Contents mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = 1 << 3 | 0, accFlag as a varint; 18 = 2 << 3 | 2, addr as a string.
                    case 8: {
                        int value = input.readInt32();
                        setAccFlag(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setAddr(value);
                        break;
                    }
                    // 24 = 3 << 3 | 0, attachedAddr as a varint; 34 = 4 << 3 | 2, cloudTemplate as
                    // bytes.
                    case 24: {
                        int value = input.readInt32();
                        setAttachedAddr(value);
                        break;
                    }
                    case 34: {
                        ByteStringMicro value = input.readBytes();
                        setCloudTemplate(value);
                        break;
                    }
                    case 42: {
                        String value = input.readString();
                        setDistance(value);
                        break;
                    }
                    // 50 = 6 << 3 | 2: a fresh Ext is read from the length-delimited bytes and
                    // replaces any earlier one.
                    case 50: {
                        PoiResult.Contents.Ext value = new PoiResult.Contents.Ext();
                        input.readMessage(value);
                        setExt(value);
                        break;
                    }
                    // 56 = 7 << 3 | 0, fatherSon as a varint; 66 = 8 << 3 | 2, geo as a string.
                    case 56: {
                        int value = input.readInt32();
                        setFatherSon(value);
                        break;
                    }
                    case 66: {
                        String value = input.readString();
                        setGeo(value);
                        break;
                    }
                    // 74 = 9 << 3 | 2, HeadIcon as an embedded message.
                    case 74: {
                        PoiResult.Contents.HeadIcon value = new PoiResult.Contents.HeadIcon();
                        input.readMessage(value);
                        setHeadIcon(value);
                        break;
                    }
                    // 82, 90, 98 and 106 are fields 10 to 13 (10 << 3 | 2 through 13 << 3 | 2),
                    // the four indoor strings.
                    case 82: {
                        String value = input.readString();
                        setIndoorFloor(value);
                        break;
                    }
                    case 90: {
                        String value = input.readString();
                        setIndoorOverLooking(value);
                        break;
                    }
                    case 98: {
                        String value = input.readString();
                        setIndoorPano(value);
                        break;
                    }
                    case 106: {
                        String value = input.readString();
                        setIndoorParentUid(value);
                        break;
                    }
                    // 112 = 14 << 3 | 0, listShow as a varint; 122 = 15 << 3 | 2, name as a
                    // string.
                    case 112: {
                        int value = input.readInt32();
                        setListShow(value);
                        break;
                    }
                    case 122: {
                        String value = input.readString();
                        setName(value);
                        break;
                    }
                    // 130 = 16 << 3 | 2. From here on the tags span two bytes on the wire, but
                    // readTag returns them as plain ints, so the case values simply continue past
                    // 127.
                    case 130: {
                        String value = input.readString();
                        setNewCatalogId(value);
                        break;
                    }
                    // 136 = 17 << 3 | 0, pano as a varint.
                    case 136: {
                        int value = input.readInt32();
                        setPano(value);
                        break;
                    }
                    // 146 = 18 << 3 | 2, photoList; 152 = 19 << 3 | 0, poiType; 162 = 20 << 3 | 2,
                    // poiTypeText.
                    case 146: {
                        String value = input.readString();
                        setPhotoList(value);
                        break;
                    }
                    case 152: {
                        int value = input.readInt32();
                        setPoiType(value);
                        break;
                    }
                    case 162: {
                        String value = input.readString();
                        setPoiTypeText(value);
                        break;
                    }
                    // 170 = 21 << 3 | 2; each occurrence appends one recReason, whereas the single
                    // string fields overwrite.
                    case 170: {
                        String value = input.readString();
                        addRecReason(value);
                        break;
                    }
                    case 178: {
                        String value = input.readString();
                        setServiceTag(value);
                        break;
                    }
                    // 186 = 23 << 3 | 2: a fresh Show replaces any earlier one.
                    case 186: {
                        PoiResult.Contents.Show value = new PoiResult.Contents.Show();
                        input.readMessage(value);
                        setShow(value);
                        break;
                    }
                    // 194, 202, 210 and 218 are fields 24 to 27 as strings: stdTag, stdTagId, tel
                    // and uid.
                    case 194: {
                        String value = input.readString();
                        setStdTag(value);
                        break;
                    }
                    case 202: {
                        String value = input.readString();
                        setStdTagId(value);
                        break;
                    }
                    case 210: {
                        String value = input.readString();
                        setTel(value);
                        break;
                    }
                    case 218: {
                        String value = input.readString();
                        setUid(value);
                        break;
                    }
                    // 224 = 28 << 3 | 0, viewType as a varint.
                    case 224: {
                        int value = input.readInt32();
                        setViewType(value);
                        break;
                    }
                    // 234 = 29 << 3 | 2, VuiProcessData, the highest field number.
                    case 234: {
                        PoiResult.Contents.VuiProcessData value = new PoiResult.Contents.VuiProcessData();
                        input.readMessage(value);
                        setVuiProcessData(value);
                        break;
                    }
                    // Anything else goes to parseUnknownField; a false result ends this Contents
                    // with the fields read so far kept.
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Five optional strings in fields 1 to 5: color, links, pid, type and url.
         */
        public static final class HeadIcon extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasColor;
            private String color_ = "";
            private boolean hasLinks;
            private String links_ = "";
            private boolean hasPid;
            private String pid_ = "";
            private boolean hasType;
            private String type_ = "";
            private boolean hasUrl;
            private String url_ = "";

            public boolean hasColor() { return hasColor; }
            public String getColor() { return color_; }
            public HeadIcon setColor(String value) { hasColor = true; color_ = value; return this; }
            public boolean hasLinks() { return hasLinks; }
            public String getLinks() { return links_; }
            public HeadIcon setLinks(String value) { hasLinks = true; links_ = value; return this; }
            public boolean hasPid() { return hasPid; }
            public String getPid() { return pid_; }
            public HeadIcon setPid(String value) { hasPid = true; pid_ = value; return this; }
            public boolean hasType() { return hasType; }
            public String getType() { return type_; }
            public HeadIcon setType(String value) { hasType = true; type_ = value; return this; }
            public boolean hasUrl() { return hasUrl; }
            public String getUrl() { return url_; }
            public HeadIcon setUrl(String value) { hasUrl = true; url_ = value; return this; }

            /**
             * Writes the flagged strings in field order 1 to 5.
             */
            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasColor) { output.writeString(1, color_); }
                if (hasLinks) { output.writeString(2, links_); }
                if (hasPid) { output.writeString(3, pid_); }
                if (hasType) { output.writeString(4, type_); }
                if (hasUrl) { output.writeString(5, url_); }
            }

            /**
             * A url of 150 UTF-8 bytes adds 1 + 2 + 150 = 153, because the length 150 needs two
             * varint bytes.
             */
            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasColor) { size += CodedOutputStreamMicro.computeStringSize(1, color_); }
                if (hasLinks) { size += CodedOutputStreamMicro.computeStringSize(2, links_); }
                if (hasPid) { size += CodedOutputStreamMicro.computeStringSize(3, pid_); }
                if (hasType) { size += CodedOutputStreamMicro.computeStringSize(4, type_); }
                if (hasUrl) { size += CodedOutputStreamMicro.computeStringSize(5, url_); }
                cachedSize = size;
                return size;
            }

            /**
             * Returns the stored size, computing it first if none is stored yet.
             */
            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2; a repeated field
             * keeps the last value.
             */
            @Override
            public HeadIcon mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            String value = input.readString();
                            setColor(value);
                            break;
                        }
                        case 18: {
                            String value = input.readString();
                            setLinks(value);
                            break;
                        }
                        case 26: {
                            String value = input.readString();
                            setPid(value);
                            break;
                        }
                        case 34: {
                            String value = input.readString();
                            setType(value);
                            break;
                        }
                        case 42: {
                            String value = input.readString();
                            setUrl(value);
                            break;
                        }
                        // Other tags go to parseUnknownField; a false result stops parsing this
                        // HeadIcon.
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
         * Holds a DetailInfo in field 1 and a srcName string in field 2.
         */
        public static final class Ext extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasDetailInfo;
            private PoiResult.Contents.Ext.DetailInfo detailInfo_ = null;
            private boolean hasSrcName;
            private String srcName_ = "";

            public boolean hasDetailInfo() { return hasDetailInfo; }
            public PoiResult.Contents.Ext.DetailInfo getDetailInfo() { return detailInfo_; }
            public Ext setDetailInfo(PoiResult.Contents.Ext.DetailInfo value) { hasDetailInfo = true; detailInfo_ = value; return this; }
            public boolean hasSrcName() { return hasSrcName; }
            public String getSrcName() { return srcName_; }
            public Ext setSrcName(String value) { hasSrcName = true; srcName_ = value; return this; }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasDetailInfo) { output.writeMessage(1, detailInfo_); }
                if (hasSrcName) { output.writeString(2, srcName_); }
            }

            /**
             * Each level of nesting adds its own tag and length: a 10-byte DetailInfo adds 1 + 1 +
             * 10 = 12 here, and the resulting Ext adds its own tag and length again inside
             * Contents.
             */
            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasDetailInfo) { size += CodedOutputStreamMicro.computeMessageSize(1, detailInfo_); }
                if (hasSrcName) { size += CodedOutputStreamMicro.computeStringSize(2, srcName_); }
                cachedSize = size;
                return size;
            }

            /**
             * Reuses the last computed size while it is non-negative.
             */
            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * A second DetailInfo replaces the first, and a second srcName overwrites it.
             */
            @Override
            public Ext mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 10 = 1 << 3 | 2; the fresh DetailInfo is filled from exactly its
                        // length-prefixed bytes.
                        case 10: {
                            PoiResult.Contents.Ext.DetailInfo value = new PoiResult.Contents.Ext.DetailInfo();
                            input.readMessage(value);
                            setDetailInfo(value);
                            break;
                        }
                        case 18: {
                            String value = input.readString();
                            setSrcName(value);
                            break;
                        }
                        // Unknown tags go to parseUnknownField, and a false result ends this Ext.
                        default:
                            if (!parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            /**
             * Detail block with fields 1 to 13: Meishipaihao (1) and BookInfo (2) messages, the
             * repeated string lists flag (4) and movieFilm (7), and single strings for the rest.
             */
            public static final class DetailInfo extends MessageMicro {
                private int cachedSize = -1;
                private boolean hasMeishipaihao;
                private PoiResult.Contents.Ext.DetailInfo.Meishipaihao meishipaihao_ = null;
                private boolean hasBookInfo;
                private PoiResult.Contents.Ext.DetailInfo.BookInfo bookInfo_ = null;
                private boolean hasCommentNum;
                private String commentNum_ = "";
                /**
                 * flag_ and movieFilm_ start as the shared immutable empty list and become
                 * ArrayLists on their first add call.
                 */
                private List<String> flag_ = Collections.emptyList();
                private boolean hasGuide;
                private String guide_ = "";
                private boolean hasImage;
                private String image_ = "";
                private List<String> movieFilm_ = Collections.emptyList();
                private boolean hasOverallRating;
                private String overallRating_ = "";
                private boolean hasPrice;
                private String price_ = "";
                private boolean hasPriceText;
                private String priceText_ = "";
                private boolean hasTag;
                private String tag_ = "";
                private boolean hasWapBookable;
                private String wapBookable_ = "";
                private boolean hasWiseFullroom;
                private String wiseFullroom_ = "";

                public boolean hasMeishipaihao() { return hasMeishipaihao; }
                public PoiResult.Contents.Ext.DetailInfo.Meishipaihao getMeishipaihao() { return meishipaihao_; }
                public DetailInfo setMeishipaihao(PoiResult.Contents.Ext.DetailInfo.Meishipaihao value) { hasMeishipaihao = true; meishipaihao_ = value; return this; }
                public boolean hasBookInfo() { return hasBookInfo; }
                public PoiResult.Contents.Ext.DetailInfo.BookInfo getBookInfo() { return bookInfo_; }
                public DetailInfo setBookInfo(PoiResult.Contents.Ext.DetailInfo.BookInfo value) { hasBookInfo = true; bookInfo_ = value; return this; }
                public boolean hasCommentNum() { return hasCommentNum; }
                public String getCommentNum() { return commentNum_; }
                public DetailInfo setCommentNum(String value) { hasCommentNum = true; commentNum_ = value; return this; }
                public List<String> getFlagList() { return flag_; }
                public int getFlagCount() { return flag_.size(); }
                public String getFlag(int index) { return flag_.get(index); }
                /**
                 * Appends in call order; each flag becomes its own field 4 on the wire.
                 */
                public DetailInfo addFlag(String value) {
                    if (flag_.isEmpty()) { flag_ = new ArrayList<String>(); }
                    flag_.add(value);
                    return this;
                }
                public boolean hasGuide() { return hasGuide; }
                public String getGuide() { return guide_; }
                public DetailInfo setGuide(String value) { hasGuide = true; guide_ = value; return this; }
                public boolean hasImage() { return hasImage; }
                public String getImage() { return image_; }
                public DetailInfo setImage(String value) { hasImage = true; image_ = value; return this; }
                public List<String> getMovieFilmList() { return movieFilm_; }
                public int getMovieFilmCount() { return movieFilm_.size(); }
                public String getMovieFilm(int index) { return movieFilm_.get(index); }
                /**
                 * Appends in call order; each element is written as its own field 7.
                 */
                public DetailInfo addMovieFilm(String value) {
                    if (movieFilm_.isEmpty()) { movieFilm_ = new ArrayList<String>(); }
                    movieFilm_.add(value);
                    return this;
                }
                public boolean hasOverallRating() { return hasOverallRating; }
                public String getOverallRating() { return overallRating_; }
                public DetailInfo setOverallRating(String value) { hasOverallRating = true; overallRating_ = value; return this; }
                public boolean hasPrice() { return hasPrice; }
                public String getPrice() { return price_; }
                public DetailInfo setPrice(String value) { hasPrice = true; price_ = value; return this; }
                public boolean hasPriceText() { return hasPriceText; }
                public String getPriceText() { return priceText_; }
                public DetailInfo setPriceText(String value) { hasPriceText = true; priceText_ = value; return this; }
                public boolean hasTag() { return hasTag; }
                public String getTag() { return tag_; }
                public DetailInfo setTag(String value) { hasTag = true; tag_ = value; return this; }
                public boolean hasWapBookable() { return hasWapBookable; }
                public String getWapBookable() { return wapBookable_; }
                public DetailInfo setWapBookable(String value) { hasWapBookable = true; wapBookable_ = value; return this; }
                public boolean hasWiseFullroom() { return hasWiseFullroom; }
                public String getWiseFullroom() { return wiseFullroom_; }
                public DetailInfo setWiseFullroom(String value) { hasWiseFullroom = true; wiseFullroom_ = value; return this; }

                /**
                 * Writes fields 1 to 13 in number order, with each list element emitted separately
                 * at its field's place.
                 */
                @Override
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasMeishipaihao) { output.writeMessage(1, meishipaihao_); }
                    if (hasBookInfo) { output.writeMessage(2, bookInfo_); }
                    if (hasCommentNum) { output.writeString(3, commentNum_); }
                    for (String v : flag_) { output.writeString(4, v); }
                    if (hasGuide) { output.writeString(5, guide_); }
                    if (hasImage) { output.writeString(6, image_); }
                    for (String v : movieFilm_) { output.writeString(7, v); }
                    if (hasOverallRating) { output.writeString(8, overallRating_); }
                    if (hasPrice) { output.writeString(9, price_); }
                    if (hasPriceText) { output.writeString(10, priceText_); }
                    if (hasTag) { output.writeString(11, tag_); }
                    if (hasWapBookable) { output.writeString(12, wapBookable_); }
                    if (hasWiseFullroom) { output.writeString(13, wiseFullroom_); }
                }

                /**
                 * Three flag strings of 2 bytes each add (1 + 1 + 2) × 3 = 12, and an empty list
                 * adds 0.
                 */
                @Override
                public int getSerializedSize() {
                    int size = 0;
                    if (hasMeishipaihao) { size += CodedOutputStreamMicro.computeMessageSize(1, meishipaihao_); }
                    if (hasBookInfo) { size += CodedOutputStreamMicro.computeMessageSize(2, bookInfo_); }
                    if (hasCommentNum) { size += CodedOutputStreamMicro.computeStringSize(3, commentNum_); }
                    for (String v : flag_) { size += CodedOutputStreamMicro.computeStringSize(4, v); }
                    if (hasGuide) { size += CodedOutputStreamMicro.computeStringSize(5, guide_); }
                    if (hasImage) { size += CodedOutputStreamMicro.computeStringSize(6, image_); }
                    for (String v : movieFilm_) { size += CodedOutputStreamMicro.computeStringSize(7, v); }
                    if (hasOverallRating) { size += CodedOutputStreamMicro.computeStringSize(8, overallRating_); }
                    if (hasPrice) { size += CodedOutputStreamMicro.computeStringSize(9, price_); }
                    if (hasPriceText) { size += CodedOutputStreamMicro.computeStringSize(10, priceText_); }
                    if (hasTag) { size += CodedOutputStreamMicro.computeStringSize(11, tag_); }
                    if (hasWapBookable) { size += CodedOutputStreamMicro.computeStringSize(12, wapBookable_); }
                    if (hasWiseFullroom) { size += CodedOutputStreamMicro.computeStringSize(13, wiseFullroom_); }
                    cachedSize = size;
                    return size;
                }

                /**
                 * Reuses the stored figure; computes it while cachedSize is still -1.
                 */
                @Override
                public int getCachedSize() {
                    return cachedSize < 0 ? getSerializedSize() : cachedSize;
                }

                /**
                 * List fields 4 and 7 append on each tag, string fields overwrite, and the nested
                 * messages are replaced by freshly parsed objects.
                 */
                @Override
                public DetailInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // 10 = 1 << 3 | 2 and 18 = 2 << 3 | 2, the two nested messages.
                            case 10: {
                                PoiResult.Contents.Ext.DetailInfo.Meishipaihao value = new PoiResult.Contents.Ext.DetailInfo.Meishipaihao();
                                input.readMessage(value);
                                setMeishipaihao(value);
                                break;
                            }
                            case 18: {
                                PoiResult.Contents.Ext.DetailInfo.BookInfo value = new PoiResult.Contents.Ext.DetailInfo.BookInfo();
                                input.readMessage(value);
                                setBookInfo(value);
                                break;
                            }
                            // 26 = 3 << 3 | 2, commentNum as a string.
                            case 26: {
                                String value = input.readString();
                                setCommentNum(value);
                                break;
                            }
                            // 34 = 4 << 3 | 2; appends one flag per occurrence.
                            case 34: {
                                String value = input.readString();
                                addFlag(value);
                                break;
                            }
                            // 42 = 5 << 3 | 2 and 50 = 6 << 3 | 2, guide and image.
                            case 42: {
                                String value = input.readString();
                                setGuide(value);
                                break;
                            }
                            case 50: {
                                String value = input.readString();
                                setImage(value);
                                break;
                            }
                            // 58 = 7 << 3 | 2; appends one movieFilm per occurrence.
                            case 58: {
                                String value = input.readString();
                                addMovieFilm(value);
                                break;
                            }
                            // 66 through 106 are fields 8 to 13 as strings, all below field 16, so
                            // each tag is a single byte.
                            case 66: {
                                String value = input.readString();
                                setOverallRating(value);
                                break;
                            }
                            case 74: {
                                String value = input.readString();
                                setPrice(value);
                                break;
                            }
                            case 82: {
                                String value = input.readString();
                                setPriceText(value);
                                break;
                            }
                            case 90: {
                                String value = input.readString();
                                setTag(value);
                                break;
                            }
                            case 98: {
                                String value = input.readString();
                                setWapBookable(value);
                                break;
                            }
                            case 106: {
                                String value = input.readString();
                                setWiseFullroom(value);
                                break;
                            }
                            // Other tags go to parseUnknownField; a false result ends this
                            // DetailInfo with the fields read so far kept.
                            default:
                                if (!parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                        }
                    }
                }

                /**
                 * An int32 isOk in field 1 and a nested Main in field 2.
                 */
                public static final class Meishipaihao extends MessageMicro {
                    private int cachedSize = -1;
                    private boolean hasIsOk;
                    private int isOk_ = 0;
                    private boolean hasMain;
                    private PoiResult.Contents.Ext.DetailInfo.Meishipaihao.Main main_ = null;

                    public boolean hasIsOk() { return hasIsOk; }
                    public int getIsOk() { return isOk_; }
                    public Meishipaihao setIsOk(int value) { hasIsOk = true; isOk_ = value; return this; }
                    public boolean hasMain() { return hasMain; }
                    public PoiResult.Contents.Ext.DetailInfo.Meishipaihao.Main getMain() { return main_; }
                    public Meishipaihao setMain(PoiResult.Contents.Ext.DetailInfo.Meishipaihao.Main value) { hasMain = true; main_ = value; return this; }

                    @Override
                    public void writeTo(CodedOutputStreamMicro output) throws IOException {
                        if (hasIsOk) { output.writeInt32(1, isOk_); }
                        if (hasMain) { output.writeMessage(2, main_); }
                    }

                    /**
                     * An isOk of 1 adds 2 bytes; a Main of 8 bytes adds 1 + 1 + 8 = 10.
                     */
                    @Override
                    public int getSerializedSize() {
                        int size = 0;
                        if (hasIsOk) { size += CodedOutputStreamMicro.computeInt32Size(1, isOk_); }
                        if (hasMain) { size += CodedOutputStreamMicro.computeMessageSize(2, main_); }
                        cachedSize = size;
                        return size;
                    }

                    /**
                     * Returns the stored size, computing it first while none is stored.
                     */
                    @Override
                    public int getCachedSize() {
                        return cachedSize < 0 ? getSerializedSize() : cachedSize;
                    }

                    /**
                     * 8 = 1 << 3 | 0 reads isOk as a varint, and 18 = 2 << 3 | 2 reads a fresh
                     * Main that replaces any earlier one.
                     */
                    @Override
                    public Meishipaihao mergeFrom(CodedInputStreamMicro input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 8: {
                                    int value = input.readInt32();
                                    setIsOk(value);
                                    break;
                                }
                                case 18: {
                                    PoiResult.Contents.Ext.DetailInfo.Meishipaihao.Main value = new PoiResult.Contents.Ext.DetailInfo.Meishipaihao.Main();
                                    input.readMessage(value);
                                    setMain(value);
                                    break;
                                }
                                // Unknown tags go to parseUnknownField; a false result stops the
                                // loop.
                                default:
                                    if (!parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                    break;
                            }
                        }
                    }

                    /**
                     * Two optional strings, thirdFrom in field 1 and thirdId in field 2.
                     */
                    public static final class Main extends MessageMicro {
                        private int cachedSize = -1;
                        private boolean hasThirdFrom;
                        private String thirdFrom_ = "";
                        private boolean hasThirdId;
                        private String thirdId_ = "";

                        public boolean hasThirdFrom() { return hasThirdFrom; }
                        public String getThirdFrom() { return thirdFrom_; }
                        public Main setThirdFrom(String value) { hasThirdFrom = true; thirdFrom_ = value; return this; }
                        public boolean hasThirdId() { return hasThirdId; }
                        public String getThirdId() { return thirdId_; }
                        public Main setThirdId(String value) { hasThirdId = true; thirdId_ = value; return this; }

                        @Override
                        public void writeTo(CodedOutputStreamMicro output) throws IOException {
                            if (hasThirdFrom) { output.writeString(1, thirdFrom_); }
                            if (hasThirdId) { output.writeString(2, thirdId_); }
                        }

                        /**
                         * A thirdId of 12 bytes adds 1 + 1 + 12 = 14.
                         */
                        @Override
                        public int getSerializedSize() {
                            int size = 0;
                            if (hasThirdFrom) { size += CodedOutputStreamMicro.computeStringSize(1, thirdFrom_); }
                            if (hasThirdId) { size += CodedOutputStreamMicro.computeStringSize(2, thirdId_); }
                            cachedSize = size;
                            return size;
                        }

                        /**
                         * Uses the cache while it holds a non-negative value.
                         */
                        @Override
                        public int getCachedSize() {
                            return cachedSize < 0 ? getSerializedSize() : cachedSize;
                        }

                        /**
                         * 10 and 18 are fields 1 and 2 as strings; a repeat overwrites.
                         */
                        @Override
                        public Main mergeFrom(CodedInputStreamMicro input) throws IOException {
                            while (true) {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        return this;
                                    case 10: {
                                        String value = input.readString();
                                        setThirdFrom(value);
                                        break;
                                    }
                                    case 18: {
                                        String value = input.readString();
                                        setThirdId(value);
                                        break;
                                    }
                                    // Other tags go to parseUnknownField; a false result ends this
                                    // Main.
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

                /**
                 * Two fields of the same type Coms, tel in field 1 and web in field 2. mergeFrom
                 * tells them apart only by tag, 10 versus 18.
                 */
                public static final class BookInfo extends MessageMicro {
                    private int cachedSize = -1;
                    private boolean hasTel;
                    private PoiResult.Contents.Ext.DetailInfo.BookInfo.Coms tel_ = null;
                    private boolean hasWeb;
                    private PoiResult.Contents.Ext.DetailInfo.BookInfo.Coms web_ = null;

                    public boolean hasTel() { return hasTel; }
                    public PoiResult.Contents.Ext.DetailInfo.BookInfo.Coms getTel() { return tel_; }
                    public BookInfo setTel(PoiResult.Contents.Ext.DetailInfo.BookInfo.Coms value) { hasTel = true; tel_ = value; return this; }
                    public boolean hasWeb() { return hasWeb; }
                    public PoiResult.Contents.Ext.DetailInfo.BookInfo.Coms getWeb() { return web_; }
                    public BookInfo setWeb(PoiResult.Contents.Ext.DetailInfo.BookInfo.Coms value) { hasWeb = true; web_ = value; return this; }

                    @Override
                    public void writeTo(CodedOutputStreamMicro output) throws IOException {
                        if (hasTel) { output.writeMessage(1, tel_); }
                        if (hasWeb) { output.writeMessage(2, web_); }
                    }

                    /**
                     * Each Coms adds a tag, a length and its body: a 6-byte tel and a 0-byte web
                     * add (1 + 1 + 6) + (1 + 1 + 0) = 10.
                     */
                    @Override
                    public int getSerializedSize() {
                        int size = 0;
                        if (hasTel) { size += CodedOutputStreamMicro.computeMessageSize(1, tel_); }
                        if (hasWeb) { size += CodedOutputStreamMicro.computeMessageSize(2, web_); }
                        cachedSize = size;
                        return size;
                    }

                    /**
                     * Reuses the stored size once computed.
                     */
                    @Override
                    public int getCachedSize() {
                        return cachedSize < 0 ? getSerializedSize() : cachedSize;
                    }

                    /**
                     * A repeated tel or web replaces the earlier object rather than merging into
                     * it.
                     */
                    @Override
                    public BookInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                // A fresh Coms is built for each occurrence, so tel and web never
                                // share an object after parsing.
                                case 10: {
                                    PoiResult.Contents.Ext.DetailInfo.BookInfo.Coms value = new PoiResult.Contents.Ext.DetailInfo.BookInfo.Coms();
                                    input.readMessage(value);
                                    setTel(value);
                                    break;
                                }
                                case 18: {
                                    PoiResult.Contents.Ext.DetailInfo.BookInfo.Coms value = new PoiResult.Contents.Ext.DetailInfo.BookInfo.Coms();
                                    input.readMessage(value);
                                    setWeb(value);
                                    break;
                                }
                                // Other tags go to parseUnknownField; a false result stops here.
                                default:
                                    if (!parseUnknownField(input, tag)) {
                                        return this;
                                    }
                                    break;
                            }
                        }
                    }

                    /**
                     * Two optional strings, content in field 1 and title in field 2.
                     */
                    public static final class Coms extends MessageMicro {
                        private int cachedSize = -1;
                        private boolean hasContent;
                        private String content_ = "";
                        private boolean hasTitle;
                        private String title_ = "";

                        public boolean hasContent() { return hasContent; }
                        public String getContent() { return content_; }
                        public Coms setContent(String value) { hasContent = true; content_ = value; return this; }
                        public boolean hasTitle() { return hasTitle; }
                        public String getTitle() { return title_; }
                        public Coms setTitle(String value) { hasTitle = true; title_ = value; return this; }

                        @Override
                        public void writeTo(CodedOutputStreamMicro output) throws IOException {
                            if (hasContent) { output.writeString(1, content_); }
                            if (hasTitle) { output.writeString(2, title_); }
                        }

                        /**
                         * A title of 4 bytes adds 1 + 1 + 4 = 6.
                         */
                        @Override
                        public int getSerializedSize() {
                            int size = 0;
                            if (hasContent) { size += CodedOutputStreamMicro.computeStringSize(1, content_); }
                            if (hasTitle) { size += CodedOutputStreamMicro.computeStringSize(2, title_); }
                            cachedSize = size;
                            return size;
                        }

                        /**
                         * Returns the stored size, or computes it if none is stored yet.
                         */
                        @Override
                        public int getCachedSize() {
                            return cachedSize < 0 ? getSerializedSize() : cachedSize;
                        }

                        /**
                         * 10 and 18 are fields 1 and 2 with wire type 2; a repeat overwrites the
                         * earlier value.
                         */
                        @Override
                        public Coms mergeFrom(CodedInputStreamMicro input) throws IOException {
                            while (true) {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        return this;
                                    case 10: {
                                        String value = input.readString();
                                        setContent(value);
                                        break;
                                    }
                                    case 18: {
                                        String value = input.readString();
                                        setTitle(value);
                                        break;
                                    }
                                    // Other tags go to parseUnknownField; a false result ends this
                                    // Coms.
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
        }

        /**
         * Two optional int32 values, overallRating in field 1 and price in field 2, sent as
         * varints, unlike the string fields of the same names in DetailInfo.
         */
        public static final class Show extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasOverallRating;
            private int overallRating_ = 0;
            private boolean hasPrice;
            private int price_ = 0;

            public boolean hasOverallRating() { return hasOverallRating; }
            public int getOverallRating() { return overallRating_; }
            public Show setOverallRating(int value) { hasOverallRating = true; overallRating_ = value; return this; }
            public boolean hasPrice() { return hasPrice; }
            public int getPrice() { return price_; }
            public Show setPrice(int value) { hasPrice = true; price_ = value; return this; }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasOverallRating) { output.writeInt32(1, overallRating_); }
                if (hasPrice) { output.writeInt32(2, price_); }
            }

            /**
             * A price of 50 adds 1 + 1 = 2, and a negative price adds 1 + 10 = 11.
             */
            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasOverallRating) { size += CodedOutputStreamMicro.computeInt32Size(1, overallRating_); }
                if (hasPrice) { size += CodedOutputStreamMicro.computeInt32Size(2, price_); }
                cachedSize = size;
                return size;
            }

            /**
             * Reuses the cached size while it is non-negative.
             */
            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * 8 = 1 << 3 | 0 and 16 = 2 << 3 | 0; a repeat keeps the last value.
             */
            @Override
            public Show mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            int value = input.readInt32();
                            setOverallRating(value);
                            break;
                        }
                        case 16: {
                            int value = input.readInt32();
                            setPrice(value);
                            break;
                        }
                        // Other tags go to parseUnknownField; a false result ends this Show.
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
         * A chooseTemplate string (1), bools dynRequest (2) and dynResponse (3), a repeated int32
         * dynZhanwei (4) and a trade string (5).
         */
        public static final class VuiProcessData extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasChooseTemplate;
            private String chooseTemplate_ = "";
            private boolean hasDynRequest;
            private boolean dynRequest_ = false;
            private boolean hasDynResponse;
            private boolean dynResponse_ = false;
            /**
             * Boxed Integers in the shared empty list until addDynZhanwei swaps in an ArrayList.
             */
            private List<Integer> dynZhanwei_ = Collections.emptyList();
            private boolean hasTrade;
            private String trade_ = "";

            public boolean hasChooseTemplate() { return hasChooseTemplate; }
            public String getChooseTemplate() { return chooseTemplate_; }
            public VuiProcessData setChooseTemplate(String value) { hasChooseTemplate = true; chooseTemplate_ = value; return this; }
            public boolean hasDynRequest() { return hasDynRequest; }
            public boolean getDynRequest() { return dynRequest_; }
            public VuiProcessData setDynRequest(boolean value) { hasDynRequest = true; dynRequest_ = value; return this; }
            public boolean hasDynResponse() { return hasDynResponse; }
            public boolean getDynResponse() { return dynResponse_; }
            public VuiProcessData setDynResponse(boolean value) { hasDynResponse = true; dynResponse_ = value; return this; }
            public List<Integer> getDynZhanweiList() { return dynZhanwei_; }
            public int getDynZhanweiCount() { return dynZhanwei_.size(); }
            /**
             * Unboxes the element; an index out of range throws IndexOutOfBoundsException.
             */
            public int getDynZhanwei(int index) { return dynZhanwei_.get(index); }
            public VuiProcessData addDynZhanwei(int value) {
                if (dynZhanwei_.isEmpty()) { dynZhanwei_ = new ArrayList<Integer>(); }
                dynZhanwei_.add(value);
                return this;
            }
            public boolean hasTrade() { return hasTrade; }
            public String getTrade() { return trade_; }
            public VuiProcessData setTrade(String value) { hasTrade = true; trade_ = value; return this; }

            /**
             * Writes fields 1 to 5 in order; each dynZhanwei value goes out as its own tag and
             * varint, not packed.
             */
            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasChooseTemplate) { output.writeString(1, chooseTemplate_); }
                if (hasDynRequest) { output.writeBool(2, dynRequest_); }
                if (hasDynResponse) { output.writeBool(3, dynResponse_); }
                for (Integer v : dynZhanwei_) { output.writeInt32(4, v); }
                if (hasTrade) { output.writeString(5, trade_); }
            }

            /**
             * Two dynZhanwei values 1 and 200 add (1 + 1) + (1 + 2) = 5, and each flagged bool
             * adds 2.
             */
            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasChooseTemplate) { size += CodedOutputStreamMicro.computeStringSize(1, chooseTemplate_); }
                if (hasDynRequest) { size += CodedOutputStreamMicro.computeBoolSize(2, dynRequest_); }
                if (hasDynResponse) { size += CodedOutputStreamMicro.computeBoolSize(3, dynResponse_); }
                for (Integer v : dynZhanwei_) { size += CodedOutputStreamMicro.computeInt32Size(4, v); }
                if (hasTrade) { size += CodedOutputStreamMicro.computeStringSize(5, trade_); }
                cachedSize = size;
                return size;
            }

            /**
             * Returns the stored figure, computing it first while none is stored.
             */
            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * dynZhanwei appends on each tag; the other fields overwrite.
             */
            @Override
            public VuiProcessData mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            String value = input.readString();
                            setChooseTemplate(value);
                            break;
                        }
                        // 16 = 2 << 3 | 0 and 24 = 3 << 3 | 0, bools read as varints.
                        case 16: {
                            boolean value = input.readBool();
                            setDynRequest(value);
                            break;
                        }
                        case 24: {
                            boolean value = input.readBool();
                            setDynResponse(value);
                            break;
                        }
                        // 32 = 4 << 3 | 0, one value per tag. A packed run would come as tag 34 (4
                        // << 3 | 2) and goes to parseUnknownField, so none of its values are
                        // added.
                        case 32: {
                            int value = input.readInt32();
                            addDynZhanwei(value);
                            break;
                        }
                        // 42 = 5 << 3 | 2, trade as a string.
                        case 42: {
                            String value = input.readString();
                            setTrade(value);
                            break;
                        }
                        // Other tags go to parseUnknownField; a false result ends this
                        // VuiProcessData.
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

    /**
     * Strings dBusinessId, dBusinessType and dDataType in fields 1 to 3, and opaque bytes filters
     * and preFilters in fields 4 and 5.
     */
    public static final class PlaceInfo extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasDBusinessId;
        private String dBusinessId_ = "";
        private boolean hasDBusinessType;
        private String dBusinessType_ = "";
        private boolean hasDDataType;
        private String dDataType_ = "";
        private boolean hasFilters;
        /**
         * Both byte fields default to ByteStringMicro.EMPTY, so the getters return an empty value,
         * not null, before a set.
         */
        private ByteStringMicro filters_ = ByteStringMicro.EMPTY;
        private boolean hasPreFilters;
        private ByteStringMicro preFilters_ = ByteStringMicro.EMPTY;

        public boolean hasDBusinessId() { return hasDBusinessId; }
        public String getDBusinessId() { return dBusinessId_; }
        public PlaceInfo setDBusinessId(String value) { hasDBusinessId = true; dBusinessId_ = value; return this; }
        public boolean hasDBusinessType() { return hasDBusinessType; }
        public String getDBusinessType() { return dBusinessType_; }
        public PlaceInfo setDBusinessType(String value) { hasDBusinessType = true; dBusinessType_ = value; return this; }
        public boolean hasDDataType() { return hasDDataType; }
        public String getDDataType() { return dDataType_; }
        public PlaceInfo setDDataType(String value) { hasDDataType = true; dDataType_ = value; return this; }
        public boolean hasFilters() { return hasFilters; }
        public ByteStringMicro getFilters() { return filters_; }
        public PlaceInfo setFilters(ByteStringMicro value) { hasFilters = true; filters_ = value; return this; }
        public boolean hasPreFilters() { return hasPreFilters; }
        public ByteStringMicro getPreFilters() { return preFilters_; }
        public PlaceInfo setPreFilters(ByteStringMicro value) { hasPreFilters = true; preFilters_ = value; return this; }

        /**
         * Writes fields 1 to 5 in number order, each only when flagged.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasDBusinessId) { output.writeString(1, dBusinessId_); }
            if (hasDBusinessType) { output.writeString(2, dBusinessType_); }
            if (hasDDataType) { output.writeString(3, dDataType_); }
            if (hasFilters) { output.writeBytes(4, filters_); }
            if (hasPreFilters) { output.writeBytes(5, preFilters_); }
        }

        /**
         * A filters value of 128 bytes adds 1 + 2 + 128 = 131, because a length of 128 needs two
         * varint bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasDBusinessId) { size += CodedOutputStreamMicro.computeStringSize(1, dBusinessId_); }
            if (hasDBusinessType) { size += CodedOutputStreamMicro.computeStringSize(2, dBusinessType_); }
            if (hasDDataType) { size += CodedOutputStreamMicro.computeStringSize(3, dDataType_); }
            if (hasFilters) { size += CodedOutputStreamMicro.computeBytesSize(4, filters_); }
            if (hasPreFilters) { size += CodedOutputStreamMicro.computeBytesSize(5, preFilters_); }
            cachedSize = size;
            return size;
        }

        /**
         * Reuses the stored size once getSerializedSize has run.
         */
        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        /**
         * Every known tag sets one field, and repeats overwrite.
         */
        @Override
        public PlaceInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10, 18 and 26 are fields 1 to 3 as strings.
                    case 10: {
                        String value = input.readString();
                        setDBusinessId(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setDBusinessType(value);
                        break;
                    }
                    case 26: {
                        String value = input.readString();
                        setDDataType(value);
                        break;
                    }
                    // 34 = 4 << 3 | 2 and 42 = 5 << 3 | 2, read as raw bytes.
                    case 34: {
                        ByteStringMicro value = input.readBytes();
                        setFilters(value);
                        break;
                    }
                    case 42: {
                        ByteStringMicro value = input.readBytes();
                        setPreFilters(value);
                        break;
                    }
                    // Other tags go to parseUnknownField; a false result ends this PlaceInfo with
                    // the fields read so far kept.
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
