/*
 * Receives one file over a data stream. It reads a message string and a total size, opens a
 * channel response for that message, then copies length-prefixed chunks into the response's output
 * and reports progress after each chunk. The output is flushed and closed in every case. A zero
 * length prefix ends the transfer with no reply; otherwise the request's name is written back.
 */
package com.baidu.mapframework.wifitransfer.server.command;

import com.baidu.mapframework.wifitransfer.server.Channel;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FileReceiveCommand extends BaseCommand {


    private final static String logTag = FileReceiveCommand.class.getName();

    public FileReceiveCommand(Channel channel) {
        super(channel);
    }

    @Override
    public void execute(DataInputStream dataInputStream, DataOutputStream dataOutputStream) throws IOException {
        int headLength;
        long count_receive = 0;
        LogUtil2.log(logTag, "run: ");
        String strMessage = dataInputStream.readUTF();
        LogUtil2.log(logTag, "run receive message: " + strMessage);

        long total = dataInputStream.readLong();
        LogUtil2.log(logTag, "run receive total: " + total);

        Channel.Response response = getChannel().openResponse(strMessage);
        Channel.Request request = response.request;
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(response.output);

        LogUtil2.log(logTag, "run: receive File begin");
        // One 64 KiB buffer is reused for every chunk, so each read is capped at its length.
        byte[] bytes = new byte[64 * 1024];
        try {
            while (true) {
                // A zero or negative length ends the loop; zero is later taken as a cancel.
                headLength = dataInputStream.readInt();//读头
                if (headLength <= 0) {
                    break;
                }
                LogUtil2.log(logTag, "run receive File head: " + headLength);
                receiveFileData(dataInputStream, bufferedOutputStream, bytes, headLength);
                // Progress adds the declared chunk length, so once the sum equals total the loop
                // stops without reading another prefix.
                count_receive += headLength;
                request.onProgress(total, count_receive);
                if (total == count_receive) {
                    break;
                }
            }
        } finally {
            // Flush runs before close, and close still runs if flush throws or the loop fails, for
            // example with EOFException from readInt.
            try {
                bufferedOutputStream.flush();
            } finally {
                bufferedOutputStream.close();
            }
        }
        LogUtil2.log(logTag, "run: receive File end");
        if (headLength == 0) {
            LogUtil2.log(logTag, "run: receive Cancel");
            request.getPath();
        } else {
            LogUtil2.log(logTag, "run receive Success");
            strMessage = request.getName();
            LogUtil2.log(logTag, "run send back message: " + strMessage);
            dataOutputStream.writeUTF(strMessage);
            LogUtil2.log(logTag, "run send back finish: " + strMessage);
        }
    }

    private void receiveFileData(DataInputStream dataInputStream, BufferedOutputStream bufferedOutputStream, byte[] bytes, int headLength) throws IOException {
        int count;
        int remain = headLength;
        do {
            // A read may return fewer bytes than requested, so the loop repeats until remain
            // reaches zero; a 100000-byte chunk takes at least two reads, such as 65536 and then
            // 34464.
            count = dataInputStream.read(bytes, 0, Math.min(remain, bytes.length));
            // End of stream stops the chunk early and leaves remain above zero.
            if (count == -1) {
                break;
            }
            LogUtil2.log(logTag, "run readByHead : " + headLength + " " + remain + " " + count);
            bufferedOutputStream.write(bytes, 0, count);
            remain -= count;
        } while (!(remain == 0));
    }
}
