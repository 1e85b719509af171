/*
 * Holds a list of Content entries and converts it to and from protocol buffer wire format. Each
 * Content carries an optional label, a return code and optional nested Route and Traffic messages.
 * Every class here reads with mergeFrom, which loops over tags until the input ends, and writes
 * with writeTo, which emits only fields whose has-flag is set, in ascending field-number order.
 * getSerializedSize must sum exactly what writeTo emits, and it stores the total for
 * getCachedSize. A new field therefore needs matching lines in writeTo, getSerializedSize and
 * mergeFrom. parseFrom turns a whole byte array into a Mrtl.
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
 * Message Mrtl of the search and route answers (plain micro message).
 */
public final class Mrtl extends MessageMicro {
    /**
     * -1 means no size has been computed yet; getCachedSize treats any negative value as unknown
     * and computes the size at that point.
     */
    private int cachedSize = -1;
    /**
     * Starts as the shared immutable empty list, where a call to add would throw
     * UnsupportedOperationException; addContent swaps in an ArrayList before the first element
     * goes in.
     */
    private List<Mrtl.Content> content_ = Collections.emptyList();

    /**
     * Returns the live list rather than a copy, and until something has been added that list is
     * immutable.
     */
    public List<Mrtl.Content> getContentList() { return content_; }
    public int getContentCount() { return content_.size(); }
    public Mrtl.Content getContent(int index) { return content_.get(index); }
    /**
     * Appends in call order, which is also the order writeTo emits the elements and the wire order
     * that mergeFrom keeps.
     */
    public Mrtl addContent(Mrtl.Content value) {
        if (content_.isEmpty()) { content_ = new ArrayList<Mrtl.Content>(); }
        content_.add(value);
        return this;
    }

