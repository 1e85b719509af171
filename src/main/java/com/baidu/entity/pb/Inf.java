/*
 * Models a nested protobuf-micro message tree. The outer message holds an optional Content and an
 * int offline field. Content holds fifteen optional fields, including an Ext submessage; Ext holds
 * DetailInfo and a source name; DetailInfo holds BookInfo, a repeated flag list and ten strings;
 * BookInfo holds Coms with three strings. At every level, setters raise a has flag, mergeFrom
 * decodes tags into those setters and builds a fresh child for each nested field,
 * getSerializedSize sums only present fields and caches the total, and writeTo emits them in
 * ascending field number.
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
 * Message Inf of the search and route answers (plain micro message).
 */
public final class Inf extends MessageMicro {
    /**
     * -1 means not yet computed. The setters leave it untouched, so after any change
     * getSerializedSize has to run again before getCachedSize reflects the new contents.
     */
    private int cachedSize = -1;
    private boolean hasContent;
    /**
     * Null until set or parsed, so check hasContent before dereferencing getContent.
     */
    private Inf.Content content_ = null;
    private boolean hasOffline;
    private int offline_ = 0;

    public boolean hasContent() { return hasContent; }
    public Inf.Content getContent() { return content_; }
    /**
     * Stores the reference as given and marks the field present. No member here clears the flag,
     * so once set, the field is always written.
     */
    public Inf setContent(Inf.Content value) { hasContent = true; content_ = value; return this; }
    public boolean hasOffline() { return hasOffline; }
    public int getOffline() { return offline_; }
    public Inf setOffline(int value) { hasOffline = true; offline_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Fields go out in ascending number. writeMessage writes the tag, then the nested
        // Content's length, then its body.
        if (hasContent) { output.writeMessage(1, content_); }
        if (hasOffline) { output.writeInt32(2, offline_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // Must count exactly what writeTo emits. computeMessageSize folds in the nested Content's
        // own size plus tag and length bytes, so any disagreement between the two methods would
        // make length prefixes wrong.
        if (hasContent) { size += CodedOutputStreamMicro.computeMessageSize(1, content_); }
        // Example: offline 1 costs 1 tag byte + 1 varint byte = 2. A negative value is
        // sign-extended to a 10-byte varint, giving 11.
        if (hasOffline) { size += CodedOutputStreamMicro.computeInt32Size(2, offline_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        // Computes only while cachedSize is negative. After that the stored value is returned as
        // is, even if fields changed since.
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public Inf mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, which is the normal way out of the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A fresh Content is built for each occurrence, so a repeated field 1 replaces
                    // the earlier one instead of merging into it.
                    Inf.Content value = new Inf.Content();
                    input.readMessage(value);
                    setContent(value);
                    break;
                }
                // Tag 16 is field 2 with wire type 0 (varint). A later occurrence overwrites an
                // earlier one.
                case 16: {
                    int value = input.readInt32();
                    setOffline(value);
                    break;
                }
                default:
                    // Unknown tags are skipped and not stored. A false return ends parsing with
                    // whatever fields were already read.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * The cast is needed because the inherited mergeFrom(byte[]) returns the base type. Bad input
     * raises InvalidProtocolBufferMicroException.
     */
    public static Inf parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Inf) new Inf().mergeFrom(data);
    }

    /**
     * Holds fifteen optional fields, each guarded by its own has flag. The string fields default
     * to the empty string, the two byte fields to ByteStringMicro.EMPTY, cityId to 0 and ext to
     * null.
     */
    public static final class Content extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasAddr;
        private String addr_ = "";
        private boolean hasAoi;
        private String aoi_ = "";
        private boolean hasAreaName;
        private String areaName_ = "";
        private boolean hasCloudTemplate;
        /**
         * Fields 4 and 5 are kept as raw ByteStringMicro and are never decoded at this level.
         */
        private ByteStringMicro cloudTemplate_ = ByteStringMicro.EMPTY;
        private boolean hasDynamicclick;
        private ByteStringMicro dynamicclick_ = ByteStringMicro.EMPTY;
        private boolean hasExt;
        /**
         * Null until set or parsed, unlike the string fields, which read as the empty string when
         * absent; check hasExt first.
         */
        private Inf.Content.Ext ext_ = null;
        private boolean hasGeo;
        private String geo_ = "";
        private boolean hasName;
        private String name_ = "";
        private boolean hasPoiTypeText;
        private String poiTypeText_ = "";
        private boolean hasPrimaryUid;
        private String primaryUid_ = "";
        private boolean hasUid;
        private String uid_ = "";
        private boolean hasTel;
        private String tel_ = "";
        private boolean hasStdTag;
        private String stdTag_ = "";
        private boolean hasStdTagId;
        private String stdTagId_ = "";
        private boolean hasCityId;
        /**
         * Defaults to 0, so only hasCityId tells an absent id from an explicit 0.
         */
        private int cityId_ = 0;

        public boolean hasAddr() { return hasAddr; }
        public String getAddr() { return addr_; }
        public Content setAddr(String value) { hasAddr = true; addr_ = value; return this; }
        public boolean hasAoi() { return hasAoi; }
        public String getAoi() { return aoi_; }
        public Content setAoi(String value) { hasAoi = true; aoi_ = value; return this; }
        public boolean hasAreaName() { return hasAreaName; }
        public String getAreaName() { return areaName_; }
        public Content setAreaName(String value) { hasAreaName = true; areaName_ = value; return this; }
        public boolean hasCloudTemplate() { return hasCloudTemplate; }
        public ByteStringMicro getCloudTemplate() { return cloudTemplate_; }
        public Content setCloudTemplate(ByteStringMicro value) { hasCloudTemplate = true; cloudTemplate_ = value; return this; }
        public boolean hasDynamicclick() { return hasDynamicclick; }
        public ByteStringMicro getDynamicclick() { return dynamicclick_; }
        public Content setDynamicclick(ByteStringMicro value) { hasDynamicclick = true; dynamicclick_ = value; return this; }
        public boolean hasExt() { return hasExt; }
        public Inf.Content.Ext getExt() { return ext_; }
        public Content setExt(Inf.Content.Ext value) { hasExt = true; ext_ = value; return this; }
        public boolean hasGeo() { return hasGeo; }
        public String getGeo() { return geo_; }
        public Content setGeo(String value) { hasGeo = true; geo_ = value; return this; }
        public boolean hasName() { return hasName; }
        public String getName() { return name_; }
        public Content setName(String value) { hasName = true; name_ = value; return this; }
        public boolean hasPoiTypeText() { return hasPoiTypeText; }
        public String getPoiTypeText() { return poiTypeText_; }
        public Content setPoiTypeText(String value) { hasPoiTypeText = true; poiTypeText_ = value; return this; }
        public boolean hasPrimaryUid() { return hasPrimaryUid; }
        public String getPrimaryUid() { return primaryUid_; }
        public Content setPrimaryUid(String value) { hasPrimaryUid = true; primaryUid_ = value; return this; }
        public boolean hasUid() { return hasUid; }
        public String getUid() { return uid_; }
        public Content setUid(String value) { hasUid = true; uid_ = value; return this; }
        public boolean hasTel() { return hasTel; }
        public String getTel() { return tel_; }
        public Content setTel(String value) { hasTel = true; tel_ = value; return this; }
        public boolean hasStdTag() { return hasStdTag; }
        public String getStdTag() { return stdTag_; }
        public Content setStdTag(String value) { hasStdTag = true; stdTag_ = value; return this; }
        public boolean hasStdTagId() { return hasStdTagId; }
        public String getStdTagId() { return stdTagId_; }
        public Content setStdTagId(String value) { hasStdTagId = true; stdTagId_ = value; return this; }
        public boolean hasCityId() { return hasCityId; }
        public int getCityId() { return cityId_; }
        public Content setCityId(int value) { hasCityId = true; cityId_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Writes in field order 1 through 15, each only when its flag is set. Every tag fits
            // in one byte because no field number here exceeds 15.
            if (hasAddr) { output.writeString(1, addr_); }
            if (hasAoi) { output.writeString(2, aoi_); }
            if (hasAreaName) { output.writeString(3, areaName_); }
            if (hasCloudTemplate) { output.writeBytes(4, cloudTemplate_); }
            if (hasDynamicclick) { output.writeBytes(5, dynamicclick_); }
            if (hasExt) { output.writeMessage(6, ext_); }
            if (hasGeo) { output.writeString(7, geo_); }
            if (hasName) { output.writeString(8, name_); }
            if (hasPoiTypeText) { output.writeString(9, poiTypeText_); }
            if (hasPrimaryUid) { output.writeString(10, primaryUid_); }
            if (hasUid) { output.writeString(11, uid_); }
            if (hasTel) { output.writeString(12, tel_); }
            if (hasStdTag) { output.writeString(13, stdTag_); }
            if (hasStdTagId) { output.writeString(14, stdTagId_); }
            if (hasCityId) { output.writeInt32(15, cityId_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // Example: addr "abc" counts 1 tag byte + 1 length byte + 3 = 5. computeStringSize
            // counts UTF-8 bytes, so non-ASCII text costs more than its char count.
            if (hasAddr) { size += CodedOutputStreamMicro.computeStringSize(1, addr_); }
            if (hasAoi) { size += CodedOutputStreamMicro.computeStringSize(2, aoi_); }
            if (hasAreaName) { size += CodedOutputStreamMicro.computeStringSize(3, areaName_); }
            if (hasCloudTemplate) { size += CodedOutputStreamMicro.computeBytesSize(4, cloudTemplate_); }
            if (hasDynamicclick) { size += CodedOutputStreamMicro.computeBytesSize(5, dynamicclick_); }
            // Counts the Ext body plus its tag and length prefix. A set but empty Ext still adds 2
            // bytes.
            if (hasExt) { size += CodedOutputStreamMicro.computeMessageSize(6, ext_); }
            if (hasGeo) { size += CodedOutputStreamMicro.computeStringSize(7, geo_); }
            if (hasName) { size += CodedOutputStreamMicro.computeStringSize(8, name_); }
            if (hasPoiTypeText) { size += CodedOutputStreamMicro.computeStringSize(9, poiTypeText_); }
            if (hasPrimaryUid) { size += CodedOutputStreamMicro.computeStringSize(10, primaryUid_); }
            if (hasUid) { size += CodedOutputStreamMicro.computeStringSize(11, uid_); }
            if (hasTel) { size += CodedOutputStreamMicro.computeStringSize(12, tel_); }
            if (hasStdTag) { size += CodedOutputStreamMicro.computeStringSize(13, stdTag_); }
            if (hasStdTagId) { size += CodedOutputStreamMicro.computeStringSize(14, stdTagId_); }
            // Example: cityId 131 needs a two-byte varint, so with its one-byte tag it adds 3.
            if (hasCityId) { size += CodedOutputStreamMicro.computeInt32Size(15, cityId_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Each tag is the field number times 8 plus the wire type. Strings, bytes and the Ext
            // message use type 2 (10, 18, ... 114), while cityId uses type 0, so field 15 arrives
            // as 120.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        String value = input.readString();
                        setAddr(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setAoi(value);
                        break;
                    }
                    case 26: {
                        String value = input.readString();
                        setAreaName(value);
                        break;
                    }
                    case 34: {
                        ByteStringMicro value = input.readBytes();
                        setCloudTemplate(value);
                        break;
                    }
                    case 42: {
                        ByteStringMicro value = input.readBytes();
                        setDynamicclick(value);
                        break;
                    }
                    case 50: {
                        // A new Ext is made per occurrence, so a repeated field 6 replaces the
                        // earlier Ext rather than merging with it.
                        Inf.Content.Ext value = new Inf.Content.Ext();
                        input.readMessage(value);
                        setExt(value);
                        break;
                    }
                    case 58: {
                        String value = input.readString();
                        setGeo(value);
                        break;
                    }
                    case 66: {
                        String value = input.readString();
                        setName(value);
                        break;
                    }
                    case 74: {
                        String value = input.readString();
                        setPoiTypeText(value);
                        break;
                    }
                    case 82: {
                        String value = input.readString();
                        setPrimaryUid(value);
                        break;
                    }
                    case 90: {
                        String value = input.readString();
                        setUid(value);
                        break;
                    }
                    case 98: {
                        String value = input.readString();
                        setTel(value);
                        break;
                    }
                    case 106: {
                        String value = input.readString();
                        setStdTag(value);
                        break;
                    }
                    case 114: {
                        String value = input.readString();
                        setStdTagId(value);
                        break;
                    }
                    // Tag 120 is field 15 as a varint. readInt32 reads the full sign-extended
                    // varint, so negative ids round-trip.
                    case 120: {
                        int value = input.readInt32();
                        setCityId(value);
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
         * Two optional fields: a DetailInfo submessage at 1 and a source-name string at 2, handled
         * with the same has-flag cycle as Content.
         */
        public static final class Ext extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasDetailInfo;
            /**
             * Null until set or parsed; hasDetailInfo must be checked before use.
             */
            private Inf.Content.Ext.DetailInfo detailInfo_ = null;
            private boolean hasSrcName;
            private String srcName_ = "";

            public boolean hasDetailInfo() { return hasDetailInfo; }
            public Inf.Content.Ext.DetailInfo getDetailInfo() { return detailInfo_; }
            public Ext setDetailInfo(Inf.Content.Ext.DetailInfo value) { hasDetailInfo = true; detailInfo_ = value; return this; }
            public boolean hasSrcName() { return hasSrcName; }
            public String getSrcName() { return srcName_; }
            public Ext setSrcName(String value) { hasSrcName = true; srcName_ = value; return this; }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasDetailInfo) { output.writeMessage(1, detailInfo_); }
                if (hasSrcName) { output.writeString(2, srcName_); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                // Example: a set DetailInfo with nothing inside still counts 2 bytes here, the tag
                // plus a zero length.
                if (hasDetailInfo) { size += CodedOutputStreamMicro.computeMessageSize(1, detailInfo_); }
                if (hasSrcName) { size += CodedOutputStreamMicro.computeStringSize(2, srcName_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            @Override
            public Ext mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // A fresh DetailInfo per occurrence, so a second field-1 entry
                            // replaces the first rather than merging.
                            Inf.Content.Ext.DetailInfo value = new Inf.Content.Ext.DetailInfo();
                            input.readMessage(value);
                            setDetailInfo(value);
                            break;
                        }
                        case 18: {
                            String value = input.readString();
                            setSrcName(value);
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
             * Mixes one repeated string field (flag, number 2) with a BookInfo submessage at 1 and
             * ten optional strings at 3 through 12. Writing, sizing and parsing all walk the
             * fields in that numeric order.
             */
            public static final class DetailInfo extends MessageMicro {
                private int cachedSize = -1;
                private boolean hasBookInfo;
                private Inf.Content.Ext.DetailInfo.BookInfo bookInfo_ = null;
                /**
                 * Shared immutable empty list until addFlag first runs. getFlagList returns that
                 * unmodifiable list before then and the live internal list after.
                 */
                private List<String> flag_ = Collections.emptyList();
                private boolean hasGuide;
                private String guide_ = "";
                private boolean hasOverallRating;
                private String overallRating_ = "";
                private boolean hasPriceText;
                private String priceText_ = "";
                private boolean hasRecReason;
                private String recReason_ = "";
                private boolean hasTag;
                private String tag_ = "";
                private boolean hasImage;
                private String image_ = "";
                private boolean hasPrice;
                private String price_ = "";
                private boolean hasCommentNum;
                private String commentNum_ = "";
                private boolean hasNewCatalogId;
                private String newCatalogId_ = "";
                private boolean hasServiceTag;
                private String serviceTag_ = "";

                public boolean hasBookInfo() { return hasBookInfo; }
                public Inf.Content.Ext.DetailInfo.BookInfo getBookInfo() { return bookInfo_; }
                public DetailInfo setBookInfo(Inf.Content.Ext.DetailInfo.BookInfo value) { hasBookInfo = true; bookInfo_ = value; return this; }
                public List<String> getFlagList() { return flag_; }
                public int getFlagCount() { return flag_.size(); }
                public String getFlag(int index) { return flag_.get(index); }
                public DetailInfo addFlag(String value) {
                    // True only before the first add, because nothing removes elements; this is
                    // where the immutable empty list is replaced.
                    if (flag_.isEmpty()) { flag_ = new ArrayList<String>(); }
                    flag_.add(value);
                    return this;
                }
                public boolean hasGuide() { return hasGuide; }
                public String getGuide() { return guide_; }
                public DetailInfo setGuide(String value) { hasGuide = true; guide_ = value; return this; }
                public boolean hasOverallRating() { return hasOverallRating; }
                public String getOverallRating() { return overallRating_; }
                public DetailInfo setOverallRating(String value) { hasOverallRating = true; overallRating_ = value; return this; }
                public boolean hasPriceText() { return hasPriceText; }
                public String getPriceText() { return priceText_; }
                public DetailInfo setPriceText(String value) { hasPriceText = true; priceText_ = value; return this; }
                public boolean hasRecReason() { return hasRecReason; }
                public String getRecReason() { return recReason_; }
                public DetailInfo setRecReason(String value) { hasRecReason = true; recReason_ = value; return this; }
                public boolean hasTag() { return hasTag; }
                public String getTag() { return tag_; }
                public DetailInfo setTag(String value) { hasTag = true; tag_ = value; return this; }
                public boolean hasImage() { return hasImage; }
                public String getImage() { return image_; }
                public DetailInfo setImage(String value) { hasImage = true; image_ = value; return this; }
                public boolean hasPrice() { return hasPrice; }
                public String getPrice() { return price_; }
                public DetailInfo setPrice(String value) { hasPrice = true; price_ = value; return this; }
                public boolean hasCommentNum() { return hasCommentNum; }
                public String getCommentNum() { return commentNum_; }
                public DetailInfo setCommentNum(String value) { hasCommentNum = true; commentNum_ = value; return this; }
                public boolean hasNewCatalogId() { return hasNewCatalogId; }
                public String getNewCatalogId() { return newCatalogId_; }
                public DetailInfo setNewCatalogId(String value) { hasNewCatalogId = true; newCatalogId_ = value; return this; }
                public boolean hasServiceTag() { return hasServiceTag; }
                public String getServiceTag() { return serviceTag_; }
                public DetailInfo setServiceTag(String value) { hasServiceTag = true; serviceTag_ = value; return this; }

                @Override
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasBookInfo) { output.writeMessage(1, bookInfo_); }
                    // Each flag becomes its own field-2 entry, placed between BookInfo and guide
                    // to keep ascending field order; an empty list adds nothing.
                    for (String v : flag_) { output.writeString(2, v); }
                    if (hasGuide) { output.writeString(3, guide_); }
                    if (hasOverallRating) { output.writeString(4, overallRating_); }
                    if (hasPriceText) { output.writeString(5, priceText_); }
                    if (hasRecReason) { output.writeString(6, recReason_); }
                    if (hasTag) { output.writeString(7, tag_); }
                    if (hasImage) { output.writeString(8, image_); }
                    if (hasPrice) { output.writeString(9, price_); }
                    if (hasCommentNum) { output.writeString(10, commentNum_); }
                    if (hasNewCatalogId) { output.writeString(11, newCatalogId_); }
                    if (hasServiceTag) { output.writeString(12, serviceTag_); }
                }

                @Override
                public int getSerializedSize() {
                    int size = 0;
                    if (hasBookInfo) { size += CodedOutputStreamMicro.computeMessageSize(1, bookInfo_); }
                    // Example: flags "a" and "bc" add 3 and 4 bytes, 7 in all, matching the two
                    // entries writeTo emits.
                    for (String v : flag_) { size += CodedOutputStreamMicro.computeStringSize(2, v); }
                    if (hasGuide) { size += CodedOutputStreamMicro.computeStringSize(3, guide_); }
                    if (hasOverallRating) { size += CodedOutputStreamMicro.computeStringSize(4, overallRating_); }
                    if (hasPriceText) { size += CodedOutputStreamMicro.computeStringSize(5, priceText_); }
                    if (hasRecReason) { size += CodedOutputStreamMicro.computeStringSize(6, recReason_); }
                    if (hasTag) { size += CodedOutputStreamMicro.computeStringSize(7, tag_); }
                    if (hasImage) { size += CodedOutputStreamMicro.computeStringSize(8, image_); }
                    if (hasPrice) { size += CodedOutputStreamMicro.computeStringSize(9, price_); }
                    if (hasCommentNum) { size += CodedOutputStreamMicro.computeStringSize(10, commentNum_); }
                    if (hasNewCatalogId) { size += CodedOutputStreamMicro.computeStringSize(11, newCatalogId_); }
                    if (hasServiceTag) { size += CodedOutputStreamMicro.computeStringSize(12, serviceTag_); }
                    cachedSize = size;
                    return size;
                }

                @Override
                public int getCachedSize() {
                    return cachedSize < 0 ? getSerializedSize() : cachedSize;
                }

                @Override
                public DetailInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10: {
                                // A new BookInfo per occurrence, so a repeated field 1 replaces
                                // the earlier value.
                                Inf.Content.Ext.DetailInfo.BookInfo value = new Inf.Content.Ext.DetailInfo.BookInfo();
                                input.readMessage(value);
                                setBookInfo(value);
                                break;
                            }
                            // Field 2 accumulates: each occurrence appends, so wire order is kept
                            // and duplicates stay.
                            case 18: {
                                String value = input.readString();
                                addFlag(value);
                                break;
                            }
                            case 26: {
                                String value = input.readString();
                                setGuide(value);
                                break;
                            }
                            case 34: {
                                String value = input.readString();
                                setOverallRating(value);
                                break;
                            }
                            case 42: {
                                String value = input.readString();
                                setPriceText(value);
                                break;
                            }
                            case 50: {
                                String value = input.readString();
                                setRecReason(value);
                                break;
                            }
                            case 58: {
                                String value = input.readString();
                                setTag(value);
                                break;
                            }
                            case 66: {
                                String value = input.readString();
                                setImage(value);
                                break;
                            }
                            case 74: {
                                String value = input.readString();
                                setPrice(value);
                                break;
                            }
                            case 82: {
                                String value = input.readString();
                                setCommentNum(value);
                                break;
                            }
                            case 90: {
                                String value = input.readString();
                                setNewCatalogId(value);
                                break;
                            }
                            case 98: {
                                String value = input.readString();
                                setServiceTag(value);
                                break;
                            }
                            default:
                                // Unknown tags are skipped and lost. A false return stops parsing
                                // with the fields read so far.
                                if (!parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                        }
                    }
                }

                /**
                 * Wraps a single optional Coms submessage at field 1, decoded into a fresh Coms
                 * each time it appears.
                 */
                public static final class BookInfo extends MessageMicro {
                    private int cachedSize = -1;
                    private boolean hasComs;
                    private Inf.Content.Ext.DetailInfo.BookInfo.Coms coms_ = null;

                    public boolean hasComs() { return hasComs; }
                    public Inf.Content.Ext.DetailInfo.BookInfo.Coms getComs() { return coms_; }
                    public BookInfo setComs(Inf.Content.Ext.DetailInfo.BookInfo.Coms value) { hasComs = true; coms_ = value; return this; }

                    @Override
                    public void writeTo(CodedOutputStreamMicro output) throws IOException {
                        if (hasComs) { output.writeMessage(1, coms_); }
                    }

                    @Override
                    public int getSerializedSize() {
                        int size = 0;
                        // With Coms set but all its strings absent, this still counts 2 bytes: tag
                        // and zero length.
                        if (hasComs) { size += CodedOutputStreamMicro.computeMessageSize(1, coms_); }
                        cachedSize = size;
                        return size;
                    }

                    @Override
                    public int getCachedSize() {
                        return cachedSize < 0 ? getSerializedSize() : cachedSize;
                    }

                    @Override
                    public BookInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 10: {
                                    // A fresh Coms per occurrence, so the last field-1 entry wins.
                                    Inf.Content.Ext.DetailInfo.BookInfo.Coms value = new Inf.Content.Ext.DetailInfo.BookInfo.Coms();
                                    input.readMessage(value);
                                    setComs(value);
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
                     * Three optional strings at fields 1 to 3. Its content field is a plain
                     * String, unlike the Inf.Content message type.
                     */
                    public static final class Coms extends MessageMicro {
                        private int cachedSize = -1;
                        private boolean hasContent;
                        private String content_ = "";
                        private boolean hasTitle;
                        private String title_ = "";
                        private boolean hasType;
                        private String type_ = "";

                        public boolean hasContent() { return hasContent; }
                        public String getContent() { return content_; }
                        public Coms setContent(String value) { hasContent = true; content_ = value; return this; }
                        public boolean hasTitle() { return hasTitle; }
                        public String getTitle() { return title_; }
                        public Coms setTitle(String value) { hasTitle = true; title_ = value; return this; }
                        public boolean hasType() { return hasType; }
                        public String getType() { return type_; }
                        public Coms setType(String value) { hasType = true; type_ = value; return this; }

                        @Override
                        public void writeTo(CodedOutputStreamMicro output) throws IOException {
                            if (hasContent) { output.writeString(1, content_); }
                            if (hasTitle) { output.writeString(2, title_); }
                            if (hasType) { output.writeString(3, type_); }
                        }

                        @Override
                        public int getSerializedSize() {
                            int size = 0;
                            // Example: only title "ok" set gives 1 tag byte + 1 length byte + 2 =
                            // 4; unset fields add nothing.
                            if (hasContent) { size += CodedOutputStreamMicro.computeStringSize(1, content_); }
                            if (hasTitle) { size += CodedOutputStreamMicro.computeStringSize(2, title_); }
                            if (hasType) { size += CodedOutputStreamMicro.computeStringSize(3, type_); }
                            cachedSize = size;
                            return size;
                        }

                        @Override
                        public int getCachedSize() {
                            return cachedSize < 0 ? getSerializedSize() : cachedSize;
                        }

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
                                    case 26: {
                                        String value = input.readString();
                                        setType(value);
                                        break;
                                    }
                                    default:
                                        // Unknown tags are skipped without being stored. A false
                                        // return ends parsing and returns what was read.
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
    }
}
