/*
 * Builds and reads a tree of protocol-buffer micro messages rooted at Cars, in the protobuf wire
 * format. Cars.parseFrom passes the bytes to mergeFrom. mergeFrom reads tags in a loop and hands
 * each known field number to a setter or an adder. For nested fields it creates a fresh child
 * (Content, Routes, Steps, Option and so on) and lets that child's own mergeFrom read its
 * length-delimited body. Writing runs the other way: writeTo emits each present field in ascending
 * field-number order, and getSerializedSize sums the same fields to give the byte length the wire
 * format puts before each nested message. Every singular field has its own has-flag, and every
 * repeated field is a list that starts as Collections.emptyList().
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
 * Message Cars of the search and route answers (plain micro message).
 */
public final class Cars extends MessageMicro {
    /**
     * Minus one means no size has been computed yet. getSerializedSize overwrites it with the
     * current total, and getCachedSize reuses it. Each class in this file keeps the same field
     * under the same rule.
     */
    private int cachedSize = -1;
    /**
     * Presence flag for field 1. writeTo and getSerializedSize test this flag, not whether
     * content_ is null, so the field counts as present only after setContent. setContent(null)
     * also marks it present, with a null value that writeTo then passes to the stream.
     */
    private boolean hasContent;
    /**
     * Null until setContent or a tag-10 record supplies a Content, so check hasContent before
     * using the result of getContent.
     */
    private Cars.Content content_ = null;
    private boolean hasOption;
    /**
     * Null until setOption or a tag-18 record supplies one. Like content_, it is written only when
     * hasOption is true, whatever the reference holds.
     */
    private Cars.Option option_ = null;
    private boolean hasSid;
    /**
     * Starts as the empty string, so getSid returns "" rather than null when nothing was set.
     * hasSid, not the string's length, decides whether field 3 is written, so setSid("") still
     * produces a tag-26 record with length 0.
     */
    private String sid_ = "";

    public boolean hasContent() { return hasContent; }
    public Cars.Content getContent() { return content_; }
    /**
     * Stores the caller's reference itself, not a copy, so later changes made to value show in
     * this message. Returns this so setters can be chained.
     */
    public Cars setContent(Cars.Content value) { hasContent = true; content_ = value; return this; }
    public boolean hasOption() { return hasOption; }
    public Cars.Option getOption() { return option_; }
    public Cars setOption(Cars.Option value) { hasOption = true; option_ = value; return this; }
    public boolean hasSid() { return hasSid; }
    public String getSid() { return sid_; }
    public Cars setSid(String value) { hasSid = true; sid_ = value; return this; }

