/*
 * Models a card layout as a tree of small messages and converts it to and from the protobuf micro
 * wire format. The root holds two optional branches. One is an Ltable whose single Fatherson lists
 * ChildrenBtn title and uid pairs. The other is a SingleCardTemplate with fourteen numbered slots,
 * each a single or repeated RichText, IconText, ScatterStyle or ChildrenBtn record. Singular
 * fields pair a value with a has-flag, while repeated fields start as the shared empty list and
 * switch to an ArrayList on the first add. Parsing enters at parseFrom, where each mergeFrom
 * builds a fresh child per length-delimited record; writing walks the same tree in field-number
 * order.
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
 * Message Template of the search and route answers (plain micro message).
 */
public final class Template extends MessageMicro {
    /**
     * -1 until the first getSerializedSize. No setter resets it, so it only reflects the last
     * computation, not later changes.
     */
    private int cachedSize = -1;
    private boolean hasLtable;
    private Template.Ltable ltable_ = null;
    private boolean hasSinglecard;
    private Template.SingleCardTemplate singlecard_ = null;

    public boolean hasLtable() { return hasLtable; }
    /**
     * Returns null while hasLtable is false, because the field starts null and only setLtable
     * fills it.
     */
    public Template.Ltable getLtable() { return ltable_; }
    /**
     * Replaces the whole branch and raises the flag. The flag stays up for the life of the
     * instance, since nothing here lowers it.
     */
    public Template setLtable(Template.Ltable value) { hasLtable = true; ltable_ = value; return this; }
    public boolean hasSinglecard() { return hasSinglecard; }
    public Template.SingleCardTemplate getSinglecard() { return singlecard_; }
    public Template setSinglecard(Template.SingleCardTemplate value) { hasSinglecard = true; singlecard_ = value; return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Only flagged branches are written, each as a length-delimited record, so an empty
        // Template serializes to zero bytes.
        if (hasLtable) { output.writeMessage(1, ltable_); }
        if (hasSinglecard) { output.writeMessage(2, singlecard_); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasLtable) { size += CodedOutputStreamMicro.computeMessageSize(1, ltable_); }
        if (hasSinglecard) { size += CodedOutputStreamMicro.computeMessageSize(2, singlecard_); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        // Falls back to a full computation while the cache still holds -1. Otherwise it returns
        // the stored total without visiting the branches.
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public Template mergeFrom(CodedInputStreamMicro input) throws IOException {
        // Reads until readTag returns 0 at the end of input. Tag 10 is field 1 and tag 18 field 2,
        // both with wire type 2, and a repeated branch replaces the earlier one instead of merging
        // with it.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    Template.Ltable value = new Template.Ltable();
                    input.readMessage(value);
                    setLtable(value);
                    break;
                }
                case 18: {
                    Template.SingleCardTemplate value = new Template.SingleCardTemplate();
                    input.readMessage(value);
                    setSinglecard(value);
                    break;
                }
                // An unknown tag is passed to parseUnknownField and stored in no field. A false
                // result stops the loop and returns the branches read so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh Template from the whole array. The cast narrows the MessageMicro returned by
     * the inherited byte-array mergeFrom.
     */
    public static Template parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Template) new Template().mergeFrom(data);
    }

    /**
     * Holds one optional Fatherson as field 1. While parsing, a second field-1 record replaces the
     * first.
     */
    public static final class Ltable extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasR6C1;
        private Template.Fatherson r6C1_ = null;

