/*
 * Stand-in for the speech SDK's ring buffer of recorded audio: a fixed-size byte ring that keeps
 * the newest bytes; readers address bytes by their absolute position since the first write.
 */
package com.baidu.speech.utils;

public class CycleBuffer {

    private final byte[] buffer;
    private long written;

    public CycleBuffer(int size) {
        buffer = new byte[size];
    }

    public synchronized void write(byte[] data, int offset, int size) {
        for (int i = 0; i < size; i++) {
            buffer[(int) (written % buffer.length)] = data[offset + i];
            written++;
        }
    }

    public CycleReader reader() {
        return new CycleReader();
    }

    public class CycleReader {

        private long position;

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * @return bytes that can be read from the position: 0 when nothing is there yet or the
         * bytes have already been overwritten
         */
        public int available() {
            synchronized (CycleBuffer.this) {
                if (position < written - buffer.length || position >= written) {
                    return 0;
                }
                return (int) (written - position);
            }
        }

        /**
         * @return bytes read
         */
        public int read(byte[] out, int offset, int length) {
            synchronized (CycleBuffer.this) {
                int count = Math.min(length, available());
                for (int i = 0; i < count; i++) {
                    out[offset + i] = buffer[(int) ((position + i) % buffer.length)];
                }
                position += count;
                return count;
            }
        }
    }
}
