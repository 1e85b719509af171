/*
 * Models a list of launch entries. Each Content holds an optional action string and an optional
 * ExtParam, which holds an optional Jumpto carrying one optional cfTag string. Parsing descends
 * through the same chain: each mergeFrom reads its own fields and hands each nested
 * length-delimited record to a fresh child instance. writeTo and getSerializedSize walk the chain
 * back down in field-number order. Each level keeps its own has flags and cachedSize, so an edit
 * to a nested message shows up in a parent's cachedSize only after the parent's getSerializedSize
 * runs again.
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
 * Message SearchLauncher of the search and route answers (plain micro message).
 */
public final class SearchLauncher extends MessageMicro {
    private int cachedSize = -1;
    /**
     * This is the shared immutable empty list until addContent first runs. After that,
     * getContentList returns the live backing list.
     */
    private List<SearchLauncher.Content> content_ = Collections.emptyList();

    public List<SearchLauncher.Content> getContentList() { return content_; }
    public int getContentCount() { return content_.size(); }
    public SearchLauncher.Content getContent(int index) { return content_.get(index); }
    public SearchLauncher addContent(SearchLauncher.Content value) {
        // Swapping in an ArrayList on the first add is what makes the list writable.
        if (content_.isEmpty()) { content_ = new ArrayList<SearchLauncher.Content>(); }
        content_.add(value);
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Entries are written in insertion order, each as its own field-1 record, so a round trip
        // through mergeFrom rebuilds the same order.
        for (SearchLauncher.Content v : content_) { output.writeMessage(1, v); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        for (SearchLauncher.Content v : content_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public SearchLauncher mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. readMessage bounds reading to that one
                // record's length, so the fresh Content stops at the record boundary before it is
                // appended.
                case 10: {
                    SearchLauncher.Content value = new SearchLauncher.Content();
                    input.readMessage(value);
                    addContent(value);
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

    public static SearchLauncher parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (SearchLauncher) new SearchLauncher().mergeFrom(data);
    }

    /**
     * One launch entry. Both fields are optional and are written only when their has flag is set.
     */
    public static final class Content extends MessageMicro {
        private int cachedSize = -1;
        private boolean hasAction;
        private String action_ = "";
        private boolean hasExtParam;
        /**
         * Stays null until setExtParam or parsing supplies one, so check hasExtParam before using
         * getExtParam.
         */
        private SearchLauncher.Content.ExtParam extParam_ = null;

        public boolean hasAction() { return hasAction; }
        public String getAction() { return action_; }
        /**
         * Any value, even an empty string, marks the field present. An empty action is therefore
         * still written as a tag byte and a zero length, which is 2 bytes.
         */
        public Content setAction(String value) { hasAction = true; action_ = value; return this; }
        public boolean hasExtParam() { return hasExtParam; }
        public SearchLauncher.Content.ExtParam getExtParam() { return extParam_; }
        public Content setExtParam(SearchLauncher.Content.ExtParam value) { hasExtParam = true; extParam_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasAction) { output.writeString(1, action_); }
            // Field 2 is written after field 1 to keep field-number order.
            if (hasExtParam) { output.writeMessage(2, extParam_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // A 2-byte action such as "ab" adds 1 tag byte + 1 length byte + 2 = 4.
            if (hasAction) { size += CodedOutputStreamMicro.computeStringSize(1, action_); }
            if (hasExtParam) { size += CodedOutputStreamMicro.computeMessageSize(2, extParam_); }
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
                    case 10: {
                        String value = input.readString();
                        setAction(value);
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2 (2 << 3 | 2). A second occurrence
                    // replaces the earlier ExtParam with a new one instead of merging into it.
                    case 18: {
                        SearchLauncher.Content.ExtParam value = new SearchLauncher.Content.ExtParam();
                        input.readMessage(value);
                        setExtParam(value);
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
         * Holds the optional Jumpto one level down. An ExtParam with no Jumpto serializes to zero
         * bytes, but as field 2 of Content it still costs a tag byte and a zero length, 2 bytes in
         * all.
         */
        public static final class ExtParam extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasJumpto;
            private SearchLauncher.Content.ExtParam.Jumpto jumpto_ = null;

            public boolean hasJumpto() { return hasJumpto; }
            public SearchLauncher.Content.ExtParam.Jumpto getJumpto() { return jumpto_; }
            public ExtParam setJumpto(SearchLauncher.Content.ExtParam.Jumpto value) { hasJumpto = true; jumpto_ = value; return this; }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasJumpto) { output.writeMessage(1, jumpto_); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasJumpto) { size += CodedOutputStreamMicro.computeMessageSize(1, jumpto_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            @Override
            public ExtParam mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 here is Jumpto as field 1. Any other tag falls to the default
                        // branch and is skipped.
                        case 10: {
                            SearchLauncher.Content.ExtParam.Jumpto value = new SearchLauncher.Content.ExtParam.Jumpto();
                            input.readMessage(value);
                            setJumpto(value);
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
             * The innermost level, carrying only cfTag as field 1.
             */
            public static final class Jumpto extends MessageMicro {
                private int cachedSize = -1;
                private boolean hasCfTag;
                private String cfTag_ = "";

                public boolean hasCfTag() { return hasCfTag; }
                public String getCfTag() { return cfTag_; }
                public Jumpto setCfTag(String value) { hasCfTag = true; cfTag_ = value; return this; }

                @Override
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasCfTag) { output.writeString(1, cfTag_); }
                }

                @Override
                public int getSerializedSize() {
                    int size = 0;
                    // With cfTag "x" this is 1 + 1 + 1 = 3 bytes, so the field 1 of the enclosing
                    // ExtParam becomes 1 + 1 + 3 = 5.
                    if (hasCfTag) { size += CodedOutputStreamMicro.computeStringSize(1, cfTag_); }
                    cachedSize = size;
                    return size;
                }

                @Override
                public int getCachedSize() {
                    // Returns the stored size when one exists, so it lags behind setCfTag until
                    // getSerializedSize runs again.
                    return cachedSize < 0 ? getSerializedSize() : cachedSize;
                }

                @Override
                public Jumpto mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // Repeated field-1 records overwrite cfTag, leaving the last one.
                            case 10: {
                                String value = input.readString();
                                setCfTag(value);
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
}