    /**
     * Writes each element as its own length-delimited field 1; an empty list writes nothing, so an
     * empty Mrtl serializes to zero bytes.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Mrtl.Content v : content_) { output.writeMessage(1, v); }
    }

    /**
     * Recomputes from the elements on every call and refreshes cachedSize. Each element adds a tag
     * byte, a varint of its length and its body: a 5-byte Content adds 1 + 1 + 5 = 7, and a
     * 200-byte one adds 1 + 2 + 200 = 203, because 200 needs two 7-bit varint groups.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        for (Mrtl.Content v : content_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
        cachedSize = size;
        return size;
    }

    /**
     * Reuses the figure from the last getSerializedSize without rereading the fields, so a change
     * made after that call is not reflected here until getSerializedSize runs again.
     */
    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    /**
     * Adds to what the object already holds: parsing into a non-empty Mrtl keeps its old entries
     * and appends the new ones after them.
     */
    @Override
    public Mrtl mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by three plus the wire type; readTag yields 0
            // at the end of the input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 = 1 << 3 | 2, that is field 1 with wire type 2: a length-delimited embedded
                // Content, read into a fresh object.
                case 10: {
                    Mrtl.Content value = new Mrtl.Content();
                    input.readMessage(value);
                    addContent(value);
                    break;
                }
                // Any other tag, including field 1 sent with another wire type, goes to
                // parseUnknownField; a false result ends this message and keeps the fields read so
                // far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * The inherited mergeFrom(byte[]) returns MessageMicro, hence the cast; malformed bytes
     * surface as InvalidProtocolBufferMicroException.
     */
    public static Mrtl parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Mrtl) new Mrtl().mergeFrom(data);
    }

    /**
     * One entry of the outer list: a label string in field 1, a retCode int32 in field 2, a Route
     * in field 3 and a Traffic in field 4, each optional.
     */
    public static final class Content extends MessageMicro {
        private int cachedSize = -1;
        /**
         * Each has-flag is raised only by its setter, which mergeFrom also calls, and nothing in
         * this class lowers it, so a field set even to "" or 0 is still written.
         */
        private boolean hasLabel;
        private String label_ = "";
        private boolean hasRetCode;
        private int retCode_ = 0;
        private boolean hasRoute;
        /**
         * Null until setRoute runs, so test hasRoute before using getRoute; traffic_ follows the
         * same rule.
         */
        private Mrtl.Content.Route route_ = null;
        private boolean hasTraffic;
        private Mrtl.Content.Traffic traffic_ = null;

        public boolean hasLabel() { return hasLabel; }
        public String getLabel() { return label_; }
        public Content setLabel(String value) { hasLabel = true; label_ = value; return this; }
        public boolean hasRetCode() { return hasRetCode; }
        public int getRetCode() { return retCode_; }
        public Content setRetCode(int value) { hasRetCode = true; retCode_ = value; return this; }
        public boolean hasRoute() { return hasRoute; }
        public Mrtl.Content.Route getRoute() { return route_; }
        /**
         * Keeps the reference it is given, so later changes to that Route appear in this Content's
         * output.
         */
        public Content setRoute(Mrtl.Content.Route value) { hasRoute = true; route_ = value; return this; }
        public boolean hasTraffic() { return hasTraffic; }
        public Mrtl.Content.Traffic getTraffic() { return traffic_; }
        public Content setTraffic(Mrtl.Content.Traffic value) { hasTraffic = true; traffic_ = value; return this; }

        /**
         * Writes fields 1 to 4 in number order and skips any whose flag is unset.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasLabel) { output.writeString(1, label_); }
            if (hasRetCode) { output.writeInt32(2, retCode_); }
            if (hasRoute) { output.writeMessage(3, route_); }
            if (hasTraffic) { output.writeMessage(4, traffic_); }
        }

        /**
         * retCode adds a tag byte plus 1 to 5 varint bytes for values 0 up to 2^31 - 1, but 10
         * varint bytes for any negative value. For example, retCode 0 adds 2 bytes and retCode -1
         * adds 11.
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            if (hasLabel) { size += CodedOutputStreamMicro.computeStringSize(1, label_); }
            if (hasRetCode) { size += CodedOutputStreamMicro.computeInt32Size(2, retCode_); }
            if (hasRoute) { size += CodedOutputStreamMicro.computeMessageSize(3, route_); }
            if (hasTraffic) { size += CodedOutputStreamMicro.computeMessageSize(4, traffic_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        /**
         * A second label or retCode on the wire overwrites the first; a second Route or Traffic
         * replaces the earlier object whole rather than merging into it.
         */
        @Override
        public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        String value = input.readString();
                        setLabel(value);
                        break;
                    }
                    // 16 = 2 << 3 | 0, that is field 2 as a varint.
                    case 16: {
                        int value = input.readInt32();
                        setRetCode(value);
                        break;
                    }
                    // 26 = 3 << 3 | 2 and 34 = 4 << 3 | 2; readMessage reads the length prefix and
                    // fills the fresh object from just that many bytes.
                    case 26: {
                        Mrtl.Content.Route value = new Mrtl.Content.Route();
                        input.readMessage(value);
                        setRoute(value);
                        break;
                    }
                    case 34: {
                        Mrtl.Content.Traffic value = new Mrtl.Content.Traffic();
                        input.readMessage(value);
                        setTraffic(value);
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
         * Two optional int32 values, distance in field 1 and duration in field 2, both sent as
         * varints.
         */
        public static final class Route extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasDistance;
            private int distance_ = 0;
            private boolean hasDuration;
            private int duration_ = 0;

            public boolean hasDistance() { return hasDistance; }
            public int getDistance() { return distance_; }
            public Route setDistance(int value) { hasDistance = true; distance_ = value; return this; }
            public boolean hasDuration() { return hasDuration; }
            public int getDuration() { return duration_; }
            public Route setDuration(int value) { hasDuration = true; duration_ = value; return this; }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasDistance) { output.writeInt32(1, distance_); }
                if (hasDuration) { output.writeInt32(2, duration_); }
            }

            /**
             * A distance of 1000 adds 1 tag byte and 2 varint bytes, because 1000 exceeds 127,
             * giving 3 bytes in all.
             */
            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasDistance) { size += CodedOutputStreamMicro.computeInt32Size(1, distance_); }
                if (hasDuration) { size += CodedOutputStreamMicro.computeInt32Size(2, duration_); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            @Override
            public Route mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // 8 = 1 << 3 | 0 and 16 = 2 << 3 | 0; when a field repeats on the wire,
                        // its last value wins.
                        case 8: {
                            int value = input.readInt32();
                            setDistance(value);
                            break;
                        }
                        case 16: {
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
        }

        /**
         * A repeated int32 field 1 held as boxed Integers; the list stays the shared empty list
         * until addLength replaces it with an ArrayList.
         */
        public static final class Traffic extends MessageMicro {
            private int cachedSize = -1;
            private List<Integer> length_ = Collections.emptyList();

            public List<Integer> getLengthList() { return length_; }
            public int getLengthCount() { return length_.size(); }
            /**
             * Unboxes the stored Integer; an out-of-range index throws IndexOutOfBoundsException
             * from the list.
             */
            public int getLength(int index) { return length_.get(index); }
            public Traffic addLength(int value) {
                if (length_.isEmpty()) { length_ = new ArrayList<Integer>(); }
                length_.add(value);
                return this;
            }

            /**
             * Writes each value as its own tag-and-varint pair rather than packed: the values 1,
             * 2, 3 take 3 × 2 = 6 bytes.
             */
            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                for (Integer v : length_) { output.writeInt32(1, v); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                for (Integer v : length_) { size += CodedOutputStreamMicro.computeInt32Size(1, v); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            @Override
            public Traffic mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Only the one-value-per-tag form is read. A packed run of lengths arrives
                        // as tag 10 (1 << 3 | 2) and goes to parseUnknownField, so none of those
                        // values reach the list.
                        case 8: {
                            int value = input.readInt32();
                            addLength(value);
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
