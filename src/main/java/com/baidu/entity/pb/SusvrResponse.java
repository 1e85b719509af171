/*
 * Represents a response carrying an optional int32 offline value and a repeated list of PoiElement
 * entries. Each PoiElement holds distance, name, subtitle and uid strings plus a repeated list of
 * SubPoi children, and each SubPoi may carry a TagInfo with two color strings and a font size.
 * Parsing flows top-down: each mergeFrom reads its own tags, passes each nested length-delimited
 * record to a fresh child, and appends repeated ones in input order. Writing walks the same tree
 * in field-number order and emits only fields whose has flag is set or list entries that exist.
 * Jump has no fields and serializes to nothing.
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
 * Message SusvrResponse of the search and route answers (plain micro message).
 */
public final class SusvrResponse extends MessageMicro {
    /**
     * Holds -1 until getSerializedSize first runs. Every nested class keeps its own copy, so each
     * level caches its size independently.
     */
    private int cachedSize = -1;
    private boolean hasOffline;
    private int offline_ = 0;
    /**
     * Immutable empty list until addPoiArray first runs. Adding through getPoiArrayList before
     * then throws UnsupportedOperationException.
     */
    private List<SusvrResponse.PoiElement> poiArray_ = Collections.emptyList();

    public boolean hasOffline() { return hasOffline; }
    public int getOffline() { return offline_; }
    /**
     * Marks offline present even for 0, so setOffline(0) writes 2 bytes (tag 8, value 0), where an
     * unset offline writes none.
     */
    public SusvrResponse setOffline(int value) { hasOffline = true; offline_ = value; return this; }
    public List<SusvrResponse.PoiElement> getPoiArrayList() { return poiArray_; }
    public int getPoiArrayCount() { return poiArray_.size(); }
    public SusvrResponse.PoiElement getPoiArray(int index) { return poiArray_.get(index); }
    public SusvrResponse addPoiArray(SusvrResponse.PoiElement value) {
        // The first add replaces the shared empty list with a mutable ArrayList.
        if (poiArray_.isEmpty()) { poiArray_ = new ArrayList<SusvrResponse.PoiElement>(); }
        poiArray_.add(value);
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasOffline) { output.writeInt32(1, offline_); }
        // Offline is written first as field 1, then each element as a separate field-2 record in
        // list order.
        for (SusvrResponse.PoiElement v : poiArray_) { output.writeMessage(2, v); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasOffline) { size += CodedOutputStreamMicro.computeInt32Size(1, offline_); }
        // An element whose own size is 10 adds 1 tag byte + 1 length byte + 10 = 12. An empty list
        // adds nothing.
        for (SusvrResponse.PoiElement v : poiArray_) { size += CodedOutputStreamMicro.computeMessageSize(2, v); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public SusvrResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
        // Loops until readTag returns 0 at the end of input or an unknown field cannot be skipped.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. A repeat overwrites offline, so the last value
                // wins.
                case 8: {
                    int value = input.readInt32();
                    setOffline(value);
                    break;
                }
                // Tag 18 is field 2, length-delimited. Each occurrence appends a new PoiElement,
                // keeping duplicates and input order.
                case 18: {
                    SusvrResponse.PoiElement value = new SusvrResponse.PoiElement();
                    // readMessage limits reading to this record's length, so the child's loop ends
                    // at the record boundary instead of consuming the rest of the response.
                    input.readMessage(value);
                    addPoiArray(value);
                    break;
                }
                default:
                    // Unknown fields are skipped, and a false result ends parsing early with the
                    // fields read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SusvrResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        // The cast narrows the result of the inherited byte-array mergeFrom. Malformed input
        // surfaces as InvalidProtocolBufferMicroException.
        return (SusvrResponse) new SusvrResponse().mergeFrom(data);
    }

    /**
     * One result entry. Its string fields and uid are singular, while subPoi is repeated and
     * appended in order.
     */
    public static final class PoiElement extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasDistance;
        private String distance_ = "";
        private boolean hasPoiName;
        private String poiName_ = "";
        private boolean hasSubTitle;
        private String subTitle_ = "";
        /**
         * Follows the same lazy-list rule as poiArray_: it becomes writable only after addSubPoi
         * first runs.
         */
        private List<SusvrResponse.PoiElement.SubPoi> subPoi_ = Collections.emptyList();
        private boolean hasUid;
        private String uid_ = "";

