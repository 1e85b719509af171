/*
 * Reads and writes a per-city cache file laid out as a 4-byte city id, an 8-byte create time, an
 * 8-byte modify time, then the payload text encoded as GB18030, with every number big-endian.
 * writeEntry creates such a file. readEntry decodes only the 20-byte header into a CacheEntry, and
 * readData and overwriteData reach the payload by seeking past that header. Every I/O exception is
 * swallowed: the readers return null and the writers simply return.
 */
package com.baidu.baidumaps.weather.cache;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public class CacheFileUtil {

    public static CacheEntry readEntry(File file) {
        CacheEntry model = null;
        // A null file gives null without touching the disk.
        if (file != null) {
            model = new CacheEntry();
            model.setFile(file);
            byte[] cityID = new byte[4];
            byte[] create = new byte[8];
            byte[] modify = new byte[8];
            try {
                FileInputStream inputStream = new FileInputStream(file);
                int readCity = inputStream.read(cityID);
                // Each read must fill its whole buffer, so a file holding fewer than 20 bytes
                // fails one of these checks and yields null.
                if (readCity != cityID.length) {
                    return null;
                }
                int readCreate = inputStream.read(create);
                if (readCreate != create.length) {
                    return null;
                }
                int readModify = inputStream.read(modify);
                if (readModify != modify.length) {
                    return null;
                }
                model.setCityId(bytesToInt(cityID));
                model.setCreateTime(bytesToLong(create));
                model.setModifyTime(bytesToLong(modify));
                inputStream.close();
            } catch (Exception e) {
                model = null;
            }
        }
        return model;
    }

    /**
     * A null file, or empty or null json, writes nothing. Both timestamps get the same current
     * time, so a fresh file's create and modify times are equal. An existing file at the path is
     * replaced.
     */
    public static void writeEntry(File file, int city, String json) {
        if (!TextUtils.isEmpty(json) && file != null) {
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                long current = System.currentTimeMillis();
                outputStream.write(intToBytes(city));
                outputStream.write(longToBytes(current));
                outputStream.write(longToBytes(current));
                outputStream.write(json.getBytes("GB18030"));
                outputStream.close();
            } catch (Exception ignored) {}
        }
    }

    public static void overwriteData(CacheEntry model, String data) {
        if (model != null && model.getFile() != null && !TextUtils.isEmpty(data)) {
            try {
                RandomAccessFile file = new RandomAccessFile(model.getFile(), "rw");
                // Skips the city id and create time so that only the modify time and the payload
                // change.
                file.seek(12L);//4 + 8 = 12
                file.write(longToBytes(System.currentTimeMillis()));
                file.write(data.getBytes("GB18030"));
                // 截掉旧数据比新数据长出的部分
                file.setLength(file.getFilePointer());
                file.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static String readData(CacheEntry model) {
        String content = null;
        if (model != null && model.getFile() != null) {
            try {
                RandomAccessFile file = new RandomAccessFile(model.getFile(), "rw");
                // A file of exactly 20 bytes yields an empty string.
                file.seek(20L); //4 + 8 + 8 = 20
                int len;
                byte[] data = new byte[1024];
                // 先读完全部字节再解码，避免多字节字符被分块截断
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                while ((len = file.read(data)) != -1) {
                    bytes.write(data, 0, len);
                }
                file.close();
                content = new String(bytes.toByteArray(), "GB18030");
            } catch (Exception ignored) {}
        }
        return content;
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Big-endian: 258 becomes {0, 0, 1, 2}. The byte cast keeps only the low 8 bits of each
     * shifted value.
     */
    public static byte[] intToBytes(int value){
        byte[] data = new byte[4];
        data[0] = (byte) ((value & 0xFF000000) >> 24);
        data [1] = (byte) ((value & 0x00FF0000) >> 16);
        data [2] = (byte) ((value & 0x0000FF00) >> 8);
        data [3] = (byte) ((value & 0x000000FF));
        return data;
    }

    public static byte[] longToBytes(long value) {
        byte[] data = new byte[8];
        // When the top bit is set the masked value is negative, so the shift fills with sign bits.
        // The byte cast drops them, leaving only the selected byte.
        data[0] = (byte) ((value & 0xFF00000000000000L) >> 56);
        data[1] = (byte) ((value & 0x00FF000000000000L) >> 48);
        data[2] = (byte) ((value & 0x0000FF0000000000L) >> 40);
        data[3] = (byte) ((value & 0x000000FF00000000L) >> 32);
        data[4] = (byte) ((value & 0x00000000FF000000L) >> 24);
        data[5] = (byte) ((value & 0x0000000000FF0000L) >> 16);
        data[6] = (byte) ((value & 0x000000000000FF00L) >> 8);
        data[7] = (byte) ((value & 0x00000000000000FFL));
        return data;
    }

    /**
     * Any array that is not exactly 4 bytes yields -1. Masking with 0xFF stops sign extension:
     * without it the byte 0x80 would add -128 instead of 128. For example, {0, 0, 1, 2} decodes to
     * 258.
     */
    public static int bytesToInt(byte[] value) {
        int data = -1;
        if (value == null || value.length != 4) {
            return data;
        }
        data = 0;
        data += (value[0] & 0xFF) << 24;
        data += (value[1] & 0xFF) << 16;
        data += (value[2] & 0xFF) << 8;
        data += (value[3] & 0xFF);
        return data;
    }

    /**
     * Inverse of longToBytes for exactly 8 bytes, otherwise -1. 0xFFL widens each byte to an
     * unsigned long before shifting, because an int shift by 32 or more would wrap around.
     */
    public static long bytesToLong(byte[] value) {
        long data = -1;
        if (value == null || value.length != 8) {
            return data;
        }
        data = 0;
        data += (value[0] & 0xFFL) << 56;
        data += (value[1] & 0xFFL) << 48;
        data += (value[2] & 0xFFL) << 40;
        data += (value[3] & 0xFFL) << 32;
        data += (value[4] & 0xFFL) << 24;
        data += (value[5] & 0xFFL) << 16;
        data += (value[6] & 0xFFL) << 8;
        data += (value[7] & 0xFFL);
        return data;
    }
}