    /**
     * Writes fields 1, 2 and 3 in that order, each only when its has-flag is set. An unset field
     * produces no bytes, so a fresh Cars writes nothing at all. writeMessage emits tag 10 or 18,
     * then the nested message's length and body. writeString emits tag 26, then the UTF-8 length
     * and bytes.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasContent) { output.writeMessage(1, content_); }
        if (hasOption) { output.writeMessage(2, option_); }
        if (hasSid) { output.writeString(3, sid_); }
    }

    /**
     * Mirrors writeTo field by field; if the two drift apart, the size no longer matches the
     * written bytes. Example: with only sid set to "abc", computeStringSize(3, sid_) gives 1 tag
     * byte + 1 length byte + 3 UTF-8 bytes = 5. That 5 is stored in cachedSize and returned.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasContent) { size += CodedOutputStreamMicro.computeMessageSize(1, content_); }
        if (hasOption) { size += CodedOutputStreamMicro.computeMessageSize(2, option_); }
        if (hasSid) { size += CodedOutputStreamMicro.computeStringSize(3, sid_); }
        cachedSize = size;
        return size;
    }

    /**
     * Returns the size stored by the last getSerializedSize call, and computes it only while
     * cachedSize is still negative. The setters do not touch cachedSize, so after changing fields,
     * call getSerializedSize to get a figure that matches the current contents.
     */
    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    /**
     * Dispatches on the whole tag, which is the field number shifted left by three and ORed with
     * the wire type. So 10 is field 1 length-delimited, 18 is field 2 and 26 is field 3. Fields
     * already set stay as they are unless the input carries them again. A second field 1 or 2
     * replaces the earlier nested message instead of merging into it, and a second field 3 keeps
     * the last string.
     */
    @Override
    public Cars mergeFrom(CodedInputStreamMicro input) throws IOException {
        // The loop leaves only through a return: on tag 0, which readTag gives at the end of
        // input, or when parseUnknownField returns false. Read errors from the stream propagate as
        // IOException.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A fresh Content is built for every tag-10 record. readMessage reads the
                    // length prefix and lets Content.mergeFrom consume exactly that many bytes
                    // before setContent marks the field present.
                    Cars.Content value = new Cars.Content();
                    input.readMessage(value);
                    setContent(value);
                    break;
                }
                case 18: {
                    Cars.Option value = new Cars.Option();
                    input.readMessage(value);
                    setOption(value);
                    break;
                }
                case 26: {
                    String value = input.readString();
                    setSid(value);
                    break;
                }
                // Any tag not listed goes to parseUnknownField. That includes a known field number
                // sent with another wire type, such as field 3 as varint tag 24. When
                // parseUnknownField returns false, mergeFrom stops and returns the message built
                // so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds an empty Cars and passes data to the inherited mergeFrom(byte[]), whose MessageMicro
     * result is cast back to Cars. Malformed input surfaces as
     * InvalidProtocolBufferMicroException. The nested classes have no parseFrom of their own;
     * callers decode them through this method or through their public mergeFrom.
     */
    public static Cars parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Cars) new Cars().mergeFrom(data);
    }

    /**
     * Content carries four repeated message lists: Routes as field 1, Steps as 2, LongDistanceInfo
     * as 3 and Traffics as 5. It also holds a sessionid string (field 4) and one Walkinf (field
     * 6). Lists keep wire order, so getRoutes(0) is the first Routes record read from the input.
     */
    public static final class Content extends MessageMicro {
        private int cachedSize = -1;
        /**
         * Starts as the shared immutable Collections.emptyList(), and addRoutes swaps in an
         * ArrayList on first use. Adding through the list returned by getRoutesList while it is
         * still empty throws UnsupportedOperationException, so append with addRoutes. Every list
         * field in this file follows the same pattern.
         */
        private List<Cars.Content.Routes> routes_ = Collections.emptyList();
        private List<Cars.Content.Steps> steps_ = Collections.emptyList();
        private List<Cars.Content.LongDistanceInfo> longDistanceInfo_ = Collections.emptyList();
        private boolean hasSessionid;
        /**
         * Empty string until set. Like sid_ in Cars, only hasSessionid decides whether field 4
         * reaches the output.
         */
        private String sessionid_ = "";
        private List<Cars.Content.Traffics> traffics_ = Collections.emptyList();
        private boolean hasWalkinf;
        /**
         * Null until setWalkinf or a tag-50 record supplies one. Its presence is tracked by
         * hasWalkinf alone.
         */
        private Cars.Content.Walkinf walkinf_ = null;

        /**
         * Returns the live internal list, not a copy. After the first addRoutes, changes made
         * through it are seen by writeTo and getSerializedSize.
         */
        public List<Cars.Content.Routes> getRoutesList() { return routes_; }
        public int getRoutesCount() { return routes_.size(); }
        /**
         * index must lie in 0 to getRoutesCount() - 1. Outside that range, including any index on
         * an empty message, the list's get throws IndexOutOfBoundsException.
         */
        public Cars.Content.Routes getRoutes(int index) { return routes_.get(index); }
        public Content addRoutes(Cars.Content.Routes value) {
            // The isEmpty test, not a type check, decides when to allocate. It is true for the
            // initial emptyList, and also for an ArrayList that a caller emptied through
            // getRoutesList. In that case a new ArrayList replaces it, and the caller's old
            // reference no longer tracks this message.
            if (routes_.isEmpty()) { routes_ = new ArrayList<Cars.Content.Routes>(); }
            routes_.add(value);
            return this;
        }
        public List<Cars.Content.Steps> getStepsList() { return steps_; }
        public int getStepsCount() { return steps_.size(); }
        public Cars.Content.Steps getSteps(int index) { return steps_.get(index); }
        public Content addSteps(Cars.Content.Steps value) {
            if (steps_.isEmpty()) { steps_ = new ArrayList<Cars.Content.Steps>(); }
            steps_.add(value);
            return this;
        }
        public List<Cars.Content.LongDistanceInfo> getLongDistanceInfoList() { return longDistanceInfo_; }
        public int getLongDistanceInfoCount() { return longDistanceInfo_.size(); }
        public Cars.Content.LongDistanceInfo getLongDistanceInfo(int index) { return longDistanceInfo_.get(index); }
        public Content addLongDistanceInfo(Cars.Content.LongDistanceInfo value) {
            if (longDistanceInfo_.isEmpty()) { longDistanceInfo_ = new ArrayList<Cars.Content.LongDistanceInfo>(); }
            longDistanceInfo_.add(value);
            return this;
        }
        public boolean hasSessionid() { return hasSessionid; }
        public String getSessionid() { return sessionid_; }
        public Content setSessionid(String value) { hasSessionid = true; sessionid_ = value; return this; }
        public List<Cars.Content.Traffics> getTrafficsList() { return traffics_; }
        public int getTrafficsCount() { return traffics_.size(); }
        public Cars.Content.Traffics getTraffics(int index) { return traffics_.get(index); }
        public Content addTraffics(Cars.Content.Traffics value) {
            if (traffics_.isEmpty()) { traffics_ = new ArrayList<Cars.Content.Traffics>(); }
            traffics_.add(value);
            return this;
        }
        public boolean hasWalkinf() { return hasWalkinf; }
        public Cars.Content.Walkinf getWalkinf() { return walkinf_; }
        public Content setWalkinf(Cars.Content.Walkinf value) { hasWalkinf = true; walkinf_ = value; return this; }

        /**
         * Each list element is written as its own tagged, length-prefixed record, in list order.
         * For example, two routes give two tag-10 records, and an empty list writes nothing. The
         * singular fields 4 and 6 sit between the lists because output follows field-number order,
         * not declaration order.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (Cars.Content.Routes v : routes_) { output.writeMessage(1, v); }
            for (Cars.Content.Steps v : steps_) { output.writeMessage(2, v); }
            for (Cars.Content.LongDistanceInfo v : longDistanceInfo_) { output.writeMessage(3, v); }
            if (hasSessionid) { output.writeString(4, sessionid_); }
            for (Cars.Content.Traffics v : traffics_) { output.writeMessage(5, v); }
            if (hasWalkinf) { output.writeMessage(6, walkinf_); }
        }

        /**
         * Walks the same lists and flags as writeTo. Each Routes entry adds its tag byte, its
         * length varint and its body. So a Routes whose body is 3 bytes contributes 1 + 1 + 3 = 5,
         * and a Traffics with nothing set still contributes 2 (tag 42 plus length 0).
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            for (Cars.Content.Routes v : routes_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
            for (Cars.Content.Steps v : steps_) { size += CodedOutputStreamMicro.computeMessageSize(2, v); }
            for (Cars.Content.LongDistanceInfo v : longDistanceInfo_) { size += CodedOutputStreamMicro.computeMessageSize(3, v); }
            if (hasSessionid) { size += CodedOutputStreamMicro.computeStringSize(4, sessionid_); }
            for (Cars.Content.Traffics v : traffics_) { size += CodedOutputStreamMicro.computeMessageSize(5, v); }
            if (hasWalkinf) { size += CodedOutputStreamMicro.computeMessageSize(6, walkinf_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        /**
         * Tags 10, 18, 26 and 42 each append one new child to their list, so repeated records
         * build up in input order instead of replacing one another. Tags 34 and 50 overwrite
         * sessionid_ and walkinf_, and the last occurrence wins. Merging the same bytes twice into
         * one Content therefore doubles every list.
         */
        @Override
        public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Cars.Content.Routes value = new Cars.Content.Routes();
                        input.readMessage(value);
                        addRoutes(value);
                        break;
                    }
                    case 18: {
                        Cars.Content.Steps value = new Cars.Content.Steps();
                        input.readMessage(value);
                        addSteps(value);
                        break;
                    }
                    case 26: {
                        Cars.Content.LongDistanceInfo value = new Cars.Content.LongDistanceInfo();
                        input.readMessage(value);
                        addLongDistanceInfo(value);
                        break;
                    }
                    // Tag 34 is field 4, length-delimited (4 << 3 | 2). readString decodes the
                    // bytes as UTF-8 and setSessionid replaces any earlier value.
                    case 34: {
                        String value = input.readString();
                        setSessionid(value);
                        break;
                    }
                    case 42: {
                        Cars.Content.Traffics value = new Cars.Content.Traffics();
                        input.readMessage(value);
                        addTraffics(value);
                        break;
                    }
                    // Tag 50 is field 6, length-delimited. A later Walkinf record replaces the
                    // whole earlier one, so its pt values are not appended to the previous list.
                    case 50: {
                        Cars.Content.Walkinf value = new Cars.Content.Walkinf();
                        input.readMessage(value);
                        setWalkinf(value);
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
         * Holds only three repeated children: ViaCityInfo (field 1), ViaMainRoad (2) and
         * ViaService (3), each kept in wire order. With no singular fields, an instance whose
         * lists are all empty writes and sizes to zero bytes.
         */
        public static final class LongDistanceInfo extends MessageMicro {
            private int cachedSize = -1;
            private List<Cars.Content.LongDistanceInfo.ViaCityInfo> viaCityInfo_ = Collections.emptyList();
            private List<Cars.Content.LongDistanceInfo.ViaMainRoad> viaMainRoad_ = Collections.emptyList();
            private List<Cars.Content.LongDistanceInfo.ViaService> viaService_ = Collections.emptyList();

            public List<Cars.Content.LongDistanceInfo.ViaCityInfo> getViaCityInfoList() { return viaCityInfo_; }
            public int getViaCityInfoCount() { return viaCityInfo_.size(); }
            public Cars.Content.LongDistanceInfo.ViaCityInfo getViaCityInfo(int index) { return viaCityInfo_.get(index); }
            public LongDistanceInfo addViaCityInfo(Cars.Content.LongDistanceInfo.ViaCityInfo value) {
                if (viaCityInfo_.isEmpty()) { viaCityInfo_ = new ArrayList<Cars.Content.LongDistanceInfo.ViaCityInfo>(); }
                viaCityInfo_.add(value);
                return this;
            }
            public List<Cars.Content.LongDistanceInfo.ViaMainRoad> getViaMainRoadList() { return viaMainRoad_; }
            public int getViaMainRoadCount() { return viaMainRoad_.size(); }
            public Cars.Content.LongDistanceInfo.ViaMainRoad getViaMainRoad(int index) { return viaMainRoad_.get(index); }
            public LongDistanceInfo addViaMainRoad(Cars.Content.LongDistanceInfo.ViaMainRoad value) {
                if (viaMainRoad_.isEmpty()) { viaMainRoad_ = new ArrayList<Cars.Content.LongDistanceInfo.ViaMainRoad>(); }
                viaMainRoad_.add(value);
                return this;
            }
            public List<Cars.Content.LongDistanceInfo.ViaService> getViaServiceList() { return viaService_; }
            public int getViaServiceCount() { return viaService_.size(); }
            public Cars.Content.LongDistanceInfo.ViaService getViaService(int index) { return viaService_.get(index); }
            public LongDistanceInfo addViaService(Cars.Content.LongDistanceInfo.ViaService value) {
                if (viaService_.isEmpty()) { viaService_ = new ArrayList<Cars.Content.LongDistanceInfo.ViaService>(); }
                viaService_.add(value);
                return this;
            }

            /**
             * All ViaCityInfo entries are written before any ViaMainRoad entries, and those before
             * any ViaService entries. Order within each list is kept, but interleaving across the
             * three lists in the input is not.
             */
            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                for (Cars.Content.LongDistanceInfo.ViaCityInfo v : viaCityInfo_) { output.writeMessage(1, v); }
                for (Cars.Content.LongDistanceInfo.ViaMainRoad v : viaMainRoad_) { output.writeMessage(2, v); }
                for (Cars.Content.LongDistanceInfo.ViaService v : viaService_) { output.writeMessage(3, v); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                for (Cars.Content.LongDistanceInfo.ViaCityInfo v : viaCityInfo_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
                for (Cars.Content.LongDistanceInfo.ViaMainRoad v : viaMainRoad_) { size += CodedOutputStreamMicro.computeMessageSize(2, v); }
                for (Cars.Content.LongDistanceInfo.ViaService v : viaService_) { size += CodedOutputStreamMicro.computeMessageSize(3, v); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * Tags 10, 18 and 26 go to the three lists. Any other tag, including a varint under
             * field 1 (tag 8), goes to parseUnknownField.
             */
            @Override
            public LongDistanceInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            Cars.Content.LongDistanceInfo.ViaCityInfo value = new Cars.Content.LongDistanceInfo.ViaCityInfo();
                            input.readMessage(value);
                            addViaCityInfo(value);
                            break;
                        }
                        case 18: {
                            Cars.Content.LongDistanceInfo.ViaMainRoad value = new Cars.Content.LongDistanceInfo.ViaMainRoad();
                            input.readMessage(value);
                            addViaMainRoad(value);
                            break;
                        }
                        case 26: {
                            Cars.Content.LongDistanceInfo.ViaService value = new Cars.Content.LongDistanceInfo.ViaService();
                            input.readMessage(value);
                            addViaService(value);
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
             * Point has two optional int32 fields, x (field 1) and y (field 2). ViaCityInfo,
             * ViaMainRoad and ViaService all store their point fields in this type.
             */
            public static final class Point extends MessageMicro {
                private int cachedSize = -1;
                /**
                 * Separate flags let a zero be sent. setX(0) sets hasX, so field 1 goes out with
                 * value 0. An x that was never set is left out and reads back as 0 with hasX
                 * false.
                 */
                private boolean hasX;
                private int x_ = 0;
                private boolean hasY;
                private int y_ = 0;

                public boolean hasX() { return hasX; }
                public int getX() { return x_; }
                public Point setX(int value) { hasX = true; x_ = value; return this; }
                public boolean hasY() { return hasY; }
                public int getY() { return y_; }
                public Point setY(int value) { hasY = true; y_ = value; return this; }

                /**
                 * writeInt32 encodes a negative value as a ten-byte varint, so a negative x costs
                 * 11 bytes on the wire. By contrast, 150 costs 3: tag 8, then 0x96 0x01.
                 */
                @Override
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasX) { output.writeInt32(1, x_); }
                    if (hasY) { output.writeInt32(2, y_); }
                }

                /**
                 * Example: x = 1 and y = 300 give computeInt32Size(1, 1) = 2 (tag 8 plus one value
                 * byte) and computeInt32Size(2, 300) = 3 (tag 16 plus two bytes). The total is 5,
                 * which is stored in cachedSize.
                 */
                @Override
                public int getSerializedSize() {
                    int size = 0;
                    if (hasX) { size += CodedOutputStreamMicro.computeInt32Size(1, x_); }
                    if (hasY) { size += CodedOutputStreamMicro.computeInt32Size(2, y_); }
                    cachedSize = size;
                    return size;
                }

                @Override
                public int getCachedSize() {
                    return cachedSize < 0 ? getSerializedSize() : cachedSize;
                }

                /**
                 * Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint. readInt32 keeps
                 * the low 32 bits of the varint, so a ten-byte negative value decodes back to the
                 * same negative int.
                 */
                @Override
                public Point mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8: {
                                int value = input.readInt32();
                                setX(value);
                                break;
                            }
                            case 16: {
                                int value = input.readInt32();
                                setY(value);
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
             * ViaCityInfo has six optional fields: int32 cityDistanceFromStart (1), cityId (2),
             * duration (4) and priority (6), a cityName string (3) and a Point (5). Each is
             * written only when its has-flag is set.
             */
            public static final class ViaCityInfo extends MessageMicro {
                private int cachedSize = -1;
                /**
                 * Each int field has its own has-flag, because the default 0 cannot tell "sent as
                 * 0" from "not sent".
                 */
                private boolean hasCityDistanceFromStart;
                private int cityDistanceFromStart_ = 0;
                private boolean hasCityId;
                private int cityId_ = 0;
                private boolean hasCityName;
                private String cityName_ = "";
                private boolean hasDuration;
                private int duration_ = 0;
                private boolean hasPoint;
                /**
                 * Null until setPoint or a tag-42 record supplies one. hasPoint, not a null check,
                 * controls whether field 5 is written, so test hasPoint before using the result of
                 * getPoint.
                 */
                private Cars.Content.LongDistanceInfo.Point point_ = null;
                private boolean hasPriority;
                private int priority_ = 0;

                public boolean hasCityDistanceFromStart() { return hasCityDistanceFromStart; }
                public int getCityDistanceFromStart() { return cityDistanceFromStart_; }
                public ViaCityInfo setCityDistanceFromStart(int value) { hasCityDistanceFromStart = true; cityDistanceFromStart_ = value; return this; }
                public boolean hasCityId() { return hasCityId; }
                public int getCityId() { return cityId_; }
                public ViaCityInfo setCityId(int value) { hasCityId = true; cityId_ = value; return this; }
                public boolean hasCityName() { return hasCityName; }
                public String getCityName() { return cityName_; }
                public ViaCityInfo setCityName(String value) { hasCityName = true; cityName_ = value; return this; }
                public boolean hasDuration() { return hasDuration; }
                public int getDuration() { return duration_; }
                public ViaCityInfo setDuration(int value) { hasDuration = true; duration_ = value; return this; }
                public boolean hasPoint() { return hasPoint; }
                public Cars.Content.LongDistanceInfo.Point getPoint() { return point_; }
                public ViaCityInfo setPoint(Cars.Content.LongDistanceInfo.Point value) { hasPoint = true; point_ = value; return this; }
                public boolean hasPriority() { return hasPriority; }
                public int getPriority() { return priority_; }
                public ViaCityInfo setPriority(int value) { hasPriority = true; priority_ = value; return this; }

                /**
                 * The six checks run in field order 1 to 6, and getSerializedSize walks the same
                 * flags in the same order. A field added here needs the matching size term and
                 * case label.
                 */
                @Override
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasCityDistanceFromStart) { output.writeInt32(1, cityDistanceFromStart_); }
                    if (hasCityId) { output.writeInt32(2, cityId_); }
                    if (hasCityName) { output.writeString(3, cityName_); }
                    if (hasDuration) { output.writeInt32(4, duration_); }
                    if (hasPoint) { output.writeMessage(5, point_); }
                    if (hasPriority) { output.writeInt32(6, priority_); }
                }

                /**
                 * Example: cityId 131 and a four-character ASCII cityName, with nothing else set,
                 * give 3 + (1 + 1 + 4) = 9. That is tag 16 plus a two-byte varint for 131, then
                 * tag 26, length 4 and the four bytes.
                 */
                @Override
                public int getSerializedSize() {
                    int size = 0;
                    if (hasCityDistanceFromStart) { size += CodedOutputStreamMicro.computeInt32Size(1, cityDistanceFromStart_); }
                    if (hasCityId) { size += CodedOutputStreamMicro.computeInt32Size(2, cityId_); }
                    if (hasCityName) { size += CodedOutputStreamMicro.computeStringSize(3, cityName_); }
                    if (hasDuration) { size += CodedOutputStreamMicro.computeInt32Size(4, duration_); }
                    if (hasPoint) { size += CodedOutputStreamMicro.computeMessageSize(5, point_); }
                    if (hasPriority) { size += CodedOutputStreamMicro.computeInt32Size(6, priority_); }
                    cachedSize = size;
                    return size;
                }

                @Override
                public int getCachedSize() {
                    return cachedSize < 0 ? getSerializedSize() : cachedSize;
                }

                /**
                 * Tags decode as field << 3 | wire type. 8, 16, 32 and 48 are the varint fields 1,
                 * 2, 4 and 6; 26 and 42 are the length-delimited fields 3 and 5. A Point is built
                 * fresh for each tag-42 record, so a second one replaces the first.
                 */
                @Override
                public ViaCityInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8: {
                                int value = input.readInt32();
                                setCityDistanceFromStart(value);
                                break;
                            }
                            case 16: {
                                int value = input.readInt32();
                                setCityId(value);
                                break;
                            }
                            case 26: {
                                String value = input.readString();
                                setCityName(value);
                                break;
                            }
                            case 32: {
                                int value = input.readInt32();
                                setDuration(value);
                                break;
                            }
                            case 42: {
                                Cars.Content.LongDistanceInfo.Point value = new Cars.Content.LongDistanceInfo.Point();
                                input.readMessage(value);
                                setPoint(value);
                                break;
                            }
                            case 48: {
                                int value = input.readInt32();
                                setPriority(value);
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
             * ViaMainRoad has six optional fields: int32 distance (1) and mainRoadType (5), a
             * labelPoint Point (2), and three strings, laneCount (3), mainRoadName (4) and
             * speedLimit (6). laneCount and speedLimit travel as strings, so they are read and
             * written as text and nothing here parses them as numbers.
             */
            public static final class ViaMainRoad extends MessageMicro {
                private int cachedSize = -1;
                private boolean hasDistance;
                private int distance_ = 0;
                private boolean hasLabelPoint;
                /**
                 * Null until setLabelPoint or a tag-18 record supplies one. hasLabelPoint alone
                 * decides whether field 2 is written.
                 */
                private Cars.Content.LongDistanceInfo.Point labelPoint_ = null;
                private boolean hasLaneCount;
                private String laneCount_ = "";
                private boolean hasMainRoadName;
                private String mainRoadName_ = "";
                private boolean hasMainRoadType;
                private int mainRoadType_ = 0;
                private boolean hasSpeedLimit;
                private String speedLimit_ = "";

                public boolean hasDistance() { return hasDistance; }
                public int getDistance() { return distance_; }
                public ViaMainRoad setDistance(int value) { hasDistance = true; distance_ = value; return this; }
                public boolean hasLabelPoint() { return hasLabelPoint; }
                public Cars.Content.LongDistanceInfo.Point getLabelPoint() { return labelPoint_; }
                public ViaMainRoad setLabelPoint(Cars.Content.LongDistanceInfo.Point value) { hasLabelPoint = true; labelPoint_ = value; return this; }
                public boolean hasLaneCount() { return hasLaneCount; }
                public String getLaneCount() { return laneCount_; }
                public ViaMainRoad setLaneCount(String value) { hasLaneCount = true; laneCount_ = value; return this; }
                public boolean hasMainRoadName() { return hasMainRoadName; }
                public String getMainRoadName() { return mainRoadName_; }
                public ViaMainRoad setMainRoadName(String value) { hasMainRoadName = true; mainRoadName_ = value; return this; }
                public boolean hasMainRoadType() { return hasMainRoadType; }
                public int getMainRoadType() { return mainRoadType_; }
                public ViaMainRoad setMainRoadType(int value) { hasMainRoadType = true; mainRoadType_ = value; return this; }
                public boolean hasSpeedLimit() { return hasSpeedLimit; }
                public String getSpeedLimit() { return speedLimit_; }
                public ViaMainRoad setSpeedLimit(String value) { hasSpeedLimit = true; speedLimit_ = value; return this; }

                /**
                 * Fields go out in order 1 to 6. Field 2 is a nested Point written with its own
                 * length prefix; the three strings are written with writeString.
                 */
                @Override
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasDistance) { output.writeInt32(1, distance_); }
                    if (hasLabelPoint) { output.writeMessage(2, labelPoint_); }
                    if (hasLaneCount) { output.writeString(3, laneCount_); }
                    if (hasMainRoadName) { output.writeString(4, mainRoadName_); }
                    if (hasMainRoadType) { output.writeInt32(5, mainRoadType_); }
                    if (hasSpeedLimit) { output.writeString(6, speedLimit_); }
                }

                /**
                 * Example: mainRoadType 2 and speedLimit "120", with nothing else set, give 2 + (1
                 * + 1 + 3) = 7 bytes. That is tag 40 plus one value byte, then tag 50, length 3
                 * and the three characters.
                 */
                @Override
                public int getSerializedSize() {
                    int size = 0;
                    if (hasDistance) { size += CodedOutputStreamMicro.computeInt32Size(1, distance_); }
                    if (hasLabelPoint) { size += CodedOutputStreamMicro.computeMessageSize(2, labelPoint_); }
                    if (hasLaneCount) { size += CodedOutputStreamMicro.computeStringSize(3, laneCount_); }
                    if (hasMainRoadName) { size += CodedOutputStreamMicro.computeStringSize(4, mainRoadName_); }
                    if (hasMainRoadType) { size += CodedOutputStreamMicro.computeInt32Size(5, mainRoadType_); }
                    if (hasSpeedLimit) { size += CodedOutputStreamMicro.computeStringSize(6, speedLimit_); }
                    cachedSize = size;
                    return size;
                }

                @Override
                public int getCachedSize() {
                    return cachedSize < 0 ? getSerializedSize() : cachedSize;
                }

                /**
                 * Tag 18 builds a Point for labelPoint, and tags 26, 34 and 50 read the three
                 * strings. A varint sent under one of those string field numbers (for example tag
                 * 24) is not matched and goes to parseUnknownField.
                 */
                @Override
                public ViaMainRoad mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8: {
                                int value = input.readInt32();
                                setDistance(value);
                                break;
                            }
                            case 18: {
                                Cars.Content.LongDistanceInfo.Point value = new Cars.Content.LongDistanceInfo.Point();
                                input.readMessage(value);
                                setLabelPoint(value);
                                break;
                            }
                            case 26: {
                                String value = input.readString();
                                setLaneCount(value);
                                break;
                            }
                            case 34: {
                                String value = input.readString();
                                setMainRoadName(value);
                                break;
                            }
                            case 40: {
                                int value = input.readInt32();
                                setMainRoadType(value);
                                break;
                            }
                            case 50: {
                                String value = input.readString();
                                setSpeedLimit(value);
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
             * ViaService has five optional fields: int32 canBeViaNode (1), duration (2) and
             * serviceDistanceFromStart (4), a labelPoint Point (3) and a serviceName string (5).
             * canBeViaNode is an int, not a boolean, so any int32 value round-trips unchanged.
             */
            public static final class ViaService extends MessageMicro {
                private int cachedSize = -1;
                private boolean hasCanBeViaNode;
                private int canBeViaNode_ = 0;
                private boolean hasDuration;
                private int duration_ = 0;
                private boolean hasLabelPoint;
                private Cars.Content.LongDistanceInfo.Point labelPoint_ = null;
                private boolean hasServiceDistanceFromStart;
                private int serviceDistanceFromStart_ = 0;
                private boolean hasServiceName;
                private String serviceName_ = "";

                public boolean hasCanBeViaNode() { return hasCanBeViaNode; }
                public int getCanBeViaNode() { return canBeViaNode_; }
                public ViaService setCanBeViaNode(int value) { hasCanBeViaNode = true; canBeViaNode_ = value; return this; }
                public boolean hasDuration() { return hasDuration; }
                public int getDuration() { return duration_; }
                public ViaService setDuration(int value) { hasDuration = true; duration_ = value; return this; }
                public boolean hasLabelPoint() { return hasLabelPoint; }
                public Cars.Content.LongDistanceInfo.Point getLabelPoint() { return labelPoint_; }
                public ViaService setLabelPoint(Cars.Content.LongDistanceInfo.Point value) { hasLabelPoint = true; labelPoint_ = value; return this; }
                public boolean hasServiceDistanceFromStart() { return hasServiceDistanceFromStart; }
                public int getServiceDistanceFromStart() { return serviceDistanceFromStart_; }
                public ViaService setServiceDistanceFromStart(int value) { hasServiceDistanceFromStart = true; serviceDistanceFromStart_ = value; return this; }
                public boolean hasServiceName() { return hasServiceName; }
                public String getServiceName() { return serviceName_; }
                public ViaService setServiceName(String value) { hasServiceName = true; serviceName_ = value; return this; }

                /**
                 * Writes fields 1 to 5 in order. labelPoint, field 3, is the only nested message
                 * and goes out with tag 26 and a length prefix.
                 */
                @Override
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasCanBeViaNode) { output.writeInt32(1, canBeViaNode_); }
                    if (hasDuration) { output.writeInt32(2, duration_); }
                    if (hasLabelPoint) { output.writeMessage(3, labelPoint_); }
                    if (hasServiceDistanceFromStart) { output.writeInt32(4, serviceDistanceFromStart_); }
                    if (hasServiceName) { output.writeString(5, serviceName_); }
                }

                @Override
                public int getSerializedSize() {
                    int size = 0;
                    if (hasCanBeViaNode) { size += CodedOutputStreamMicro.computeInt32Size(1, canBeViaNode_); }
                    if (hasDuration) { size += CodedOutputStreamMicro.computeInt32Size(2, duration_); }
                    if (hasLabelPoint) { size += CodedOutputStreamMicro.computeMessageSize(3, labelPoint_); }
                    if (hasServiceDistanceFromStart) { size += CodedOutputStreamMicro.computeInt32Size(4, serviceDistanceFromStart_); }
                    if (hasServiceName) { size += CodedOutputStreamMicro.computeStringSize(5, serviceName_); }
                    cachedSize = size;
                    return size;
                }

                @Override
                public int getCachedSize() {
                    return cachedSize < 0 ? getSerializedSize() : cachedSize;
                }

                /**
                 * Here labelPoint is field 3 (tag 26), not field 2 as in ViaMainRoad, and duration
                 * is field 2 (tag 16), not field 4 as in ViaCityInfo. Field numbers belong to each
                 * message, so a case copied from another class must be renumbered.
                 */
                @Override
                public ViaService mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8: {
                                int value = input.readInt32();
                                setCanBeViaNode(value);
                                break;
                            }
                            case 16: {
                                int value = input.readInt32();
                                setDuration(value);
                                break;
                            }
                            case 26: {
                                Cars.Content.LongDistanceInfo.Point value = new Cars.Content.LongDistanceInfo.Point();
                                input.readMessage(value);
                                setLabelPoint(value);
                                break;
                            }
                            case 32: {
                                int value = input.readInt32();
                                setServiceDistanceFromStart(value);
                                break;
                            }
                            case 42: {
                                String value = input.readString();
                                setServiceName(value);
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
         * Routes holds a repeated Legs list (field 1) followed by three optional strings: routeMd5
         * (2), mrsl (3) and routeLabelName (4). routeMd5 is stored and written as an ordinary
         * string; nothing here computes or checks a hash.
         */
        public static final class Routes extends MessageMicro {
            private int cachedSize = -1;
            private List<Cars.Content.Routes.Legs> legs_ = Collections.emptyList();
            private boolean hasRouteMd5;
            private String routeMd5_ = "";
            private boolean hasMrsl;
            private String mrsl_ = "";
            private boolean hasRouteLabelName;
            private String routeLabelName_ = "";

            public List<Cars.Content.Routes.Legs> getLegsList() { return legs_; }
            public int getLegsCount() { return legs_.size(); }
            public Cars.Content.Routes.Legs getLegs(int index) { return legs_.get(index); }
            public Routes addLegs(Cars.Content.Routes.Legs value) {
                if (legs_.isEmpty()) { legs_ = new ArrayList<Cars.Content.Routes.Legs>(); }
                legs_.add(value);
                return this;
            }
            public boolean hasRouteMd5() { return hasRouteMd5; }
            public String getRouteMd5() { return routeMd5_; }
            public Routes setRouteMd5(String value) { hasRouteMd5 = true; routeMd5_ = value; return this; }
            public boolean hasMrsl() { return hasMrsl; }
            public String getMrsl() { return mrsl_; }
            public Routes setMrsl(String value) { hasMrsl = true; mrsl_ = value; return this; }
            public boolean hasRouteLabelName() { return hasRouteLabelName; }
            public String getRouteLabelName() { return routeLabelName_; }
            public Routes setRouteLabelName(String value) { hasRouteLabelName = true; routeLabelName_ = value; return this; }

            /**
             * All Legs records come first because they are field 1, then each string whose
             * has-flag is set.
             */
            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                for (Cars.Content.Routes.Legs v : legs_) { output.writeMessage(1, v); }
                if (hasRouteMd5) { output.writeString(2, routeMd5_); }
                if (hasMrsl) { output.writeString(3, mrsl_); }
                if (hasRouteLabelName) { output.writeString(4, routeLabelName_); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                for (Cars.Content.Routes.Legs v : legs_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
                if (hasRouteMd5) { size += CodedOutputStreamMicro.computeStringSize(2, routeMd5_); }
                if (hasMrsl) { size += CodedOutputStreamMicro.computeStringSize(3, mrsl_); }
                if (hasRouteLabelName) { size += CodedOutputStreamMicro.computeStringSize(4, routeLabelName_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * Each tag-10 record appends a Legs in input order. The three string tags overwrite,
             * so the last routeMd5 on the wire wins.
             */
            @Override
            public Routes mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            Cars.Content.Routes.Legs value = new Cars.Content.Routes.Legs();
                            input.readMessage(value);
                            addLegs(value);
                            break;
                        }
                        case 18: {
                            String value = input.readString();
                            setRouteMd5(value);
                            break;
                        }
                        case 26: {
                            String value = input.readString();
                            setMrsl(value);
                            break;
                        }
                        case 34: {
                            String value = input.readString();
                            setRouteLabelName(value);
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
             * Legs holds an int32 distance (1), a repeated Stepis list (2) and an int32 duration
             * (3). The repeated field sits between the two numbers, so writeTo emits distance,
             * then every Stepis, then duration.
             */
            public static final class Legs extends MessageMicro {
                private int cachedSize = -1;
                private boolean hasDistance;
                /**
                 * Zero until set. Only hasDistance tells a sent 0 apart from an absent value.
                 */
                private int distance_ = 0;
                private List<Cars.Content.Routes.Legs.Stepis> stepis_ = Collections.emptyList();
                private boolean hasDuration;
                private int duration_ = 0;

                public boolean hasDistance() { return hasDistance; }
                public int getDistance() { return distance_; }
                public Legs setDistance(int value) { hasDistance = true; distance_ = value; return this; }
                public List<Cars.Content.Routes.Legs.Stepis> getStepisList() { return stepis_; }
                public int getStepisCount() { return stepis_.size(); }
                public Cars.Content.Routes.Legs.Stepis getStepis(int index) { return stepis_.get(index); }
                public Legs addStepis(Cars.Content.Routes.Legs.Stepis value) {
                    if (stepis_.isEmpty()) { stepis_ = new ArrayList<Cars.Content.Routes.Legs.Stepis>(); }
                    stepis_.add(value);
                    return this;
                }
                public boolean hasDuration() { return hasDuration; }
                public int getDuration() { return duration_; }
                public Legs setDuration(int value) { hasDuration = true; duration_ = value; return this; }

                @Override
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasDistance) { output.writeInt32(1, distance_); }
                    for (Cars.Content.Routes.Legs.Stepis v : stepis_) { output.writeMessage(2, v); }
                    if (hasDuration) { output.writeInt32(3, duration_); }
                }

                @Override
                public int getSerializedSize() {
                    int size = 0;
                    if (hasDistance) { size += CodedOutputStreamMicro.computeInt32Size(1, distance_); }
                    for (Cars.Content.Routes.Legs.Stepis v : stepis_) { size += CodedOutputStreamMicro.computeMessageSize(2, v); }
                    if (hasDuration) { size += CodedOutputStreamMicro.computeInt32Size(3, duration_); }
                    cachedSize = size;
                    return size;
                }

                @Override
                public int getCachedSize() {
                    return cachedSize < 0 ? getSerializedSize() : cachedSize;
                }

                /**
                 * Tag 24 is field 3 as a varint (3 << 3 | 0), read into duration. Tag 18 is field
                 * 2, length-delimited, and appends one Stepis per record.
                 */
                @Override
                public Legs mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8: {
                                int value = input.readInt32();
                                setDistance(value);
                                break;
                            }
                            case 18: {
                                Cars.Content.Routes.Legs.Stepis value = new Cars.Content.Routes.Legs.Stepis();
                                input.readMessage(value);
                                addStepis(value);
                                break;
                            }
                            case 24: {
                                int value = input.readInt32();
                                setDuration(value);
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
                 * Stepis has two optional int32 fields, n (1) and s (2). Encoding and sizing
                 * follow the same has-flag pattern as Point.
                 */
                public static final class Stepis extends MessageMicro {
                    private int cachedSize = -1;
                    private boolean hasN;
                    private int n_ = 0;
                    private boolean hasS;
                    private int s_ = 0;

                    public boolean hasN() { return hasN; }
                    public int getN() { return n_; }
                    public Stepis setN(int value) { hasN = true; n_ = value; return this; }
                    public boolean hasS() { return hasS; }
                    public int getS() { return s_; }
                    public Stepis setS(int value) { hasS = true; s_ = value; return this; }

                    /**
                     * With n = 0 set and s unset, this emits just the two bytes 0x08 0x00, because
                     * hasN is true. An instance with neither flag set writes nothing, yet still
                     * takes 2 bytes inside Legs (tag 18 plus length 0).
                     */
                    @Override
                    public void writeTo(CodedOutputStreamMicro output) throws IOException {
                        if (hasN) { output.writeInt32(1, n_); }
                        if (hasS) { output.writeInt32(2, s_); }
                    }

                    @Override
                    public int getSerializedSize() {
                        int size = 0;
                        if (hasN) { size += CodedOutputStreamMicro.computeInt32Size(1, n_); }
                        if (hasS) { size += CodedOutputStreamMicro.computeInt32Size(2, s_); }
                        cachedSize = size;
                        return size;
                    }

                    @Override
                    public int getCachedSize() {
                        return cachedSize < 0 ? getSerializedSize() : cachedSize;
                    }

                    @Override
                    public Stepis mergeFrom(CodedInputStreamMicro input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 8: {
                                    int value = input.readInt32();
                                    setN(value);
                                    break;
                                }
                                case 16: {
                                    int value = input.readInt32();
                                    setS(value);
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

        /**
         * Steps holds an instructions string (1), an int32 isUnknownRoad (2), a repeated int32
         * spath list (3), a repeated Steprcs list (4) and an int32 turn (5). isUnknownRoad is an
         * int, so any value is kept, not only 0 or 1.
         */
        public static final class Steps extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasInstructions;
            private String instructions_ = "";
            private boolean hasIsUnknownRoad;
            private int isUnknownRoad_ = 0;
            /**
             * Holds boxed Integer values: addSpath autoboxes and getSpath unboxes. One list entry
             * is added per tag-24 record, so duplicates are kept.
             */
            private List<Integer> spath_ = Collections.emptyList();
            private List<Cars.Content.Steps.Steprcs> steprcs_ = Collections.emptyList();
            private boolean hasTurn;
            private int turn_ = 0;

            public boolean hasInstructions() { return hasInstructions; }
            public String getInstructions() { return instructions_; }
            public Steps setInstructions(String value) { hasInstructions = true; instructions_ = value; return this; }
            public boolean hasIsUnknownRoad() { return hasIsUnknownRoad; }
            public int getIsUnknownRoad() { return isUnknownRoad_; }
            public Steps setIsUnknownRoad(int value) { hasIsUnknownRoad = true; isUnknownRoad_ = value; return this; }
            public List<Integer> getSpathList() { return spath_; }
            public int getSpathCount() { return spath_.size(); }
            /**
             * Unboxes the stored Integer. A null placed in the list through getSpathList would
             * make this, and writeTo, throw NullPointerException.
             */
            public int getSpath(int index) { return spath_.get(index); }
            public Steps addSpath(int value) {
                if (spath_.isEmpty()) { spath_ = new ArrayList<Integer>(); }
                spath_.add(value);
                return this;
            }
            public List<Cars.Content.Steps.Steprcs> getSteprcsList() { return steprcs_; }
            public int getSteprcsCount() { return steprcs_.size(); }
            public Cars.Content.Steps.Steprcs getSteprcs(int index) { return steprcs_.get(index); }
            public Steps addSteprcs(Cars.Content.Steps.Steprcs value) {
                if (steprcs_.isEmpty()) { steprcs_ = new ArrayList<Cars.Content.Steps.Steprcs>(); }
                steprcs_.add(value);
                return this;
            }
            public boolean hasTurn() { return hasTurn; }
            public int getTurn() { return turn_; }
            public Steps setTurn(int value) { hasTurn = true; turn_ = value; return this; }

            /**
             * spath is written unpacked, with a tag-24 byte before each value. So [5, 200] becomes
             * 24, 5, 24, then 200 as two varint bytes: five bytes in all.
             */
            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasInstructions) { output.writeString(1, instructions_); }
                if (hasIsUnknownRoad) { output.writeInt32(2, isUnknownRoad_); }
                for (Integer v : spath_) { output.writeInt32(3, v); }
                for (Cars.Content.Steps.Steprcs v : steprcs_) { output.writeMessage(4, v); }
                if (hasTurn) { output.writeInt32(5, turn_); }
            }

            /**
             * Adds one computeInt32Size per spath element, matching the unpacked form of writeTo.
             * With spath [5, 200] that part is 2 + 3 = 5.
             */
            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasInstructions) { size += CodedOutputStreamMicro.computeStringSize(1, instructions_); }
                if (hasIsUnknownRoad) { size += CodedOutputStreamMicro.computeInt32Size(2, isUnknownRoad_); }
                for (Integer v : spath_) { size += CodedOutputStreamMicro.computeInt32Size(3, v); }
                for (Cars.Content.Steps.Steprcs v : steprcs_) { size += CodedOutputStreamMicro.computeMessageSize(4, v); }
                if (hasTurn) { size += CodedOutputStreamMicro.computeInt32Size(5, turn_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * Tag 24 reads one unpacked spath value per record. A packed block for field 3 would
             * arrive as tag 26, which has no case here and goes to parseUnknownField, so its
             * values are not added to spath_.
             */
            @Override
            public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            String value = input.readString();
                            setInstructions(value);
                            break;
                        }
                        case 16: {
                            int value = input.readInt32();
                            setIsUnknownRoad(value);
                            break;
                        }
                        case 24: {
                            int value = input.readInt32();
                            addSpath(value);
                            break;
                        }
                        // Tag 34 is field 4, length-delimited. Each record appends a new Steprcs,
                        // so steprcs_ keeps wire order.
                        case 34: {
                            Cars.Content.Steps.Steprcs value = new Cars.Content.Steps.Steprcs();
                            input.readMessage(value);
                            addSteprcs(value);
                            break;
                        }
                        case 40: {
                            int value = input.readInt32();
                            setTurn(value);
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
             * Steprcs has two optional int32 fields, end (1) and status (2), kept as plain ints
             * with no range check.
             */
            public static final class Steprcs extends MessageMicro {
                private int cachedSize = -1;
                private boolean hasEnd;
                private int end_ = 0;
                private boolean hasStatus;
                private int status_ = 0;

                public boolean hasEnd() { return hasEnd; }
                public int getEnd() { return end_; }
                public Steprcs setEnd(int value) { hasEnd = true; end_ = value; return this; }
                public boolean hasStatus() { return hasStatus; }
                public int getStatus() { return status_; }
                public Steprcs setStatus(int value) { hasStatus = true; status_ = value; return this; }

                @Override
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasEnd) { output.writeInt32(1, end_); }
                    if (hasStatus) { output.writeInt32(2, status_); }
                }

                @Override
                public int getSerializedSize() {
                    int size = 0;
                    if (hasEnd) { size += CodedOutputStreamMicro.computeInt32Size(1, end_); }
                    if (hasStatus) { size += CodedOutputStreamMicro.computeInt32Size(2, status_); }
                    cachedSize = size;
                    return size;
                }

                @Override
                public int getCachedSize() {
                    return cachedSize < 0 ? getSerializedSize() : cachedSize;
                }

                /**
                 * Tags 8 and 16 are fields 1 and 2 as varints. A second record for either field
                 * overwrites the first.
                 */
                @Override
                public Steprcs mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 8: {
                                int value = input.readInt32();
                                setEnd(value);
                                break;
                            }
                            case 16: {
                                int value = input.readInt32();
                                setStatus(value);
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
         * YellowTipsList has no fields of its own. writeTo emits nothing, getSerializedSize
         * returns 0, and mergeFrom hands every nonzero tag to parseUnknownField until input ends.
         * Nothing it reads is kept in this object, and no field of Content has this type.
         */
        public static final class YellowTipsList extends MessageMicro {
            private int cachedSize = -1;


            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
            }

            /**
             * Returns 0 on every call and stores that 0, so later getCachedSize calls return 0
             * without recomputing.
             */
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
            public YellowTipsList mergeFrom(CodedInputStreamMicro input) throws IOException {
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

            /**
             * Nested inside YellowTipsList but not held by any of its fields. Like its parent it
             * has no fields, so it writes zero bytes and reads by passing each tag to
             * parseUnknownField.
             */
            public static final class end_button_info extends MessageMicro {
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
                public end_button_info mergeFrom(CodedInputStreamMicro input) throws IOException {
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
            }
        }

        /**
         * Traffics carries one optional digest string as field 1 (tag 10). A Traffics with no
         * digest set writes zero bytes, yet still appears in Content as a tag-42 record of length
         * 0.
         */
        public static final class Traffics extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasDigest;
            private String digest_ = "";

            public boolean hasDigest() { return hasDigest; }
            public String getDigest() { return digest_; }
            public Traffics setDigest(String value) { hasDigest = true; digest_ = value; return this; }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasDigest) { output.writeString(1, digest_); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasDigest) { size += CodedOutputStreamMicro.computeStringSize(1, digest_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * Tag 10 is the only recognised tag. A later digest overwrites an earlier one, and
             * other tags go to parseUnknownField.
             */
            @Override
            public Traffics mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            String value = input.readString();
                            setDigest(value);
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
         * Walkinf holds only a repeated int32 pt list, field 1, written unpacked as one tag-8
         * varint per value in list order.
         */
        public static final class Walkinf extends MessageMicro {
            private int cachedSize = -1;
            private List<Integer> pt_ = Collections.emptyList();

            public List<Integer> getPtList() { return pt_; }
            public int getPtCount() { return pt_.size(); }
            public int getPt(int index) { return pt_.get(index); }
            public Walkinf addPt(int value) {
                if (pt_.isEmpty()) { pt_ = new ArrayList<Integer>(); }
                pt_.add(value);
                return this;
            }

            /**
             * Example: pt [1, 2] is written as 8, 1, 8, 2, four bytes, and getSerializedSize
             * returns 4 for it.
             */
            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                for (Integer v : pt_) { output.writeInt32(1, v); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                for (Integer v : pt_) { size += CodedOutputStreamMicro.computeInt32Size(1, v); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * Each tag-8 record appends one value, so duplicates are kept and getPtCount counts
             * every record read.
             */
            @Override
            public Walkinf mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            int value = input.readInt32();
                            addPt(value);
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
     * Option holds a repeated End list (field 1), an int32 prefer (2), a single Start (3) and an
     * int32 isLongDistance (4). There can be several End entries but at most one Start.
     */
    public static final class Option extends MessageMicro {
        private int cachedSize = -1;
        private List<Cars.Option.End> end_ = Collections.emptyList();
        private boolean hasPrefer;
        private int prefer_ = 0;
        private boolean hasStart;
        private Cars.Option.Start start_ = null;
        private boolean hasIsLongDistance;
        /**
         * An int, not a boolean, so any int32 value is stored. hasIsLongDistance tells a sent 0
         * apart from an absent field.
         */
        private int isLongDistance_ = 0;

        public List<Cars.Option.End> getEndList() { return end_; }
        public int getEndCount() { return end_.size(); }
        public Cars.Option.End getEnd(int index) { return end_.get(index); }
        /**
         * End entries keep insertion order, so getEnd(0) is the first End added or read.
         */
        public Option addEnd(Cars.Option.End value) {
            if (end_.isEmpty()) { end_ = new ArrayList<Cars.Option.End>(); }
            end_.add(value);
            return this;
        }
        public boolean hasPrefer() { return hasPrefer; }
        public int getPrefer() { return prefer_; }
        public Option setPrefer(int value) { hasPrefer = true; prefer_ = value; return this; }
        public boolean hasStart() { return hasStart; }
        public Cars.Option.Start getStart() { return start_; }
        public Option setStart(Cars.Option.Start value) { hasStart = true; start_ = value; return this; }
        public boolean hasIsLongDistance() { return hasIsLongDistance; }
        public int getIsLongDistance() { return isLongDistance_; }
        public Option setIsLongDistance(int value) { hasIsLongDistance = true; isLongDistance_ = value; return this; }

        /**
         * All End records come first because they are field 1, followed by prefer, Start and
         * isLongDistance when their flags are set.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (Cars.Option.End v : end_) { output.writeMessage(1, v); }
            if (hasPrefer) { output.writeInt32(2, prefer_); }
            if (hasStart) { output.writeMessage(3, start_); }
            if (hasIsLongDistance) { output.writeInt32(4, isLongDistance_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            for (Cars.Option.End v : end_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
            if (hasPrefer) { size += CodedOutputStreamMicro.computeInt32Size(2, prefer_); }
            if (hasStart) { size += CodedOutputStreamMicro.computeMessageSize(3, start_); }
            if (hasIsLongDistance) { size += CodedOutputStreamMicro.computeInt32Size(4, isLongDistance_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        /**
         * Tag 10 appends an End, and tag 26 replaces Start; both are length-delimited message
         * fields. Tags 16 and 32 are the varint fields 2 and 4.
         */
        @Override
        public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Cars.Option.End value = new Cars.Option.End();
                        input.readMessage(value);
                        addEnd(value);
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        setPrefer(value);
                        break;
                    }
                    case 26: {
                        Cars.Option.Start value = new Cars.Option.Start();
                        input.readMessage(value);
                        setStart(value);
                        break;
                    }
                    case 32: {
                        int value = input.readInt32();
                        setIsLongDistance(value);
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
         * End has six fields: int32 cityid (1), strings cityname (2), pt (3), wd (5) and uid (6),
         * and a repeated int32 spt (4). pt is a string while spt is a list of ints; they are
         * stored separately and nothing here converts between them.
         */
        public static final class End extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasCityid;
            private int cityid_ = 0;
            private boolean hasCityname;
            private String cityname_ = "";
            private boolean hasPt;
            private String pt_ = "";
            /**
             * Unpacked repeated int32. addSpt appends one boxed value, and writeTo emits one
             * tag-32 record per element.
             */
            private List<Integer> spt_ = Collections.emptyList();
            private boolean hasWd;
            private String wd_ = "";
            private boolean hasUid;
            private String uid_ = "";

            public boolean hasCityid() { return hasCityid; }
            public int getCityid() { return cityid_; }
            public End setCityid(int value) { hasCityid = true; cityid_ = value; return this; }
            public boolean hasCityname() { return hasCityname; }
            public String getCityname() { return cityname_; }
            public End setCityname(String value) { hasCityname = true; cityname_ = value; return this; }
            public boolean hasPt() { return hasPt; }
            public String getPt() { return pt_; }
            public End setPt(String value) { hasPt = true; pt_ = value; return this; }
            public List<Integer> getSptList() { return spt_; }
            public int getSptCount() { return spt_.size(); }
            public int getSpt(int index) { return spt_.get(index); }
            public End addSpt(int value) {
                if (spt_.isEmpty()) { spt_ = new ArrayList<Integer>(); }
                spt_.add(value);
                return this;
            }
            public boolean hasWd() { return hasWd; }
            public String getWd() { return wd_; }
            public End setWd(String value) { hasWd = true; wd_ = value; return this; }
            public boolean hasUid() { return hasUid; }
            public String getUid() { return uid_; }
            public End setUid(String value) { hasUid = true; uid_ = value; return this; }

            /**
             * Fields go out in order 1 to 6, with the whole spt list between pt and wd.
             */
            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasCityid) { output.writeInt32(1, cityid_); }
                if (hasCityname) { output.writeString(2, cityname_); }
                if (hasPt) { output.writeString(3, pt_); }
                for (Integer v : spt_) { output.writeInt32(4, v); }
                if (hasWd) { output.writeString(5, wd_); }
                if (hasUid) { output.writeString(6, uid_); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasCityid) { size += CodedOutputStreamMicro.computeInt32Size(1, cityid_); }
                if (hasCityname) { size += CodedOutputStreamMicro.computeStringSize(2, cityname_); }
                if (hasPt) { size += CodedOutputStreamMicro.computeStringSize(3, pt_); }
                for (Integer v : spt_) { size += CodedOutputStreamMicro.computeInt32Size(4, v); }
                if (hasWd) { size += CodedOutputStreamMicro.computeStringSize(5, wd_); }
                if (hasUid) { size += CodedOutputStreamMicro.computeStringSize(6, uid_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * Tag 32 (field 4, varint) appends to spt, so two such records give getSptCount() of
             * 2. Tag 50 is field 6, uid, which Start does not have.
             */
            @Override
            public End mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            int value = input.readInt32();
                            setCityid(value);
                            break;
                        }
                        case 18: {
                            String value = input.readString();
                            setCityname(value);
                            break;
                        }
                        case 26: {
                            String value = input.readString();
                            setPt(value);
                            break;
                        }
                        case 32: {
                            int value = input.readInt32();
                            addSpt(value);
                            break;
                        }
                        case 42: {
                            String value = input.readString();
                            setWd(value);
                            break;
                        }
                        case 50: {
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
         * Start uses End's layout for fields 1 to 5 (cityid, cityname, pt, spt, wd), with the same
         * field numbers but no uid. Bytes written by an End without uid therefore parse as a Start
         * with the same values.
         */
        public static final class Start extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasCityid;
            private int cityid_ = 0;
            private boolean hasCityname;
            private String cityname_ = "";
            private boolean hasPt;
            private String pt_ = "";
            private List<Integer> spt_ = Collections.emptyList();
            private boolean hasWd;
            private String wd_ = "";

            public boolean hasCityid() { return hasCityid; }
            public int getCityid() { return cityid_; }
            public Start setCityid(int value) { hasCityid = true; cityid_ = value; return this; }
            public boolean hasCityname() { return hasCityname; }
            public String getCityname() { return cityname_; }
            public Start setCityname(String value) { hasCityname = true; cityname_ = value; return this; }
            public boolean hasPt() { return hasPt; }
            public String getPt() { return pt_; }
            public Start setPt(String value) { hasPt = true; pt_ = value; return this; }
            public List<Integer> getSptList() { return spt_; }
            public int getSptCount() { return spt_.size(); }
            public int getSpt(int index) { return spt_.get(index); }
            public Start addSpt(int value) {
                if (spt_.isEmpty()) { spt_ = new ArrayList<Integer>(); }
                spt_.add(value);
                return this;
            }
            public boolean hasWd() { return hasWd; }
            public String getWd() { return wd_; }
            public Start setWd(String value) { hasWd = true; wd_ = value; return this; }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasCityid) { output.writeInt32(1, cityid_); }
                if (hasCityname) { output.writeString(2, cityname_); }
                if (hasPt) { output.writeString(3, pt_); }
                for (Integer v : spt_) { output.writeInt32(4, v); }
                if (hasWd) { output.writeString(5, wd_); }
            }

            /**
             * Example: cityid 1, pt "ab" and spt [7, 8] give 2 + (1 + 1 + 2) + 2 + 2 = 10 bytes.
             * Each spt value costs its own tag-32 byte plus one value byte.
             */
            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasCityid) { size += CodedOutputStreamMicro.computeInt32Size(1, cityid_); }
                if (hasCityname) { size += CodedOutputStreamMicro.computeStringSize(2, cityname_); }
                if (hasPt) { size += CodedOutputStreamMicro.computeStringSize(3, pt_); }
                for (Integer v : spt_) { size += CodedOutputStreamMicro.computeInt32Size(4, v); }
                if (hasWd) { size += CodedOutputStreamMicro.computeStringSize(5, wd_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            /**
             * A tag-50 record, which End reads as uid, has no case here. It is passed to
             * parseUnknownField and is not stored on a Start.
             */
            @Override
            public Start mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            int value = input.readInt32();
                            setCityid(value);
                            break;
                        }
                        case 18: {
                            String value = input.readString();
                            setCityname(value);
                            break;
                        }
                        case 26: {
                            String value = input.readString();
                            setPt(value);
                            break;
                        }
                        case 32: {
                            int value = input.readInt32();
                            addSpt(value);
                            break;
                        }
                        case 42: {
                            String value = input.readString();
                            setWd(value);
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
