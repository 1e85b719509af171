/*
 * Abstract base for server commands; each holds the Channel it was built with, and each subclass
 * implements execute to read its request from the input stream and write any reply.
 */
package com.baidu.mapframework.wifitransfer.server.command;

import com.baidu.mapframework.wifitransfer.server.Channel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class BaseCommand {
    private final Channel channel;

    public BaseCommand(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public abstract void execute(DataInputStream dataInputStream,
            DataOutputStream dataOutputStream)  throws IOException;
}
