/*
 * Stand-in for the hot-patch library's ELF reader: reads the file's magic only.
 */
package com.baidu.needle.loader.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ElfFile implements Closeable {

    private final FileInputStream in;

    public ElfFile(File file) throws IOException {
        if (getFileType(file) != 1) {
            throw new IOException("not an ELF file: " + file);
        }
        in = new FileInputStream(file);
    }

    /** 1 for an ELF file, 0 otherwise. */
    public static int getFileType(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            byte[] magic = new byte[4];
            if (is.read(magic) == 4 && magic[0] == 0x7f && magic[1] == 'E' && magic[2] == 'L' && magic[3] == 'F') {
                return 1;
            }
            return 0;
        } finally {
            is.close();
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
