/*
 * Holds a reverse geocoding answer as a protobuf micro message with nine optional scalar fields, a
 * nested AddressDetail at field 2 and a repeated SurroundPoi list at field 10; both nested types
 * are defined inside. Each optional field pairs a presence flag with a value, and the setters
 * raise that flag. writeTo and getSerializedSize check the same flags in the same field order, so
 * the computed length matches the bytes written. mergeFrom walks the input tag by tag and builds
 * nested messages through their own mergeFrom, and parseFrom wraps it for a byte array.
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
 * Message ReverseGeocoding of the search and route answers (plain micro message).
 */
public final class ReverseGeocoding extends MessageMicro {
    /**
     * Holds the last size from getSerializedSize and stays -1 until the first computation. Setters
     * and addSurroundPoi do not reset it, so recompute after edits before relying on
     * getCachedSize.
     */
    private int cachedSize = -1;
    /**
     * Presence flags are kept apart from values, so an explicitly set default such as an empty
     * address or pano 0 is still written, while unset fields are skipped.
     */
    private boolean hasAddress;
    private String address_ = "";
    private boolean hasAddressDetail;
    /**
     * Null until set or parsed; getAddressDetail returns null while hasAddressDetail is false.
     */
    private ReverseGeocoding.AddressDetail addressDetail_ = null;
    private boolean hasPoint;
    private String point_ = "";
    private boolean hasBuildingId;
    private String buildingId_ = "";
    private boolean hasFloorId;
    private String floorId_ = "";
    private boolean hasStreetId;
    private String streetId_ = "";
    private boolean hasIndoorPano;
    private String indoorPano_ = "";
    private boolean hasPano;
    private int pano_ = 0;
    private boolean hasNearby;
    private String nearby_ = "";
    /**
     * Starts as the shared immutable empty list, and addSurroundPoi swaps in an ArrayList on the
     * first add, so answers without nearby points allocate no list.
     */
    private List<ReverseGeocoding.SurroundPoi> surroundPoi_ = Collections.emptyList();

    public boolean hasAddress() { return hasAddress; }
    public String getAddress() { return address_; }
    /**
     * Setters return this so calls can be chained, and none of them checks its argument for null.
     */
    public ReverseGeocoding setAddress(String value) { hasAddress = true; address_ = value; return this; }
    public boolean hasAddressDetail() { return hasAddressDetail; }
    public ReverseGeocoding.AddressDetail getAddressDetail() { return addressDetail_; }
    public ReverseGeocoding setAddressDetail(ReverseGeocoding.AddressDetail value) { hasAddressDetail = true; addressDetail_ = value; return this; }
    public boolean hasPoint() { return hasPoint; }
    public String getPoint() { return point_; }
    public ReverseGeocoding setPoint(String value) { hasPoint = true; point_ = value; return this; }
    public boolean hasBuildingId() { return hasBuildingId; }
    public String getBuildingId() { return buildingId_; }
    public ReverseGeocoding setBuildingId(String value) { hasBuildingId = true; buildingId_ = value; return this; }
    public boolean hasFloorId() { return hasFloorId; }
    public String getFloorId() { return floorId_; }
    public ReverseGeocoding setFloorId(String value) { hasFloorId = true; floorId_ = value; return this; }
    public boolean hasStreetId() { return hasStreetId; }
    public String getStreetId() { return streetId_; }
    public ReverseGeocoding setStreetId(String value) { hasStreetId = true; streetId_ = value; return this; }
    public boolean hasIndoorPano() { return hasIndoorPano; }
    public String getIndoorPano() { return indoorPano_; }
    public ReverseGeocoding setIndoorPano(String value) { hasIndoorPano = true; indoorPano_ = value; return this; }
    public boolean hasPano() { return hasPano; }
    public int getPano() { return pano_; }
    public ReverseGeocoding setPano(int value) { hasPano = true; pano_ = value; return this; }
    public boolean hasNearby() { return hasNearby; }
    public String getNearby() { return nearby_; }
    public ReverseGeocoding setNearby(String value) { hasNearby = true; nearby_ = value; return this; }
    /**
     * Returns the backing list itself, so it reflects later adds.
     */
    public List<ReverseGeocoding.SurroundPoi> getSurroundPoiList() { return surroundPoi_; }
    public int getSurroundPoiCount() { return surroundPoi_.size(); }
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getSurroundPoiCount() - 1, as
     * List.get does.
     */
    public ReverseGeocoding.SurroundPoi getSurroundPoi(int index) { return surroundPoi_.get(index); }
    public ReverseGeocoding addSurroundPoi(ReverseGeocoding.SurroundPoi value) {
        // The empty check replaces the immutable initial list before the first add; adding
        // straight to Collections.emptyList() would throw UnsupportedOperationException.
        if (surroundPoi_.isEmpty()) { surroundPoi_ = new ArrayList<ReverseGeocoding.SurroundPoi>(); }
        surroundPoi_.add(value);
        return this;
    }

