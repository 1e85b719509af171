/*
 * Reads one command name from the client stream and runs the matching command object against the
 * shared `Channel`, then flushes the reply. `ServerThread` calls `dispatch` repeatedly on the same
 * streams, so each call consumes one name plus whatever payload that command itself reads.
 */
package com.baidu.mapframework.wifitransfer.server;

import android.text.TextUtils;

import com.baidu.mapframework.wifitransfer.server.command.FileReceiveCommand;
import com.baidu.mapframework.wifitransfer.server.command.MessageCommand;
import com.baidu.mapframework.wifitransfer.server.command.TickCommand;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CommandHandler {
    private static final String TAG = CommandHandler.class.getName();
    private final Channel channel;

    public CommandHandler(Channel channel) {
        this.channel = channel;
    }

    public void dispatch(DataInputStream input, DataOutputStream output) throws IOException {
        LogUtil2.log(TAG, "onCommand: ");
        // `readUTF` expects a two-byte length prefix followed by modified UTF-8. It throws
        // `EOFException` when the client closes, which ends the session loop in `ServerThread`.
        String value = input.readUTF();
        LogUtil2.log(TAG, "onCommand value: " + value);
        if (TextUtils.equals(value, "tick-command")) {
            new TickCommand(this.channel).execute(input, output);
        } else if (TextUtils.equals(value, "string-command")) {
            new MessageCommand(this.channel).execute(input, output);
        } else if (TextUtils.equals(value, "file-command")) {
            new FileReceiveCommand(this.channel).execute(input, output);
        }
        // Flushes so reply bytes reach the client before the next blocking `readUTF`.
        output.flush();
    }
}
