/*
 * Stands in for the protobuf micro runtime (com.google.protobuf.micro), which no registry serves.
 * Own code written from what the callers and the com.baidu.entity.pb messages use; it reads and
 * writes the real protobuf wire format (varints, zigzag, fixed32/64, length-delimited fields).
 */
package com.google.protobuf.micro;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes protobuf wire data into a byte array or an OutputStream.
 */
public final class CodedOutputStreamMicro {

    private final byte[] buffer;
    private final int limit;
    private int position;
    private final OutputStream output;

    private CodedOutputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
        this.output = null;
    }

    private CodedOutputStreamMicro(OutputStream output, byte[] buffer) {
        this.buffer = buffer;
        this.position = 0;
        this.limit = buffer.length;
        this.output = output;
    }

    public static CodedOutputStreamMicro newInstance(byte[] flatArray) {
        return new CodedOutputStreamMicro(flatArray, 0, flatArray.length);
    }

    public static CodedOutputStreamMicro newInstance(byte[] flatArray, int offset, int length) {
        return new CodedOutputStreamMicro(flatArray, offset, length);
    }

    public static CodedOutputStreamMicro newInstance(OutputStream output) {
        return new CodedOutputStreamMicro(output, new byte[4096]);
    }

    // ---- field writers

    public void writeDouble(int field, double value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_FIXED64);
        writeRawLittleEndian64(Double.doubleToRawLongBits(value));
    }

    public void writeFloat(int field, float value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_FIXED32);
        writeRawLittleEndian32(Float.floatToRawIntBits(value));
    }

    public void writeUInt64(int field, long value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeInt64(int field, long value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeInt32(int field, int value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeInt32NoTag(value);
    }

    public void writeFixed64(int field, long value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_FIXED64);
        writeRawLittleEndian64(value);
    }

    public void writeFixed32(int field, int value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_FIXED32);
        writeRawLittleEndian32(value);
    }

    public void writeBool(int field, boolean value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawByte(value ? 1 : 0);
    }

    public void writeString(int field, String value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeBytes(int field, ByteStringMicro value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
        byte[] bytes = value.rawBytes();
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeMessage(int field, MessageMicro value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(value.getCachedSize());
        value.writeTo(this);
    }

    public void writeGroup(int field, MessageMicro value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_START_GROUP);
        value.writeTo(this);
        writeTag(field, WireFormatMicro.WIRETYPE_END_GROUP);
    }

    public void writeUInt32(int field, int value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint32(value);
    }

    public void writeEnum(int field, int value) throws IOException {
        writeInt32(field, value);
    }

    public void writeSFixed32(int field, int value) throws IOException {
        writeFixed32(field, value);
    }

    public void writeSFixed64(int field, long value) throws IOException {
        writeFixed64(field, value);
    }

    public void writeSInt32(int field, int value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint32((value << 1) ^ (value >> 31));
    }

    public void writeSInt64(int field, long value) throws IOException {
        writeTag(field, WireFormatMicro.WIRETYPE_VARINT);
        writeRawVarint64((value << 1) ^ (value >> 63));
    }

    // ---- raw writers

    public void writeTag(int field, int wireType) throws IOException {
        writeRawVarint32(WireFormatMicro.makeTag(field, wireType));
    }

    private void writeInt32NoTag(int value) throws IOException {
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public void writeRawVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    public void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    public void writeRawLittleEndian32(int value) throws IOException {
        writeRawByte(value & 0xFF);
        writeRawByte((value >> 8) & 0xFF);
        writeRawByte((value >> 16) & 0xFF);
        writeRawByte((value >> 24) & 0xFF);
    }

    public void writeRawLittleEndian64(long value) throws IOException {
        writeRawLittleEndian32((int) value);
        writeRawLittleEndian32((int) (value >>> 32));
    }

    public void writeRawByte(int value) throws IOException {
        if (position == limit) {
            if (output == null) {
                // A full flat array raises a plain IOException here, whereas the protobuf runtime
                // throws its OutOfSpaceException subclass of IOException with this message, so a
                // caller catching that subclass would not catch this one.
                throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
            }
            flush();
        }
        buffer[position++] = (byte) value;
    }

    public void writeRawBytes(byte[] value) throws IOException {
        for (byte b : value) {
            writeRawByte(b);
        }
    }

    public void flush() throws IOException {
        if (output != null) {
            output.write(buffer, 0, position);
            position = 0;
        }
    }

    /**
     * Here the result is limit minus position in both modes; the protobuf runtime gives this only
     * for a flat array and throws UnsupportedOperationException when writing to an OutputStream.
     */
    public int spaceLeft() {
        return limit - position;
    }

    /**
     * In OutputStream mode this stub skips the check and returns quietly; the protobuf runtime
     * calls spaceLeft there, which throws UnsupportedOperationException.
     */
    public void checkNoSpaceLeft() {
        if (output == null && spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }

    // ---- sizes

    public static int computeRawVarint32Size(int value) {
        if ((value & (0xffffffff << 7)) == 0) return 1;
        if ((value & (0xffffffff << 14)) == 0) return 2;
        if ((value & (0xffffffff << 21)) == 0) return 3;
        if ((value & (0xffffffff << 28)) == 0) return 4;
        return 5;
    }

    public static int computeRawVarint64Size(long value) {
        int n = 1;
        while ((value & ~0x7FL) != 0) {
            n++;
            value >>>= 7;
        }
        return n;
    }

    public static int computeTagSize(int field) {
        return computeRawVarint32Size(WireFormatMicro.makeTag(field, 0));
    }

    public static int computeDoubleSize(int field, double value) {
        return computeTagSize(field) + 8;
    }

    public static int computeFloatSize(int field, float value) {
        return computeTagSize(field) + 4;
    }

    public static int computeUInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeInt32Size(int field, int value) {
        return computeTagSize(field) + (value >= 0 ? computeRawVarint32Size(value) : 10);
    }

    public static int computeFixed64Size(int field, long value) {
        return computeTagSize(field) + 8;
    }

    public static int computeFixed32Size(int field, int value) {
        return computeTagSize(field) + 4;
    }

    public static int computeBoolSize(int field, boolean value) {
        return computeTagSize(field) + 1;
    }

    public static int computeStringSize(int field, String value) {
        int len = value.getBytes(StandardCharsets.UTF_8).length;
        return computeTagSize(field) + computeRawVarint32Size(len) + len;
    }

    public static int computeBytesSize(int field, ByteStringMicro value) {
        return computeTagSize(field) + computeRawVarint32Size(value.size()) + value.size();
    }

    public static int computeMessageSize(int field, MessageMicro value) {
        int size = value.getSerializedSize();
        return computeTagSize(field) + computeRawVarint32Size(size) + size;
    }

    public static int computeGroupSize(int field, MessageMicro value) {
        return computeTagSize(field) * 2 + value.getSerializedSize();
    }

    public static int computeUInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint32Size(value);
    }

    public static int computeEnumSize(int field, int value) {
        return computeInt32Size(field, value);
    }

    public static int computeSFixed32Size(int field, int value) {
        return computeTagSize(field) + 4;
    }

    public static int computeSFixed64Size(int field, long value) {
        return computeTagSize(field) + 8;
    }

    public static int computeSInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint32Size((value << 1) ^ (value >> 31));
    }

    public static int computeSInt64Size(int field, long value) {
        return computeTagSize(field) + computeRawVarint64Size((value << 1) ^ (value >> 63));
    }
}