    /**
     * Fields are written in ascending field number. The nested AddressDetail goes out
     * length-prefixed, and each SurroundPoi becomes its own field 10 entry in list order.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasAddress) { output.writeString(1, address_); }
        if (hasAddressDetail) { output.writeMessage(2, addressDetail_); }
        if (hasPoint) { output.writeString(3, point_); }
        if (hasBuildingId) { output.writeString(4, buildingId_); }
        if (hasFloorId) { output.writeString(5, floorId_); }
        if (hasStreetId) { output.writeString(6, streetId_); }
        if (hasIndoorPano) { output.writeString(7, indoorPano_); }
        if (hasPano) { output.writeInt32(8, pano_); }
        if (hasNearby) { output.writeString(9, nearby_); }
        for (ReverseGeocoding.SurroundPoi v : surroundPoi_) { output.writeMessage(10, v); }
    }

    /**
     * Must count exactly the fields writeTo emits; a field added to one and not the other makes
     * the stored size disagree with the bytes written. For example, with only address "abc" set,
     * the size is 1 tag byte + 1 length byte + 3 bytes = 5.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasAddress) { size += CodedOutputStreamMicro.computeStringSize(1, address_); }
        if (hasAddressDetail) { size += CodedOutputStreamMicro.computeMessageSize(2, addressDetail_); }
        if (hasPoint) { size += CodedOutputStreamMicro.computeStringSize(3, point_); }
        if (hasBuildingId) { size += CodedOutputStreamMicro.computeStringSize(4, buildingId_); }
        if (hasFloorId) { size += CodedOutputStreamMicro.computeStringSize(5, floorId_); }
        if (hasStreetId) { size += CodedOutputStreamMicro.computeStringSize(6, streetId_); }
        if (hasIndoorPano) { size += CodedOutputStreamMicro.computeStringSize(7, indoorPano_); }
        if (hasPano) { size += CodedOutputStreamMicro.computeInt32Size(8, pano_); }
        if (hasNearby) { size += CodedOutputStreamMicro.computeStringSize(9, nearby_); }
        // Each list element pays its own tag and length prefix, so two POIs of 10 bytes each add 2
        // × (1 + 1 + 10) = 24.
        for (ReverseGeocoding.SurroundPoi v : surroundPoi_) { size += CodedOutputStreamMicro.computeMessageSize(10, v); }
        cachedSize = size;
        return size;
    }

    /**
     * Returns the stored size and computes it first only when none has been computed.
     */
    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    /**
     * Loops until readTag returns 0 at the end of input. Each tag is (field number << 3) | wire
     * type: strings and messages use type 2, so field 1 is 10 and field 10 is 82, while pano is an
     * int32 at field 8 with type 0, giving 64.
     */
    @Override
    public ReverseGeocoding mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    String value = input.readString();
                    setAddress(value);
                    break;
                }
                case 18: {
                    // A fresh AddressDetail is filled and then stored, so a second field 2 in the
                    // input replaces the first instead of merging into it.
                    ReverseGeocoding.AddressDetail value = new ReverseGeocoding.AddressDetail();
                    input.readMessage(value);
                    setAddressDetail(value);
                    break;
                }
                case 26: {
                    String value = input.readString();
                    setPoint(value);
                    break;
                }
                case 34: {
                    String value = input.readString();
                    setBuildingId(value);
                    break;
                }
                case 42: {
                    String value = input.readString();
                    setFloorId(value);
                    break;
                }
                case 50: {
                    String value = input.readString();
                    setStreetId(value);
                    break;
                }
                case 58: {
                    String value = input.readString();
                    setIndoorPano(value);
                    break;
                }
                // Pano is the only varint field in this message; it is read with readInt32, so a
                // negative value arrives as a 10-byte varint.
                case 64: {
                    int value = input.readInt32();
                    setPano(value);
                    break;
                }
                case 74: {
                    String value = input.readString();
                    setNearby(value);
                    break;
                }
                case 82: {
                    // Each field 10 occurrence becomes a new SurroundPoi, appended in input order.
                    ReverseGeocoding.SurroundPoi value = new ReverseGeocoding.SurroundPoi();
                    input.readMessage(value);
                    addSurroundPoi(value);
                    break;
                }
                // Tags not listed here are passed to parseUnknownField. When it returns false,
                // parsing stops and the message read so far is returned.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * mergeFrom(byte[]) from MessageMicro returns the base type, hence the cast. Malformed bytes
     * raise InvalidProtocolBufferMicroException.
     */
    public static ReverseGeocoding parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (ReverseGeocoding) new ReverseGeocoding().mergeFrom(data);
    }

    /**
     * Structured address nested at field 2: an int32 city code at field 1 followed by five string
     * fields, each with its own presence flag, written, sized and parsed the same way as the outer
     * message.
     */
    public static final class AddressDetail extends MessageMicro {
        /**
         * -1 until getSerializedSize runs; later setters leave it unchanged.
         */
        private int cachedSize = -1;
        private boolean hasCityCode;
        private int cityCode_ = 0;
        private boolean hasCityName;
        private String cityName_ = "";
        private boolean hasProvince;
        private String province_ = "";
        private boolean hasDistrict;
        private String district_ = "";
        private boolean hasStreet;
        private String street_ = "";
        private boolean hasCountry;
        private String country_ = "";

        public boolean hasCityCode() { return hasCityCode; }
        public int getCityCode() { return cityCode_; }
        public AddressDetail setCityCode(int value) { hasCityCode = true; cityCode_ = value; return this; }
        public boolean hasCityName() { return hasCityName; }
        public String getCityName() { return cityName_; }
        public AddressDetail setCityName(String value) { hasCityName = true; cityName_ = value; return this; }
        public boolean hasProvince() { return hasProvince; }
        public String getProvince() { return province_; }
        public AddressDetail setProvince(String value) { hasProvince = true; province_ = value; return this; }
        public boolean hasDistrict() { return hasDistrict; }
        public String getDistrict() { return district_; }
        public AddressDetail setDistrict(String value) { hasDistrict = true; district_ = value; return this; }
        public boolean hasStreet() { return hasStreet; }
        public String getStreet() { return street_; }
        public AddressDetail setStreet(String value) { hasStreet = true; street_ = value; return this; }
        public boolean hasCountry() { return hasCountry; }
        public String getCountry() { return country_; }
        public AddressDetail setCountry(String value) { hasCountry = true; country_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasCityCode) { output.writeInt32(1, cityCode_); }
            if (hasCityName) { output.writeString(2, cityName_); }
            if (hasProvince) { output.writeString(3, province_); }
            if (hasDistrict) { output.writeString(4, district_); }
            if (hasStreet) { output.writeString(5, street_); }
            if (hasCountry) { output.writeString(6, country_); }
        }

        /**
         * Counts the same fields as writeTo, in the same order, so both agree on the length.
         */
        @Override
        public int getSerializedSize() {
            int size = 0;
            // The city code is a varint: a code of 300 takes 2 bytes plus the tag byte, 3 in all.
            if (hasCityCode) { size += CodedOutputStreamMicro.computeInt32Size(1, cityCode_); }
            if (hasCityName) { size += CodedOutputStreamMicro.computeStringSize(2, cityName_); }
            if (hasProvince) { size += CodedOutputStreamMicro.computeStringSize(3, province_); }
            if (hasDistrict) { size += CodedOutputStreamMicro.computeStringSize(4, district_); }
            if (hasStreet) { size += CodedOutputStreamMicro.computeStringSize(5, street_); }
            if (hasCountry) { size += CodedOutputStreamMicro.computeStringSize(6, country_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public AddressDetail mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        int value = input.readInt32();
                        setCityCode(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setCityName(value);
                        break;
                    }
                    case 26: {
                        String value = input.readString();
                        setProvince(value);
                        break;
                    }
                    case 34: {
                        String value = input.readString();
                        setDistrict(value);
                        break;
                    }
                    case 42: {
                        String value = input.readString();
                        setStreet(value);
                        break;
                    }
                    case 50: {
                        String value = input.readString();
                        setCountry(value);
                        break;
                    }
                    // Unknown tags go to parseUnknownField, and a false result ends parsing early.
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
     * Nearby point entry repeated at field 10 of the outer message. It has seven optional string
     * fields and no list or nested message of its own.
     */
    public static final class SurroundPoi extends MessageMicro {
        /**
         * -1 until getSerializedSize stores a size; edits made after sizing leave it unchanged.
         */
        private int cachedSize = -1;
        private boolean hasName;
        private String name_ = "";
        private boolean hasAddr;
        private String addr_ = "";
        private boolean hasUid;
        private String uid_ = "";
        private boolean hasTel;
        private String tel_ = "";
        private boolean hasPoint;
        private String point_ = "";
        private boolean hasFloorId;
        private String floorId_ = "";
        private boolean hasBuildingId;
        private String buildingId_ = "";

        public boolean hasName() { return hasName; }
        public String getName() { return name_; }
        public SurroundPoi setName(String value) { hasName = true; name_ = value; return this; }
        public boolean hasAddr() { return hasAddr; }
        public String getAddr() { return addr_; }
        public SurroundPoi setAddr(String value) { hasAddr = true; addr_ = value; return this; }
        public boolean hasUid() { return hasUid; }
        public String getUid() { return uid_; }
        public SurroundPoi setUid(String value) { hasUid = true; uid_ = value; return this; }
        public boolean hasTel() { return hasTel; }
        public String getTel() { return tel_; }
        public SurroundPoi setTel(String value) { hasTel = true; tel_ = value; return this; }
        public boolean hasPoint() { return hasPoint; }
        public String getPoint() { return point_; }
        public SurroundPoi setPoint(String value) { hasPoint = true; point_ = value; return this; }
        public boolean hasFloorId() { return hasFloorId; }
        public String getFloorId() { return floorId_; }
        public SurroundPoi setFloorId(String value) { hasFloorId = true; floorId_ = value; return this; }
        public boolean hasBuildingId() { return hasBuildingId; }
        public String getBuildingId() { return buildingId_; }
        public SurroundPoi setBuildingId(String value) { hasBuildingId = true; buildingId_ = value; return this; }

        /**
         * Writes only the fields whose flag is set, in field order 1 to 7.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasName) { output.writeString(1, name_); }
            if (hasAddr) { output.writeString(2, addr_); }
            if (hasUid) { output.writeString(3, uid_); }
            if (hasTel) { output.writeString(4, tel_); }
            if (hasPoint) { output.writeString(5, point_); }
            if (hasFloorId) { output.writeString(6, floorId_); }
            if (hasBuildingId) { output.writeString(7, buildingId_); }
        }

        @Override
        public int getSerializedSize() {
            // With name "ab" and uid "x" set, the size is (1 + 1 + 2) + (1 + 1 + 1) = 7 bytes;
            // unset fields add nothing.
            int size = 0;
            if (hasName) { size += CodedOutputStreamMicro.computeStringSize(1, name_); }
            if (hasAddr) { size += CodedOutputStreamMicro.computeStringSize(2, addr_); }
            if (hasUid) { size += CodedOutputStreamMicro.computeStringSize(3, uid_); }
            if (hasTel) { size += CodedOutputStreamMicro.computeStringSize(4, tel_); }
            if (hasPoint) { size += CodedOutputStreamMicro.computeStringSize(5, point_); }
            if (hasFloorId) { size += CodedOutputStreamMicro.computeStringSize(6, floorId_); }
            if (hasBuildingId) { size += CodedOutputStreamMicro.computeStringSize(7, buildingId_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public SurroundPoi mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        String value = input.readString();
                        setName(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setAddr(value);
                        break;
                    }
                    case 26: {
                        String value = input.readString();
                        setUid(value);
                        break;
                    }
                    case 34: {
                        String value = input.readString();
                        setTel(value);
                        break;
                    }
                    case 42: {
                        String value = input.readString();
                        setPoint(value);
                        break;
                    }
                    case 50: {
                        String value = input.readString();
                        setFloorId(value);
                        break;
                    }
                    case 58: {
                        String value = input.readString();
                        setBuildingId(value);
                        break;
                    }
                    // Any other tag goes to parseUnknownField. When it reports false, the loop
                    // returns the entry as parsed so far.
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
