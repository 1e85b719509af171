/*
 * Stand-in for the engine's JNI protobuf tool. An engine answer may hold several messages; it is
 * framed as repeated [varint name length][UTF-8 simple class name of a com.baidu.entity.pb
 * message][varint data length][message bytes]. Each message is parsed for real with the micro
 * runtime.
 */
package com.baidu.platform.comjni.tools;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ProtobufUtils {

    private static final String PB_PACKAGE = "com.baidu.entity.pb.";

    public static List<MessageMicro> getMessageLiteList(byte[] data) throws IOException {
        List<MessageMicro> list = new ArrayList<MessageMicro>();
        if (data == null) {
            return list;
        }
        try {
            CodedInputStreamMicro in = CodedInputStreamMicro.newInstance(data);
            while (!in.isAtEnd()) {
                String name = in.readString();
                int len = in.readRawVarint32();
                byte[] body = in.readRawBytes(len);
                MessageMicro msg = (MessageMicro) Class.forName(PB_PACKAGE + name)
                        .getDeclaredConstructor().newInstance();
                msg.mergeFrom(body);
                list.add(msg);
            }
        } catch (IOException | ReflectiveOperationException | ClassCastException e) {
            // What was read before the fault is kept.
        }
        return list;
    }

    /**
     * Parses data as the com.baidu.entity.pb message of the given simple name; null when there is
     * no such message or the data does not parse.
     */
    public static MessageMicro getMessageLite(String name, byte[] data) {
        if (name == null || data == null) {
            return null;
        }
        try {
            MessageMicro msg = (MessageMicro) Class.forName(PB_PACKAGE + name)
                    .getDeclaredConstructor().newInstance();
            msg.mergeFrom(data);
            return msg;
        } catch (IOException | ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    /** Reads the whole stream (a message's bytes) into an array. */
    public static byte[] readStream(InputStream in) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** Frames messages the way getMessageLiteList reads them. */
    public static byte[] toFramedBytes(List<? extends MessageMicro> messages) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            CodedOutputStreamMicro out = CodedOutputStreamMicro.newInstance(bos);
            for (MessageMicro m : messages) {
                byte[] name = m.getClass().getSimpleName().getBytes("UTF-8");
                out.writeRawVarint32(name.length);
                out.writeRawBytes(name);
                byte[] body = m.toByteArray();
                out.writeRawVarint32(body.length);
                out.writeRawBytes(body);
            }
            out.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
