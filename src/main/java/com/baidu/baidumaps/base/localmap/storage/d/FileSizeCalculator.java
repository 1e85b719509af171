/*
 * Measures a file tree in two ways: the total byte length of its non-directory entries, and how
 * many such entries it holds. Each measure comes as a sequential walk over an explicit stack and
 * as a concurrent walk. The concurrent forms submit one task per directory to a cached thread
 * pool, and each task waits on its children's futures and adds up their results. The Safely
 * wrappers turn any exception into 0.
 */
package com.baidu.baidumaps.base.localmap.storage.d;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Provides the method(concurrent and sequential) to count the
 * total size of source directory/file.
 */
public class FileSizeCalculator {

    /**
     * Get file size for specified file path.
     *
     * @param file File node to be calculated.
     * @return Total length of files of this path.
     */
    public static long getSize(final File file) {
        // A null or missing path has size zero.
        if (file == null || !file.exists()) {
            return 0L;
        }

        long size = 0L;

        // Directories go on a stack instead of being handled by recursion, so deep trees don't
        // deepen the call stack; visiting order is irrelevant because lengths are only summed.
        final Stack<File> directories = new Stack<File>();
        directories.add(file);

        while (!directories.empty()) {
            final File curr = directories.pop();

            // Only reached as a non-directory when the starting path itself is a plain file, whose
            // length is then the whole result.
            if (!curr.isDirectory()) {
                size += curr.length();
                continue;
            }

            final File[] files = curr.listFiles();
            // listFiles returns null for an unreadable directory; such a directory adds nothing
            // instead of failing the walk.
            if (files == null || files.length == 0) {
                continue;
            }

            for (final File f : files) {
                if (f.isDirectory()) {
                    directories.push(f);
                } else {
                    // Files are summed when their parent is expanded, so only directories are
                    // pushed. Example: a root holding a 100-byte file and a subdirectory with a
                    // 50-byte file adds 100, then 50 when the subdirectory is popped, giving 150.
                    size += f.length();
                }
            }
        }

        return size;
    }

    /**
     * Any failure of the concurrent walk, such as an ExecutionException or an interruption,
     * returns 0, the same value as an empty tree.
     */
    public static long getSizeSafely(final File file) {
        long size = 0L;

        try {
            size = getSizeConcurrently(file);
        } catch (final Exception e) {
        }

        return size;
    }

    private static long getSizeConcurrently(final File file) throws Exception {
        long size = 0L;

        if (file == null || !file.exists()) {
            return size;
        }

        // A cached pool adds threads on demand, so a parent blocked in future.get does not starve
        // its children of threads; each waiting directory holds one thread.
        final ExecutorService service = Executors.newCachedThreadPool();

        class SizeTask implements Callable {
            private final File directory;

            SizeTask(final File dir) {
                directory = dir;
            }

            @Override
            public Object call() throws Exception {
                return sizeNode();
            }

            public Long sizeNode() throws Exception {
                if (!directory.isDirectory()) {
                    return directory.length();
                }

                long count = 0L;
                final File[] files = directory.listFiles();
                // An unreadable directory counts as zero.
                if (files == null) {
                    return count;
                }

                final List<Future<Long>> futures = new ArrayList<Future<Long>>();

                for (final File child : files) {
                    if (child.isDirectory()) {
                        futures.add(service.submit(new SizeTask(child)));
                    } else {
                        count += child.length();
                    }
                }

                // Accumulate all the sizes of every subtask.
                for (final Future<Long> future : futures) {
                    // get blocks until that subtree is done and rethrows a child's failure, which
                    // propagates up to the caller of getSizeConcurrently.
                    count += future.get();
                }

                return count;
            }
        }

        try {
            final Future<Long> future = service.submit(new SizeTask(file));
            size = future.get();
        } finally {
            // Runs even when get throws; the pool then accepts no new tasks, so any still-running
            // task that tries to submit more work gets a rejection.
            service.shutdown();
        }

        return size;
    }

    /**
     * Get file count for specified file path.
     *
     * @param file Specified file node to be calculated.
     * @return Count of this path.
     */
    public static long getFileCount(final File file) {
        // Only non-directory entries are counted, never directories. Example: a root with two
        // files and an empty subdirectory gives 2.
        if (file == null || !file.exists()) {
            return 0L;
        }

        long count = 0L;

        final Stack<File> directories = new Stack<File>();
        directories.add(file);

        while (!directories.empty()) {
            final File curr = directories.pop();

            // A plain-file starting path counts as 1.
            if (!curr.isDirectory()) {
                count++;
                continue;
            }

            final File[] files = curr.listFiles();
            if (files == null || files.length == 0) {
                continue;
            }

            for (final File f : files) {
                if (f.isDirectory()) {
                    directories.push(f);
                } else {
                    count++;
                }
            }
        }

        return count;
    }

    public static long getFileCountSafely(final File file) {
        long size = 0L;

        try {
            size = getFileCountConcurrently(file);
        } catch (final Exception e) {
        }

        return size;
    }

    /**
     * Unlike the size variant this is public and lets exceptions through; getFileCountSafely maps
     * them to 0.
     */
    public static long getFileCountConcurrently(final File file) throws Exception {
        long size = 0L;

        if (file == null || !file.exists()) {
            return size;
        }

        final ExecutorService service = Executors.newCachedThreadPool();

        class CountTask implements Callable {
            private final File directory;

            CountTask(final File dir) {
                directory = dir;
            }

            @Override
            public Object call() throws Exception {
                return countNode();
            }

            public Long countNode() throws Exception {
                if (!directory.isDirectory()) {
                    return 1L;
                }

                long count = 0L;
                final File[] files = directory.listFiles();
                if (files == null) {
                    return count;
                }

                final List<Future<Long>> futures = new ArrayList<Future<Long>>();

                for (final File child : files) {
                    if (child.isDirectory()) {
                        futures.add(service.submit(new CountTask(child)));
                    } else {
                        count++;
                    }
                }

                // Accumulate all the counts of every subtask.
                for (final Future<Long> future : futures) {
                    // Each child future is awaited in turn, and any child failure surfaces here.
                    count += future.get();
                }

                return count;
            }
        }

        try {
            final Future<Long> future = service.submit(new CountTask(file));
            size = future.get();
        } finally {
            service.shutdown();
        }

        return size;
    }
}
