/*
 * Caches audio bytes in one shared 5 MB circular buffer and reads them back by absolute time. Only
 * the most recently constructed instance may write; its start time anchors the mapping from time
 * to byte offset.
 */
package com.baidu.speech;

import android.util.Log;

import com.baidu.speech.utils.CycleBuffer;

public class PlayCache {
    public static CycleBuffer cycleBuffer = new CycleBuffer(5 * 1024 * 1024);        // 循环写，5M
    public static CycleBuffer.CycleReader readerCall = cycleBuffer.reader();
    public static boolean isPlay = false;
    private static final String TAG = "PlayCache";
    static long startTime;// 起始时间，用来定位读取位置
    static PlayCache workingPlayCache;
    public PlayCache(long startTimeIn) {
        Log.d(TAG, "new PlayCache " + startTimeIn);
        startTime = startTimeIn;
        workingPlayCache = this;
    }

    /**
     * 通过绝对时间定位
     */
    public static byte[] read(long startIdx, int frames) {
        byte[] tmpVoiceResp = new byte[frames * 16 * 2];// 帧数转换成字节数
        // Each unit past startTime is 32 bytes, so startIdx 10 units after startTime reads from
        // offset 320.
        long idx = (startIdx - startTime) * 16 * 2;
        // An index before the start, an unset start or a missing reader yields an empty array.
        if (idx < 0 || startTime == 0 || readerCall == null) {
            tmpVoiceResp = new byte[0];
        } else {
            readerCall.setPosition((int) idx);
            // Returns an empty array, not a zero-filled one, when nothing is readable there.
            if (readerCall.available() <= 0) {
                tmpVoiceResp = new byte[0];
            } else {
                readerCall.read(tmpVoiceResp, 0, tmpVoiceResp.length);
            }
        }
        return tmpVoiceResp;
    }
    public void close() {
        // Closing an older instance leaves a newer working cache attached.
        if (this == workingPlayCache) {
            workingPlayCache = null;
        }
        cycleBuffer = null;
        readerCall = null;
        int BUFFER_SIZE = 5 * 1024 * 1024;
        // A fresh buffer and reader discard all cached audio.
        cycleBuffer = new CycleBuffer(BUFFER_SIZE);
        readerCall = cycleBuffer.reader();
        isPlay = false;
        startTime = System.currentTimeMillis();
    }

    public void write(byte[] data, int offset, int size) {
        // Writes from a replaced instance are dropped with a warning.
        if (this != workingPlayCache) {
            Log.w(TAG, "bad PlayCache instance");
            return;
        }

        if (cycleBuffer != null) {
            isPlay = true;
            cycleBuffer.write(data, offset, size);
        }
    }

}
