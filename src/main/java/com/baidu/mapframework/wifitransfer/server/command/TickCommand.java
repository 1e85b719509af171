/*
 * Answers a tick by reading and discarding one UTF string and replying with the fixed string "0",
 * without using the channel.
 */
package com.baidu.mapframework.wifitransfer.server.command;

import com.baidu.mapframework.wifitransfer.server.Channel;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TickCommand extends BaseCommand {



    public static final String logTag = TickCommand.class.getName();

    public TickCommand(Channel channel) {
        super(channel);
        LogUtil2.log(logTag, "TickCommand: ");
    }

    @Override
    public void execute(DataInputStream dataInputStream, DataOutputStream dataOutputStream) throws IOException {
        LogUtil2.log(logTag, "run: ");
        // The string is still read so that the stream is past it before the reply is written.
        dataInputStream.readUTF();
        dataOutputStream.writeUTF("0");
    }
}