        public boolean hasDistance() { return hasDistance; }
        public String getDistance() { return distance_; }
        public PoiElement setDistance(String value) { hasDistance = true; distance_ = value; return this; }
        public boolean hasPoiName() { return hasPoiName; }
        public String getPoiName() { return poiName_; }
        public PoiElement setPoiName(String value) { hasPoiName = true; poiName_ = value; return this; }
        public boolean hasSubTitle() { return hasSubTitle; }
        public String getSubTitle() { return subTitle_; }
        public PoiElement setSubTitle(String value) { hasSubTitle = true; subTitle_ = value; return this; }
        /**
         * Returns the live list, so after the first addSubPoi, changes made through it show up in
         * later writes.
         */
        public List<SusvrResponse.PoiElement.SubPoi> getSubPoiList() { return subPoi_; }
        public int getSubPoiCount() { return subPoi_.size(); }
        public SusvrResponse.PoiElement.SubPoi getSubPoi(int index) { return subPoi_.get(index); }
        public PoiElement addSubPoi(SusvrResponse.PoiElement.SubPoi value) {
            if (subPoi_.isEmpty()) { subPoi_ = new ArrayList<SusvrResponse.PoiElement.SubPoi>(); }
            subPoi_.add(value);
            return this;
        }
        public boolean hasUid() { return hasUid; }
        public String getUid() { return uid_; }
        public PoiElement setUid(String value) { hasUid = true; uid_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasDistance) { output.writeString(1, distance_); }
            if (hasPoiName) { output.writeString(2, poiName_); }
            if (hasSubTitle) { output.writeString(3, subTitle_); }
            // SubPoi records are written as field 4, between subTitle (field 3) and uid (field 5),
            // one record per list entry.
            for (SusvrResponse.PoiElement.SubPoi v : subPoi_) { output.writeMessage(4, v); }
            if (hasUid) { output.writeString(5, uid_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasDistance) { size += CodedOutputStreamMicro.computeStringSize(1, distance_); }
            if (hasPoiName) { size += CodedOutputStreamMicro.computeStringSize(2, poiName_); }
            // A subTitle of 3 ASCII characters adds 1 + 1 + 3 = 5 bytes. Non-ASCII text counts its
            // UTF-8 bytes.
            if (hasSubTitle) { size += CodedOutputStreamMicro.computeStringSize(3, subTitle_); }
            for (SusvrResponse.PoiElement.SubPoi v : subPoi_) { size += CodedOutputStreamMicro.computeMessageSize(4, v); }
            if (hasUid) { size += CodedOutputStreamMicro.computeStringSize(5, uid_); }
            // Storing the total here is what lets getCachedSize skip the recount later.
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public PoiElement mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18, 26 and 42 are fields 1, 2, 3 and 5, all length-delimited
                    // strings. A repeated one overwrites the earlier value.
                    case 10: {
                        String value = input.readString();
                        setDistance(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setPoiName(value);
                        break;
                    }
                    case 26: {
                        String value = input.readString();
                        setSubTitle(value);
                        break;
                    }
                    // Tag 34 is field 4 (4 << 3 | 2). Each record becomes a new SubPoi appended to
                    // the list.
                    case 34: {
                        SusvrResponse.PoiElement.SubPoi value = new SusvrResponse.PoiElement.SubPoi();
                        input.readMessage(value);
                        addSubPoi(value);
                        break;
                    }
                    case 42: {
                        String value = input.readString();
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

        /**
         * Has no fields: writeTo emits nothing and the size is always 0. mergeFrom skips every
         * field it meets until input ends or parseUnknownField returns false.
         */
        public static final class Jump extends MessageMicro {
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
            public Jump mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            // End of input returns the message unchanged.
                            return this;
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
         * Child of PoiElement with an int32 grid, three strings and an optional nested TagInfo,
         * written in field order 1 to 5.
         */
        public static final class SubPoi extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasGrid;
            private int grid_ = 0;
            private boolean hasKnowledgeInfo;
            private String knowledgeInfo_ = "";
            private boolean hasPoiName;
            private String poiName_ = "";
            private boolean hasTagInfo;
            /**
             * Null until setTagInfo or parsing supplies one. hasTagInfo tells whether it exists.
             */
            private SusvrResponse.PoiElement.TagInfo tagInfo_ = null;
            private boolean hasUid;
            private String uid_ = "";

            public boolean hasGrid() { return hasGrid; }
            public int getGrid() { return grid_; }
            /**
             * Any value, including 0, marks grid present. A negative grid is written as a 10-byte
             * sign-extended varint.
             */
            public SubPoi setGrid(int value) { hasGrid = true; grid_ = value; return this; }
            public boolean hasKnowledgeInfo() { return hasKnowledgeInfo; }
            public String getKnowledgeInfo() { return knowledgeInfo_; }
            public SubPoi setKnowledgeInfo(String value) { hasKnowledgeInfo = true; knowledgeInfo_ = value; return this; }
            public boolean hasPoiName() { return hasPoiName; }
            public String getPoiName() { return poiName_; }
            public SubPoi setPoiName(String value) { hasPoiName = true; poiName_ = value; return this; }
            public boolean hasTagInfo() { return hasTagInfo; }
            public SusvrResponse.PoiElement.TagInfo getTagInfo() { return tagInfo_; }
            public SubPoi setTagInfo(SusvrResponse.PoiElement.TagInfo value) { hasTagInfo = true; tagInfo_ = value; return this; }
            public boolean hasUid() { return hasUid; }
            public String getUid() { return uid_; }
            public SubPoi setUid(String value) { hasUid = true; uid_ = value; return this; }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasGrid) { output.writeInt32(1, grid_); }
                if (hasKnowledgeInfo) { output.writeString(2, knowledgeInfo_); }
                if (hasPoiName) { output.writeString(3, poiName_); }
                // TagInfo is written as a nested length-delimited record, prefixed with its size.
                if (hasTagInfo) { output.writeMessage(4, tagInfo_); }
                if (hasUid) { output.writeString(5, uid_); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasGrid) { size += CodedOutputStreamMicro.computeInt32Size(1, grid_); }
                if (hasKnowledgeInfo) { size += CodedOutputStreamMicro.computeStringSize(2, knowledgeInfo_); }
                if (hasPoiName) { size += CodedOutputStreamMicro.computeStringSize(3, poiName_); }
                // An empty TagInfo still costs 2 bytes here: tag 34 and a zero length.
                if (hasTagInfo) { size += CodedOutputStreamMicro.computeMessageSize(4, tagInfo_); }
                if (hasUid) { size += CodedOutputStreamMicro.computeStringSize(5, uid_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            @Override
            public SubPoi mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 8 is grid as a varint. The string tags 18, 26 and 42 carry fields 2,
                        // 3 and 5.
                        case 8: {
                            int value = input.readInt32();
                            setGrid(value);
                            break;
                        }
                        case 18: {
                            String value = input.readString();
                            setKnowledgeInfo(value);
                            break;
                        }
                        case 26: {
                            String value = input.readString();
                            setPoiName(value);
                            break;
                        }
                        // A repeated field 4 replaces tagInfo_ with a newly parsed TagInfo rather
                        // than merging into the old one.
                        case 34: {
                            SusvrResponse.PoiElement.TagInfo value = new SusvrResponse.PoiElement.TagInfo();
                            input.readMessage(value);
                            setTagInfo(value);
                            break;
                        }
                        case 42: {
                            String value = input.readString();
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

        /**
         * Holds bkgColor and nameColor strings around an int32 fontSize, mixing varint and
         * length-delimited fields.
         */
        public static final class TagInfo extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasBkgColor;
            private String bkgColor_ = "";
            /**
             * fontSize defaults to 0 but is written only after setFontSize or a parsed tag 16 sets
             * hasFontSize.
             */
            private boolean hasFontSize;
            private int fontSize_ = 0;
            private boolean hasNameColor;
            private String nameColor_ = "";

            public boolean hasBkgColor() { return hasBkgColor; }
            public String getBkgColor() { return bkgColor_; }
            public TagInfo setBkgColor(String value) { hasBkgColor = true; bkgColor_ = value; return this; }
            public boolean hasFontSize() { return hasFontSize; }
            public int getFontSize() { return fontSize_; }
            public TagInfo setFontSize(int value) { hasFontSize = true; fontSize_ = value; return this; }
            public boolean hasNameColor() { return hasNameColor; }
            public String getNameColor() { return nameColor_; }
            public TagInfo setNameColor(String value) { hasNameColor = true; nameColor_ = value; return this; }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasBkgColor) { output.writeString(1, bkgColor_); }
                // fontSize sits between the two strings as field 2, so the output order is string,
                // varint, string.
                if (hasFontSize) { output.writeInt32(2, fontSize_); }
                if (hasNameColor) { output.writeString(3, nameColor_); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasBkgColor) { size += CodedOutputStreamMicro.computeStringSize(1, bkgColor_); }
                // A fontSize of 14 adds 1 tag byte + 1 varint byte = 2. Values of 128 and up need
                // a second varint byte.
                if (hasFontSize) { size += CodedOutputStreamMicro.computeInt32Size(2, fontSize_); }
                if (hasNameColor) { size += CodedOutputStreamMicro.computeStringSize(3, nameColor_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                // Returns the stored size as of the last getSerializedSize call.
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            @Override
            public TagInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            String value = input.readString();
                            setBkgColor(value);
                            break;
                        }
                        // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), read as a varint int32.
                        // Tags 10 and 26 are the string fields 1 and 3.
                        case 16: {
                            int value = input.readInt32();
                            setFontSize(value);
                            break;
                        }
                        case 26: {
                            String value = input.readString();
                            setNameColor(value);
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
