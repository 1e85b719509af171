/*
 * Handles one text exchange: it reads a UTF string, passes it to the channel's process method, and
 * writes the result back as UTF.
 */
package com.baidu.mapframework.wifitransfer.server.command;

import com.baidu.mapframework.wifitransfer.server.Channel;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MessageCommand extends BaseCommand {


    public static final String logTag = MessageCommand.class.getName();

    public MessageCommand(Channel channel) {
        super(channel);
    }

    @Override
    public void execute(DataInputStream dataInputStream, DataOutputStream dataOutputStream) throws IOException {
        LogUtil2.log(logTag, "run: ");
        String receiveMessage = dataInputStream.readUTF();
        LogUtil2.log(logTag, "run: receiveMessage " + receiveMessage);
        String sendMessage = getChannel().process(receiveMessage);
        LogUtil2.log(logTag, "run: prepare sendMessage " + sendMessage);
        // writeUTF throws on a null string or on one whose modified UTF-8 form is over 65535
        // bytes, so process must return a string within that limit.
        dataOutputStream.writeUTF(sendMessage);
        LogUtil2.log(logTag, "run: finish sendMessage " + sendMessage);
    }
}
