/*
 * Stand-in for the device-id SDK's packet codec: collects the event's device fields as JSON (with
 * the device's ndid, by which the server knows the device) and reads the
 * big-endian fields of the server's reply.
 */
package com.baidu.pass.gid.util;

import android.content.Context;
import android.os.Build;

import com.baidu.pass.gid.event.GidEvent;
import com.baidu.pass.ndid.NdidManager;

import org.json.JSONObject;

import java.nio.charset.Charset;

public class PacketParser {

    public enum TokenType {
        GID_TOKEN(1),
        DID_TOKEN(2);

        private final int value;

        TokenType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class UnpackedPacket {
        public long magicNum;
        public int version;
        public int status;
        public int code;
        public int msgLength;
        public String msg;
        public int gidKeyId;
        public int gidDataLength;
        public String gidToken;
        public int didKeyId;
        public int didDataLength;
        public String didToken;
    }

    public static String collectItemInfos(Context context, GidEvent event) throws Exception {
        JSONObject json = new JSONObject();
        json.put("event", event.getEventId());
        json.put("time", System.currentTimeMillis());
        json.put("model", Build.MODEL);
        json.put("os", Build.VERSION.RELEASE);
        json.put("package", context.getPackageName());
        json.put("ndid", NdidManager.getInstance().getNdid());
        return json.toString();
    }

    public static void clearState(Context context) {
    }

    public static long unpackUint32(byte[] data, int offset) {
        return ((long) (data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    public static int unpackUint16(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    public static int unpackUint8(byte[] data, int offset) {
        return data[offset] & 0xff;
    }

    public static String unpackString(byte[] data, int offset, int length) {
        return new String(data, offset, length, Charset.forName("UTF-8"));
    }
}