        public boolean hasR6C1() { return hasR6C1; }
        public Template.Fatherson getR6C1() { return r6C1_; }
        public Ltable setR6C1(Template.Fatherson value) { hasR6C1 = true; r6C1_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasR6C1) { output.writeMessage(1, r6C1_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasR6C1) { size += CodedOutputStreamMicro.computeMessageSize(1, r6C1_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public Ltable mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // Tag 10 is field 1 with wire type 2 and becomes a new Fatherson. Every other tag
                // goes to the unknown-field branch.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Template.Fatherson value = new Template.Fatherson();
                        input.readMessage(value);
                        setR6C1(value);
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
     * Pair of optional strings, title as field 1 and uid as field 2, both defaulting to "". It is
     * decoded the same way inside Fatherson and in field 12 of SingleCardTemplate.
     */
    public static final class ChildrenBtn extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasTitle;
        private String title_ = "";
        private boolean hasUid;
        private String uid_ = "";

        public boolean hasTitle() { return hasTitle; }
        public String getTitle() { return title_; }
        public ChildrenBtn setTitle(String value) { hasTitle = true; title_ = value; return this; }
        public boolean hasUid() { return hasUid; }
        public String getUid() { return uid_; }
        public ChildrenBtn setUid(String value) { hasUid = true; uid_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasTitle) { output.writeString(1, title_); }
            if (hasUid) { output.writeString(2, uid_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasTitle) { size += CodedOutputStreamMicro.computeStringSize(1, title_); }
            // Example: title "Go" and uid "u1" each take 1 tag byte, 1 length byte and 2 content
            // bytes, so the size is 8.
            if (hasUid) { size += CodedOutputStreamMicro.computeStringSize(2, uid_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public ChildrenBtn mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 and tag 18 field 2, both length-delimited strings. A
                    // repeated tag keeps only the last string read.
                    case 10: {
                        String value = input.readString();
                        setTitle(value);
                        break;
                    }
                    case 18: {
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
     * Repeated list of ChildrenBtn as field 1, with no has-flag. Presence is just a non-empty
     * list, and the order is kept as read or added.
     */
    public static final class Fatherson extends MessageMicro {
        private int cachedSize = -1;
        /**
         * Starts as the shared immutable empty list, so an unused instance allocates nothing.
         * getChildrenBtnList returns this stored list itself, which cannot take additions until
         * addChildrenBtn has swapped in an ArrayList.
         */
        private List<Template.ChildrenBtn> childrenBtn_ = Collections.emptyList();

        public List<Template.ChildrenBtn> getChildrenBtnList() { return childrenBtn_; }
        public int getChildrenBtnCount() { return childrenBtn_.size(); }
        public Template.ChildrenBtn getChildrenBtn(int index) { return childrenBtn_.get(index); }
        public Fatherson addChildrenBtn(Template.ChildrenBtn value) {
            // The isEmpty check swaps in a mutable list before the first add; without it, add
            // would hit the immutable empty list. Once the list holds an element, the check is
            // false and the same ArrayList is reused.
            if (childrenBtn_.isEmpty()) { childrenBtn_ = new ArrayList<Template.ChildrenBtn>(); }
            childrenBtn_.add(value);
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Each element is written as its own field-1 record, so three buttons give three
            // tag-10 records, not one combined block.
            for (Template.ChildrenBtn v : childrenBtn_) { output.writeMessage(1, v); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // Example: two buttons whose own sizes are 8 and 4 add (1 + 1 + 8) + (1 + 1 + 4) = 16,
            // since each element pays its own tag and length byte.
            for (Template.ChildrenBtn v : childrenBtn_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public Fatherson mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each tag-10 record appends a new ChildrenBtn, so duplicates are kept and
                    // list order follows input order.
                    case 10: {
                        Template.ChildrenBtn value = new Template.ChildrenBtn();
                        input.readMessage(value);
                        addChildrenBtn(value);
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
     * Pairs an optional int32 oriValue (field 1, varint) with an optional string value (field 2).
     * The getters return 0 and "" while the flags are down.
     */
    public static final class RichText extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasOriValue;
        private int oriValue_ = 0;
        private boolean hasValue;
        private String value_ = "";

        public boolean hasOriValue() { return hasOriValue; }
        public int getOriValue() { return oriValue_; }
        public RichText setOriValue(int value) { hasOriValue = true; oriValue_ = value; return this; }
        public boolean hasValue() { return hasValue; }
        public String getValue() { return value_; }
        public RichText setValue(String value) { hasValue = true; value_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasOriValue) { output.writeInt32(1, oriValue_); }
            if (hasValue) { output.writeString(2, value_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // Example: oriValue 300 needs 1 tag byte plus a 2-byte varint, since 300 needs 9 bits.
            // Value "hi" takes 1 + 1 + 2, so the total is 7 bytes.
            if (hasOriValue) { size += CodedOutputStreamMicro.computeInt32Size(1, oriValue_); }
            if (hasValue) { size += CodedOutputStreamMicro.computeStringSize(2, value_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public RichText mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint and tag 18 is field 2, length-delimited. A
                    // repeated field keeps the last value read.
                    case 8: {
                        int value = input.readInt32();
                        setOriValue(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setValue(value);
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
     * Four optional fields. colorValue (field 1) and iconId (field 2) are int32 varints; url
     * (field 3) and value (field 4) are strings. They are written in that order.
     */
    public static final class ScatterStyle extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasColorValue;
        private int colorValue_ = 0;
        private boolean hasIconId;
        private int iconId_ = 0;
        private boolean hasUrl;
        private String url_ = "";
        private boolean hasValue;
        private String value_ = "";

        public boolean hasColorValue() { return hasColorValue; }
        public int getColorValue() { return colorValue_; }
        public ScatterStyle setColorValue(int value) { hasColorValue = true; colorValue_ = value; return this; }
        public boolean hasIconId() { return hasIconId; }
        public int getIconId() { return iconId_; }
        public ScatterStyle setIconId(int value) { hasIconId = true; iconId_ = value; return this; }
        public boolean hasUrl() { return hasUrl; }
        public String getUrl() { return url_; }
        public ScatterStyle setUrl(String value) { hasUrl = true; url_ = value; return this; }
        public boolean hasValue() { return hasValue; }
        public String getValue() { return value_; }
        public ScatterStyle setValue(String value) { hasValue = true; value_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Each field is guarded only by its flag, so a value set explicitly to 0 or "" is
            // still written, while an unset one is not.
            if (hasColorValue) { output.writeInt32(1, colorValue_); }
            if (hasIconId) { output.writeInt32(2, iconId_); }
            if (hasUrl) { output.writeString(3, url_); }
            if (hasValue) { output.writeString(4, value_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // A negative colorValue or iconId costs 11 bytes here: 1 tag byte plus a 10-byte
            // varint, because int32 values are sign-extended to 64 bits on the wire.
            if (hasColorValue) { size += CodedOutputStreamMicro.computeInt32Size(1, colorValue_); }
            if (hasIconId) { size += CodedOutputStreamMicro.computeInt32Size(2, iconId_); }
            if (hasUrl) { size += CodedOutputStreamMicro.computeStringSize(3, url_); }
            if (hasValue) { size += CodedOutputStreamMicro.computeStringSize(4, value_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public ScatterStyle mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 16 are fields 1 and 2 as varints. Tags 26 and 34 are fields 3 and
                    // 4, length-delimited (3 << 3 | 2 = 26).
                    case 8: {
                        int value = input.readInt32();
                        setColorValue(value);
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        setIconId(value);
                        break;
                    }
                    case 26: {
                        String value = input.readString();
                        setUrl(value);
                        break;
                    }
                    case 34: {
                        String value = input.readString();
                        setValue(value);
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
     * Combines an int32 iconId (field 1), a string iconUrl (field 2), a nested RichText text
     * (field 3) and a string val (field 4). text is the only nested part, and getText returns null
     * until it is set.
     */
    public static final class IconText extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasIconId;
        private int iconId_ = 0;
        private boolean hasIconUrl;
        private String iconUrl_ = "";
        private boolean hasText;
        private Template.RichText text_ = null;
        private boolean hasVal;
        private String val_ = "";

        public boolean hasIconId() { return hasIconId; }
        public int getIconId() { return iconId_; }
        public IconText setIconId(int value) { hasIconId = true; iconId_ = value; return this; }
        public boolean hasIconUrl() { return hasIconUrl; }
        public String getIconUrl() { return iconUrl_; }
        public IconText setIconUrl(String value) { hasIconUrl = true; iconUrl_ = value; return this; }
        public boolean hasText() { return hasText; }
        public Template.RichText getText() { return text_; }
        public IconText setText(Template.RichText value) { hasText = true; text_ = value; return this; }
        public boolean hasVal() { return hasVal; }
        public String getVal() { return val_; }
        public IconText setVal(String value) { hasVal = true; val_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasIconId) { output.writeInt32(1, iconId_); }
            if (hasIconUrl) { output.writeString(2, iconUrl_); }
            if (hasText) { output.writeMessage(3, text_); }
            if (hasVal) { output.writeString(4, val_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // computeMessageSize asks the nested RichText for its size, so this total also
            // refreshes that child's cached size.
            if (hasIconId) { size += CodedOutputStreamMicro.computeInt32Size(1, iconId_); }
            if (hasIconUrl) { size += CodedOutputStreamMicro.computeStringSize(2, iconUrl_); }
            if (hasText) { size += CodedOutputStreamMicro.computeMessageSize(3, text_); }
            if (hasVal) { size += CodedOutputStreamMicro.computeStringSize(4, val_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public IconText mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int value = input.readInt32();
                        setIconId(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setIconUrl(value);
                        break;
                    }
                    // Tag 26 builds a fresh RichText from the nested bytes. A second field-3
                    // record replaces the first instead of merging with it.
                    case 26: {
                        Template.RichText value = new Template.RichText();
                        input.readMessage(value);
                        setText(value);
                        break;
                    }
                    case 34: {
                        String value = input.readString();
                        setVal(value);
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
     * Fourteen numbered slots. Fields 1, 2, 3, 5, 6, 9 and 13 are singular with has-flags, and
     * fields 4, 7, 8, 10, 11, 12 and 14 are repeated lists. Singular slots hold RichText or
     * IconText; lists hold ScatterStyle, IconText or ChildrenBtn. Each slot's number is fixed both
     * in writeTo and in the mergeFrom tag, so the two must change together.
     */
    public static final class SingleCardTemplate extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasInternational;
        private Template.RichText international_ = null;
        private boolean hasL1C1;
        private Template.RichText l1C1_ = null;
        private boolean hasL2C1;
        private Template.RichText l2C1_ = null;
        /**
         * Every list slot starts as the shared immutable empty list. Its getter returns the stored
         * list itself, so elements go in through the add method; adding straight to the returned
         * list only works after the first add has replaced it.
         */
        private List<Template.ScatterStyle> l2C2_ = Collections.emptyList();
        private boolean hasL3C1;
        private Template.IconText l3C1_ = null;
        private boolean hasL3C2;
        private Template.RichText l3C2_ = null;
        private List<Template.ScatterStyle> l3C3_ = Collections.emptyList();
        private List<Template.IconText> l3C4_ = Collections.emptyList();
        private boolean hasL4C1;
        private Template.RichText l4C1_ = null;
        private List<Template.IconText> l4C2_ = Collections.emptyList();
        private List<Template.ScatterStyle> l4C3_ = Collections.emptyList();
        /**
         * Field 12 holds the same ChildrenBtn type that Fatherson lists, so both are encoded and
         * decoded identically.
         */
        private List<Template.ChildrenBtn> l5_ = Collections.emptyList();
        private boolean hasL6;
        private Template.IconText l6_ = null;
        private List<Template.ScatterStyle> l6C2_ = Collections.emptyList();

        public boolean hasInternational() { return hasInternational; }
        public Template.RichText getInternational() { return international_; }
        public SingleCardTemplate setInternational(Template.RichText value) { hasInternational = true; international_ = value; return this; }
        public boolean hasL1C1() { return hasL1C1; }
        public Template.RichText getL1C1() { return l1C1_; }
        public SingleCardTemplate setL1C1(Template.RichText value) { hasL1C1 = true; l1C1_ = value; return this; }
        public boolean hasL2C1() { return hasL2C1; }
        public Template.RichText getL2C1() { return l2C1_; }
        public SingleCardTemplate setL2C1(Template.RichText value) { hasL2C1 = true; l2C1_ = value; return this; }
        public List<Template.ScatterStyle> getL2C2List() { return l2C2_; }
        public int getL2C2Count() { return l2C2_.size(); }
        public Template.ScatterStyle getL2C2(int index) { return l2C2_.get(index); }
        /**
         * An empty list is replaced by a new ArrayList before appending, so each list moves from
         * the shared empty instance to its own list on first use. The other add methods repeat
         * this step.
         */
        public SingleCardTemplate addL2C2(Template.ScatterStyle value) {
            if (l2C2_.isEmpty()) { l2C2_ = new ArrayList<Template.ScatterStyle>(); }
            l2C2_.add(value);
            return this;
        }
        public boolean hasL3C1() { return hasL3C1; }
        public Template.IconText getL3C1() { return l3C1_; }
        public SingleCardTemplate setL3C1(Template.IconText value) { hasL3C1 = true; l3C1_ = value; return this; }
        public boolean hasL3C2() { return hasL3C2; }
        public Template.RichText getL3C2() { return l3C2_; }
        public SingleCardTemplate setL3C2(Template.RichText value) { hasL3C2 = true; l3C2_ = value; return this; }
        public List<Template.ScatterStyle> getL3C3List() { return l3C3_; }
        public int getL3C3Count() { return l3C3_.size(); }
        public Template.ScatterStyle getL3C3(int index) { return l3C3_.get(index); }
        public SingleCardTemplate addL3C3(Template.ScatterStyle value) {
            if (l3C3_.isEmpty()) { l3C3_ = new ArrayList<Template.ScatterStyle>(); }
            l3C3_.add(value);
            return this;
        }
        public List<Template.IconText> getL3C4List() { return l3C4_; }
        public int getL3C4Count() { return l3C4_.size(); }
        public Template.IconText getL3C4(int index) { return l3C4_.get(index); }
        public SingleCardTemplate addL3C4(Template.IconText value) {
            if (l3C4_.isEmpty()) { l3C4_ = new ArrayList<Template.IconText>(); }
            l3C4_.add(value);
            return this;
        }
        public boolean hasL4C1() { return hasL4C1; }
        public Template.RichText getL4C1() { return l4C1_; }
        public SingleCardTemplate setL4C1(Template.RichText value) { hasL4C1 = true; l4C1_ = value; return this; }
        public List<Template.IconText> getL4C2List() { return l4C2_; }
        public int getL4C2Count() { return l4C2_.size(); }
        public Template.IconText getL4C2(int index) { return l4C2_.get(index); }
        public SingleCardTemplate addL4C2(Template.IconText value) {
            if (l4C2_.isEmpty()) { l4C2_ = new ArrayList<Template.IconText>(); }
            l4C2_.add(value);
            return this;
        }
        public List<Template.ScatterStyle> getL4C3List() { return l4C3_; }
        public int getL4C3Count() { return l4C3_.size(); }
        public Template.ScatterStyle getL4C3(int index) { return l4C3_.get(index); }
        public SingleCardTemplate addL4C3(Template.ScatterStyle value) {
            if (l4C3_.isEmpty()) { l4C3_ = new ArrayList<Template.ScatterStyle>(); }
            l4C3_.add(value);
            return this;
        }
        public List<Template.ChildrenBtn> getL5List() { return l5_; }
        public int getL5Count() { return l5_.size(); }
        public Template.ChildrenBtn getL5(int index) { return l5_.get(index); }
        /**
         * Appends without any check on duplicates or null, and keeps insertion order for writing.
         */
        public SingleCardTemplate addL5(Template.ChildrenBtn value) {
            if (l5_.isEmpty()) { l5_ = new ArrayList<Template.ChildrenBtn>(); }
            l5_.add(value);
            return this;
        }
        public boolean hasL6() { return hasL6; }
        public Template.IconText getL6() { return l6_; }
        public SingleCardTemplate setL6(Template.IconText value) { hasL6 = true; l6_ = value; return this; }
        public List<Template.ScatterStyle> getL6C2List() { return l6C2_; }
        public int getL6C2Count() { return l6C2_.size(); }
        public Template.ScatterStyle getL6C2(int index) { return l6C2_.get(index); }
        public SingleCardTemplate addL6C2(Template.ScatterStyle value) {
            if (l6C2_.isEmpty()) { l6C2_ = new ArrayList<Template.ScatterStyle>(); }
            l6C2_.add(value);
            return this;
        }

        /**
         * Singular and repeated slots are interleaved in field-number order, 1 through 14. Parsing
         * accepts any order, but writing always follows this sequence.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasInternational) { output.writeMessage(1, international_); }
            if (hasL1C1) { output.writeMessage(2, l1C1_); }
            if (hasL2C1) { output.writeMessage(3, l2C1_); }
            // Each list element becomes one tag-4 record, and an empty list writes nothing.
            for (Template.ScatterStyle v : l2C2_) { output.writeMessage(4, v); }
            if (hasL3C1) { output.writeMessage(5, l3C1_); }
            if (hasL3C2) { output.writeMessage(6, l3C2_); }
            for (Template.ScatterStyle v : l3C3_) { output.writeMessage(7, v); }
            for (Template.IconText v : l3C4_) { output.writeMessage(8, v); }
            if (hasL4C1) { output.writeMessage(9, l4C1_); }
            for (Template.IconText v : l4C2_) { output.writeMessage(10, v); }
            for (Template.ScatterStyle v : l4C3_) { output.writeMessage(11, v); }
            for (Template.ChildrenBtn v : l5_) { output.writeMessage(12, v); }
            if (hasL6) { output.writeMessage(13, l6_); }
            for (Template.ScatterStyle v : l6C2_) { output.writeMessage(14, v); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // Each term must use the same field number and value as the matching write in writeTo,
            // or the total will not match the bytes written.
            if (hasInternational) { size += CodedOutputStreamMicro.computeMessageSize(1, international_); }
            if (hasL1C1) { size += CodedOutputStreamMicro.computeMessageSize(2, l1C1_); }
            if (hasL2C1) { size += CodedOutputStreamMicro.computeMessageSize(3, l2C1_); }
            // Example: two ScatterStyle entries of 4 bytes each add (1 + 1 + 4) twice, which is 12
            // bytes.
            for (Template.ScatterStyle v : l2C2_) { size += CodedOutputStreamMicro.computeMessageSize(4, v); }
            if (hasL3C1) { size += CodedOutputStreamMicro.computeMessageSize(5, l3C1_); }
            if (hasL3C2) { size += CodedOutputStreamMicro.computeMessageSize(6, l3C2_); }
            for (Template.ScatterStyle v : l3C3_) { size += CodedOutputStreamMicro.computeMessageSize(7, v); }
            for (Template.IconText v : l3C4_) { size += CodedOutputStreamMicro.computeMessageSize(8, v); }
            if (hasL4C1) { size += CodedOutputStreamMicro.computeMessageSize(9, l4C1_); }
            for (Template.IconText v : l4C2_) { size += CodedOutputStreamMicro.computeMessageSize(10, v); }
            for (Template.ScatterStyle v : l4C3_) { size += CodedOutputStreamMicro.computeMessageSize(11, v); }
            for (Template.ChildrenBtn v : l5_) { size += CodedOutputStreamMicro.computeMessageSize(12, v); }
            if (hasL6) { size += CodedOutputStreamMicro.computeMessageSize(13, l6_); }
            for (Template.ScatterStyle v : l6C2_) { size += CodedOutputStreamMicro.computeMessageSize(14, v); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            // Returns the last stored total. A change made after the last getSerializedSize is not
            // reflected until that method runs again.
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public SingleCardTemplate mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Every slot uses wire type 2, so its tag is field << 3 | 2, from 10 for field 1 up to
            // 114 for field 14. A repeated singular slot is replaced, and a list slot is appended
            // to.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Template.RichText value = new Template.RichText();
                        input.readMessage(value);
                        setInternational(value);
                        break;
                    }
                    case 18: {
                        Template.RichText value = new Template.RichText();
                        input.readMessage(value);
                        setL1C1(value);
                        break;
                    }
                    case 26: {
                        Template.RichText value = new Template.RichText();
                        input.readMessage(value);
                        setL2C1(value);
                        break;
                    }
                    // Tag 34 is field 4; each record appends one ScatterStyle to l2C2, keeping
                    // input order.
                    case 34: {
                        Template.ScatterStyle value = new Template.ScatterStyle();
                        input.readMessage(value);
                        addL2C2(value);
                        break;
                    }
                    case 42: {
                        Template.IconText value = new Template.IconText();
                        input.readMessage(value);
                        setL3C1(value);
                        break;
                    }
                    case 50: {
                        Template.RichText value = new Template.RichText();
                        input.readMessage(value);
                        setL3C2(value);
                        break;
                    }
                    case 58: {
                        Template.ScatterStyle value = new Template.ScatterStyle();
                        input.readMessage(value);
                        addL3C3(value);
                        break;
                    }
                    case 66: {
                        Template.IconText value = new Template.IconText();
                        input.readMessage(value);
                        addL3C4(value);
                        break;
                    }
                    case 74: {
                        Template.RichText value = new Template.RichText();
                        input.readMessage(value);
                        setL4C1(value);
                        break;
                    }
                    case 82: {
                        Template.IconText value = new Template.IconText();
                        input.readMessage(value);
                        addL4C2(value);
                        break;
                    }
                    case 90: {
                        Template.ScatterStyle value = new Template.ScatterStyle();
                        input.readMessage(value);
                        addL4C3(value);
                        break;
                    }
                    // Tag 98 is field 12 (12 << 3 | 2). Each record appends one ChildrenBtn to l5.
                    case 98: {
                        Template.ChildrenBtn value = new Template.ChildrenBtn();
                        input.readMessage(value);
                        addL5(value);
                        break;
                    }
                    // Tag 106 is field 13 and replaces l6 outright, unlike the list l6C2 read
                    // under tag 114.
                    case 106: {
                        Template.IconText value = new Template.IconText();
                        input.readMessage(value);
                        setL6(value);
                        break;
                    }
                    case 114: {
                        Template.ScatterStyle value = new Template.ScatterStyle();
                        input.readMessage(value);
                        addL6C2(value);
                        break;
                    }
                    // An unknown tag, including a known field number sent with another wire type,
                    // goes to parseUnknownField and is stored in no slot. A false result ends the
                    // loop with the slots read so far.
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
