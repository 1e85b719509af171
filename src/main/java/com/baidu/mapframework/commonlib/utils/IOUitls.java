package com.baidu.mapframework.commonlib.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Text files and quiet closing.
 */
public class IOUitls {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The file's text in the charset; null when it cannot be read. */
    public static String readFile(File file, String charset) {
        try {
            return new String(IO.readFile(file), charset);
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's content with the text; false when it cannot be written. */
    public static boolean writeToFile(File file, String content, String charset) {
        try {
            return IO.writeFile(file, content == null ? new byte[0] : content.getBytes(charset));
        } catch (IOException e) {
            return false;
        }
    }
}
