/*
 * Waits in rounds of ten seconds for optimized output files to count as valid under
 * FileUtils.isValidFile, then checks them all once more to decide the result. On Lollipop and
 * later, any file whose ElfFile type is 1 must also open as an ElfFile, or the result is false.
 * The calling thread can be blocked for up to fifteen rounds.
 */
package com.baidu.needle.loader.patch;

import android.os.Build;

import com.baidu.needle.loader.util.ElfFile;
import com.baidu.needle.loader.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OptFileVerifier {

    public final static int MAX_WAIT_ROUNDS = 15;
    public final static int WAIT_INTERVAL_MS = 10 * 1000;

    public static boolean verifyOptFiles(Collection<String> optFilesPath) {
        if (optFilesPath.isEmpty()) {
            return true;
        } else {
            List<File> optFiles = new ArrayList<File>();
            for (String ps : optFilesPath) {
                optFiles.add(new File(ps));
            }

            //give the system time to gen opt files, at most MAX_WAIT_ROUNDS rounds
            int maxRounds = optFiles.size() * 6;
            // Allows six rounds per file, capped at fifteen: one file gets 6 rounds (60 s), and
            // three files give 18, capped to 15 (150 s).
            if (maxRounds > MAX_WAIT_ROUNDS) {
                maxRounds = MAX_WAIT_ROUNDS;
            }

            // The loop never breaks: once every file is valid, the remaining rounds pass without
            // sleeping. An interrupt only cuts one sleep short.
            for (int i = 0; i < maxRounds; i ++) {
                if (!allFilesValid(optFiles)) {
                    try {
                        Thread.sleep(WAIT_INTERVAL_MS);
                    } catch (InterruptedException e) {}
                }
            }

            // This final pass decides existence, so a file still invalid after the wait gives
            // false.
            boolean exist = true;
            for (File optFile : optFiles) {
                if (!FileUtils.isValidFile(optFile)) {
                    exist = false;
                    break;
                }
            }

            if (exist && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (File optFile : optFiles) {
                    try {
                        int type = ElfFile.getFileType(optFile);
                        // 1: ELF file
                        if (type != 1) {
                            // Files that aren't type 1, or whose type can't be read, are skipped
                            // and don't fail the check.
                            continue;
                        }
                    } catch (IOException e) {
                        continue;
                    }
                    ElfFile elf = null;
                    try {
                        // Building the ElfFile is the check itself: any Throwable while parsing
                        // fails the whole verification, and the object is only closed afterwards.
                        elf = new ElfFile(optFile);
                    } catch (Throwable ex) {
                        return false;
                    } finally {
                        if (null != elf) {
                            try {
                                elf.close();
                            } catch (IOException ex) {
                            }
                        }
                    }
                }
            }

            return exist;
        }
    }

    /**
     * Stops at the first invalid file; an empty list counts as valid.
     */
    private static boolean allFilesValid(List<File> files) {
        boolean resultOk = true;
        for (File optFile : files) {
            if (!FileUtils.isValidFile(optFile)) {
                resultOk = false;
                break;
            }
        }
        return resultOk;
    }

}
