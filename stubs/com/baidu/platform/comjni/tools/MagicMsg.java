/*
 * Stand-in for the engine's "magic" control message that may travel with search answers. It has
 * no fields the app reads; it parses (skipping all fields) and writes as an empty message.
 */
package com.baidu.platform.comjni.tools;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public class MagicMsg extends MessageMicro {

    @Override
    public MagicMsg mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
    }

    @Override
    public int getSerializedSize() {
        return 0;
    }

    @Override
    public int getCachedSize() {
        return 0;
    }
}
