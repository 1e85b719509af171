/*
 * Holds a list of car entries and reads and writes them in the protobuf wire format through the
 * micro runtime. Each entry is a nested Cars message with seven optional fields, each kept as a
 * value plus a flag telling whether it was set. On writing, both levels visit their fields in
 * field-number order and emit only what is present; getSerializedSize computes the same bytes and
 * stores the total in cachedSize. On reading, mergeFrom loops over tags until the stream ends, so
 * merging twice appends entries to the list.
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
 * Message CarPlatform of the search and route answers (plain micro message).
 */
public final class CarPlatform extends MessageMicro {
    /**
     * -1 marks a size not yet computed; getCachedSize then computes and stores it.
     */
    private int cachedSize = -1;
    /**
     * Starts as the shared immutable empty list, so nothing is allocated for a message with no
     * cars.
     */
    private List<CarPlatform.Cars> cars_ = Collections.emptyList();

    public List<CarPlatform.Cars> getCarsList() { return cars_; }
    public int getCarsCount() { return cars_.size(); }
    public CarPlatform.Cars getCars(int index) { return cars_.get(index); }
    public CarPlatform addCars(CarPlatform.Cars value) {
        // The empty list cannot be added to, so the first add swaps in a mutable ArrayList.
        if (cars_.isEmpty()) { cars_ = new ArrayList<CarPlatform.Cars>(); }
        cars_.add(value);
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Each car becomes one length-delimited entry of field 1, in list order; an empty list
        // writes no bytes.
        for (CarPlatform.Cars v : cars_) { output.writeMessage(1, v); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // Per entry this counts the tag byte, the length varint and the nested message's own size.
        for (CarPlatform.Cars v : cars_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public CarPlatform mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 is what readTag gives at the end of the input, so parsing ends cleanly
                // there.
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a nested message.
                case 10: {
                    CarPlatform.Cars value = new CarPlatform.Cars();
                    input.readMessage(value);
                    addCars(value);
                    break;
                }
                default:
                    // Unknown fields are skipped; when parseUnknownField gives false, reading
                    // stops and the message built so far is returned.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses the bytes into a new, empty instance, so no entries from other messages are carried
     * over.
     */
    public static CarPlatform parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (CarPlatform) new CarPlatform().mergeFrom(data);
    }

    public static final class Cars extends MessageMicro {
        private int cachedSize = -1;
        /**
         * A has flag, not the value, decides whether a field is written: setCarDefault(0) still
         * writes field 2, costing two bytes (tag 16 and varint 0).
         */
        private boolean hasBrand;
        private String brand_ = "";
        private boolean hasCarDefault;
        private int carDefault_ = 0;
        private boolean hasCarIcon;
        private String carIcon_ = "";
        private boolean hasCarType;
        private int carType_ = 0;
        private boolean hasPlate;
        private String plate_ = "";
        private boolean hasSid;
        private String sid_ = "";
        private boolean hasTag;
        private int tag_ = 0;

        public boolean hasBrand() { return hasBrand; }
        public String getBrand() { return brand_; }
        public Cars setBrand(String value) { hasBrand = true; brand_ = value; return this; }
        public boolean hasCarDefault() { return hasCarDefault; }
        public int getCarDefault() { return carDefault_; }
        public Cars setCarDefault(int value) { hasCarDefault = true; carDefault_ = value; return this; }
        public boolean hasCarIcon() { return hasCarIcon; }
        public String getCarIcon() { return carIcon_; }
        public Cars setCarIcon(String value) { hasCarIcon = true; carIcon_ = value; return this; }
        public boolean hasCarType() { return hasCarType; }
        public int getCarType() { return carType_; }
        public Cars setCarType(int value) { hasCarType = true; carType_ = value; return this; }
        public boolean hasPlate() { return hasPlate; }
        public String getPlate() { return plate_; }
        public Cars setPlate(String value) { hasPlate = true; plate_ = value; return this; }
        public boolean hasSid() { return hasSid; }
        public String getSid() { return sid_; }
        public Cars setSid(String value) { hasSid = true; sid_ = value; return this; }
        public boolean hasTag() { return hasTag; }
        public int getTag() { return tag_; }
        public Cars setTag(int value) { hasTag = true; tag_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // Field numbers 1 to 7 here must match the tags that mergeFrom accepts, or written
            // data would not read back.
            if (hasBrand) { output.writeString(1, brand_); }
            if (hasCarDefault) { output.writeInt32(2, carDefault_); }
            if (hasCarIcon) { output.writeString(3, carIcon_); }
            if (hasCarType) { output.writeInt32(4, carType_); }
            if (hasPlate) { output.writeString(5, plate_); }
            if (hasSid) { output.writeString(6, sid_); }
            if (hasTag) { output.writeInt32(7, tag_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            // computeStringSize counts tag, length and UTF-8 bytes; for example brand "ab" takes 1
            // + 1 + 2 = 4 bytes.
            if (hasBrand) { size += CodedOutputStreamMicro.computeStringSize(1, brand_); }
            // An int32 is a varint, so a negative value such as -1 takes ten bytes plus its tag
            // byte.
            if (hasCarDefault) { size += CodedOutputStreamMicro.computeInt32Size(2, carDefault_); }
            if (hasCarIcon) { size += CodedOutputStreamMicro.computeStringSize(3, carIcon_); }
            if (hasCarType) { size += CodedOutputStreamMicro.computeInt32Size(4, carType_); }
            if (hasPlate) { size += CodedOutputStreamMicro.computeStringSize(5, plate_); }
            if (hasSid) { size += CodedOutputStreamMicro.computeStringSize(6, sid_); }
            if (hasTag) { size += CodedOutputStreamMicro.computeInt32Size(7, tag_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public Cars mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags encode field number and wire type: 10 is field 1 as a length-delimited
                    // string, 16 is field 2 as a varint.
                    case 10: {
                        String value = input.readString();
                        // The setter overwrites any earlier value, so a field that appears twice
                        // in the input keeps its last value.
                        setBrand(value);
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        setCarDefault(value);
                        break;
                    }
                    case 26: {
                        String value = input.readString();
                        setCarIcon(value);
                        break;
                    }
                    case 32: {
                        int value = input.readInt32();
                        setCarType(value);
                        break;
                    }
                    case 42: {
                        String value = input.readString();
                        setPlate(value);
                        break;
                    }
                    case 50: {
                        String value = input.readString();
                        setSid(value);
                        break;
                    }
                    // 56 is field 7 with wire type 0 (7 << 3), read as an int32.
                    case 56: {
                        int value = input.readInt32();
                        setTag(value);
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
