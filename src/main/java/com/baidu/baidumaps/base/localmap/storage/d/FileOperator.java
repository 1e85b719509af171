package com.baidu.baidumaps.base.localmap.storage.d;

import android.text.TextUtils;

import com.baidu.baidumaps.base.localmap.storage.f.StorageList;
import com.baidu.mapframework.common.util.StorageInformation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Provides methods to delete the source directory/file and to copy it to a destination.
 */
public class FileOperator {
    /**
     * Static, so one cancel() stops copies on every instance. It is volatile because worker
     * threads poll it, and moveTree and moveSafely reset it to false on entry.
     */
    private static volatile boolean cancelled = false;

    /**
     * 300 * 1024 = 307,200 bytes read per chunk.
     */
    private static final int BUFFER_SIZE = 300 * 1024;
    /**
     * Only a file with exactly this name is rewritten instead of byte-copied, and only by the
     * concurrent copy. replaceDataFilePaths reads it from <dataPath>/vmp.
     */
    private static final String DATA_FILE_NAME = "DVUserdat.cfg";
    /**
     * Replaced by each concurrent delete or copy; cancel() shuts down whichever pool was created
     * last.
     */
    private ExecutorService executor;

    /**
     * Delete the specified directory including all of its files and sub-directories.
     *
     * @param dir File path to be deleted.
     * @return {@code false} if any delete failed, {@code true} otherwise.
     */
    public boolean deleteFileTree(final File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }

        // Start of the three-minute budget checked at the end of each pass.
        final long startTime = System.currentTimeMillis();
        boolean allDeleted = true;

        // directories stack used to delete the files.
        final Stack<File> directories = new Stack<File>();
        directories.add(dir);
        // Directories already expanded once; a later visit only tries to delete them.
        final Set<File> expanded = new HashSet<File>();

        while (!directories.empty()) {
            boolean deleted = true;
            final File curr = directories.pop();

            if (!curr.isDirectory()) {
                // delete() is evaluated before allDeleted so an earlier failure does not skip this
                // delete.
                allDeleted = curr.delete() && allDeleted;
                continue;
            }

            final File[] files = curr.listFiles();
            if (files == null || files.length == 0 || !expanded.add(curr)) {
                allDeleted = curr.delete() && allDeleted;
                continue;
            }

            // Pushed before its subdirectories so it is popped again only after they are handled,
            // once it should be empty.
            directories.push(curr);
            for (final File f : files) {
                if (f.isDirectory()) {
                    directories.push(f);
                    continue;
                }

                deleted = f.delete();
                // Each file is deleted even after an earlier failure; allDeleted keeps any
                // failure.
                allDeleted = deleted && allDeleted;
            }

            // Only the result of the last deleted file decides whether the directory is retried.
            if (!deleted) {
                directories.remove(curr);
            }

            // If delete more than 3 minutes, just skip the rest entries.
            final long currTime = System.currentTimeMillis();
            // 180000 ms = 3 minutes; entries still on the stack stay on disk.
            if ((currTime - startTime) > 180000) {
                return allDeleted;
            }
        }

        return allDeleted;
    }

    /**
     * This function is also used to delete the files or directories, recursively.
     *
     * @param file the file or directory to be deleted.
     * @return {@code false} if any delete failed, {@code true} otherwise.
     */
    public boolean deleteRecursive(final File file) {
        if (file == null || !file.exists()) {
            return true;
        }

        if (!file.isDirectory()) {
            return file.delete();
        }

        boolean ret = true;

        // The parent is deleted last, after all of its children.
        final File[] children = file.listFiles();
        if (children == null) {
            return file.delete();
        }
        for (final File child : children) {
            if (child.isDirectory()) {
                // Once ret is false, short-circuiting skips the remaining deletes, so later
                // children stay on disk.
                ret = ret && deleteRecursive(child);
            } else {
                ret = ret && child.delete();
            }
        }

        return ret && file.delete();
    }

    /**
     * This function runs the rm command to delete the files or directories.
     */
    public boolean deleteByShell(final File file) {
        if (file == null || !file.exists()) {
            return true;
        }

        // Passed to exec as its own argument without a shell, so spaces in the path need no
        // quoting.
        final String path = file.getAbsolutePath();
        if (file.isDirectory()) {
            return deleteDirByCommand(path);
        }

        return deleteFileByCommand(path);
    }

    private boolean deleteDirByCommand(final String dir) {
        final String[] command = {"rm", "-rf", dir};
        return runShellCommand(command);
    }

    private boolean deleteFileByCommand(final String filePath) {
        final String[] command = {"rm", "-f", filePath};
        return runShellCommand(command);
    }

    /**
     * Returns true when the first line of standard output is empty or absent and the command exits
     * with status zero. It returns false on an IOException or an interruption.
     */
    private boolean runShellCommand(final String[] command) {
        boolean result = false;
        Process process = null;
        BufferedReader reader = null;
        try {
            final Runtime runtime = Runtime.getRuntime();
            process = runtime.exec(command);
            final InputStream inputStream = process.getInputStream();
            // The output is decoded as GBK and only its first line is read.
            final InputStreamReader dataInput = new InputStreamReader(inputStream, "gbk");
            reader = new BufferedReader(dataInput);
            final String output = reader.readLine();

            // No output and a zero exit status mean the command succeeded.
            if (TextUtils.isEmpty(output) && process.waitFor() == 0) {
                result = true;
            }
        } catch (final IOException e) {
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
        }

        return result;
    }

    /**
     * Any exception from the concurrent delete, including interruption, is reported as false.
     */
    public boolean deleteAsync(final File file) {
        boolean success = false;

        try {
            success = deleteConcurrently(file);
        } catch (final Exception e) {
        }

        return success;
    }

    private boolean deleteConcurrently(final File file) throws Exception {
        if (file == null || !file.exists()) {
            return true;
        }

        // A cached pool grows as needed, so parent tasks blocked on child futures never starve the
        // children of threads.
        executor = Executors.newCachedThreadPool();

        // Each subdirectory gets its own task; a directory is deleted only after its files and
        // child tasks succeed.
        class DeleteTask implements Callable {
            private final File directory;

            DeleteTask(final File dir) {
                directory = dir;
            }

            @Override
            public Object call() throws Exception {
                return deleteNode();
            }

            public Boolean deleteNode() throws Exception {
                if (!directory.isDirectory()) {
                    return directory.delete();
                }

                final File[] files = directory.listFiles();
                if (files == null || files.length == 0) {
                    return directory.delete();
                }

                boolean success = true;
                final List<Future<Boolean>> futures = new ArrayList<Future<Boolean>>();

                for (final File child : files) {
                    if (child.isDirectory()) {
                        futures.add(executor.submit(new DeleteTask(child)));
                    } else {
                        // Short-circuits: after the first failure, the remaining plain files are
                        // not deleted here.
                        success = success && child.delete();
                    }
                }

                for (final Future<Boolean> future : futures) {
                    // Blocks until the child task ends; once success is false, later futures are
                    // not awaited.
                    success = success && future.get();
                }

                return success && directory.delete();
            }
        }

        // Blocks the caller until the whole tree is handled; task exceptions surface here wrapped
        // by the Future.
        final boolean success;
        try {
            final Future<Boolean> future = executor.submit(new DeleteTask(file));
            success = future.get();
        } finally {
            executor.shutdown();
        }

        return success;
    }


    /**
     * Receives the running total of bytes, not the size of the latest chunk.
     */
    public interface ProgressCallback {
        void onProgress(long bytesCount);
    }

    /**
     * Copy the source directory/file to the destination; the source is left in place.
     *
     * @param src     the source directory or file.
     * @param dest    the target directory or file.
     * @param onMoved the callback receiving the number of bytes copied so far.
     * @return {@code true} if copy the directory/file successfully, {@code false} otherwise.
     */
    public boolean moveTree(final File src, final File dest, final ProgressCallback onMoved) {
        // Clears any earlier cancel(), so a cancel must come after this call starts.
        cancelled = false;

        // The source directory or file is invalid.
        if (!isValidFile(src)) {
            return false;
        }

        // A single file is copied without any progress report.
        if (!src.isDirectory()) {
            // Copy the file content.
            return ensureFile(dest) && copyFileContent(src, dest);
        }

        // Create the destination directory.
        if (!ensureDirectory(dest)) {
            return false;
        }

        boolean success = true;
        long count = 0;

        // Construct a stack to copy the directory tree.
        final File[] value = new File[]{src, dest};
        final Stack<File[]> directories = new Stack<File[]>();
        directories.add(value);

        while (!directories.empty()) {
            // Canceled explicitly.
            if (cancelled) {
                return false;
            }

            final File[] curr = directories.pop();
            final File srcNode = curr[0];
            final File destNode = curr[1];

            // Get the children (files + directories) and copy them.
            final File[] files = srcNode.listFiles();
            // Nothing to copy; the matching destination directory already exists.
            if (files == null || files.length == 0) {
                continue;
            }

            for (final File entry : files) {
                // Canceled explicitly.
                if (cancelled) {
                    return false;
                }

                if (entry.isDirectory()) { // It's a directory.
                    final File destDir = new File(destNode, entry.getName());
                    // Create the directory.
                    success = ensureDirectory(destDir) && success;

                    // Push the current directory to the stack.
                    final File[] temp = new File[]{entry, destDir};
                    directories.push(temp);
                } else { // It's a file.
                    // Counts the source length before copying, so a failed copy is still reported
                    // as progress.
                    count += entry.length();
                    // The copy runs before && so an earlier failure does not skip it.
                    success = copyFileContent(entry, new File(destNode, entry.getName())) && success;
                    // Report the progress status.
                    if (onMoved != null) {
                        onMoved.onProgress(count);
                    }
                }
            }
        }

        return success;
    }

    /**
     * Copy the source directory/file to the destination using concurrent calls.
     *
     * @param src      the source directory or file.
     * @param dest     the target directory or file.
     * @param callback the callback receiving the number of bytes copied so far.
     * @return {@code true} if copy the directory/file successfully, {@code false} otherwise.
     */
    public boolean moveSafely(final File src, final File dest, final ProgressCallback callback) {
        boolean success = false;
        try {
            // Clears any earlier cancel() before the copy starts.
            cancelled = false;
            success = moveConcurrently(src, dest, callback);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    private boolean moveConcurrently(final File src, final File dest, final ProgressCallback callback) throws Exception {
        // invalid source file.
        if (!isValidFile(src)) {
            // A missing source counts as success here, whereas moveTree returns false for it.
            return true;
        }

        if (!src.isDirectory()) {
            // Copy the file content.
            return ensureFile(dest) && copyFileContent(src, dest);
        }

        // Create the directory first.
        if (!ensureDirectory(dest)) {
            return false;
        }

        executor = Executors.newCachedThreadPool();
        final File[] value = new File[]{src, dest};
        // Shared by all tasks; addAndGet yields the running total across threads. For example,
        // chunks of 307,200 and 1,000 bytes report 307,200, then 308,200.
        final AtomicLong offset = new AtomicLong(0);

        // Copies one directory's files itself and gives each subdirectory its own task on the same
        // pool.
        class CopyTask implements Callable {
            private final File[] sources;

            CopyTask(final File[] pair) {
                sources = pair;
            }

            @Override
            public Object call() throws Exception {
                return moveNode();
            }

            public Boolean moveNode() throws Exception {
                if (cancelled) {
                    return false;
                }

                final File srcNode = sources[0];
                final File destNode = sources[1];
                final File[] files = srcNode.listFiles();
                if (files == null || files.length == 0) {
                    return true;
                }

                boolean success = true;
                final List<Future<Boolean>> futures = new ArrayList<Future<Boolean>>();

                for (final File file : files) {
                    // Canceled explicitly.
                    if (cancelled) {
                        return false;
                    }

                    if (file.isDirectory()) {
                        // Create the destination directory first.
                        final File destDir = new File(destNode, file.getName());
                        // The destination directory is created before its task is submitted, so
                        // the child can write into it at once.
                        success = ensureDirectory(destDir) && success;

                        // Copy the source directory.
                        final File[] values = new File[]{file, destDir};
                        // Copy all the files recursively.
                        futures.add(executor.submit(new CopyTask(values)));
                    } else {
                        // copyEntry runs before && so every file is attempted even after a
                        // failure.
                        success = copyEntry(file, new File(destNode, file.getName()), callback, offset) && success;
                    }
                }

                for (final Future<Boolean> future : futures) {
                    // Canceled explicitly.
                    if (cancelled) {
                        return false;
                    }

                    success = success && future.get();
                }

                return success;
            }
        }

        final boolean success;
        try {
            final Future<Boolean> future = executor.submit(new CopyTask(value));
            success = future.get();
        } finally {
            executor.shutdown();
        }

        return success;
    }

    private boolean copyEntry(final File src, final File dest, final ProgressCallback callback, final AtomicLong offset) {
        // The name is matched exactly; every other file is copied byte for byte.
        if (src.getName().equals(DATA_FILE_NAME)) {
            return copyDataFile(src, dest, callback, offset);
        } else {
            return copyBinaryFile(src, dest, callback, offset);
        }
    }

    private boolean copyDataFile(final File src, final File dest,
                                 final ProgressCallback callback,
                                 final AtomicLong offset) {
        // Replace the new value of "lgdir" element with the new path.
        if (src == null || !src.exists()) {
            // A missing source counts as success.
            return true;
        }

        if (!ensureFile(dest)) {
            return false;
        }

        InputStream input = null;
        OutputStream output = null;
        boolean success = true;
        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(dest);

            final byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            // The whole file is gathered into memory before parsing, so memory grows with the
            // file size.
            while ((bytesRead = input.read(buffer)) != -1) {
                // Cancelled explicitly.
                if (cancelled) {
                    // dest was already opened and truncated, so it is left empty.
                    return false;
                }

                bytes.write(buffer, 0, bytesRead);

                if (callback != null) {
                    // Progress counts raw bytes read, not bytes written after the rewrite.
                    callback.onProgress(offset.addAndGet(bytesRead));
                }
            }

            // The content must be a JSON array; anything else throws and the method returns false.
            final JSONArray jsonObject = new JSONArray(bytes.toString("GB18030"));
            for (int i = 0; i < jsonObject.length(); i++) {
                final JSONObject json = jsonObject.optJSONObject(i);
                final String lgdir = json.optString("lgdir");
                if (!TextUtils.isEmpty(lgdir)) {
                    // Keeps the part from BaiduMap/offline onward and takes the root from dest.
                    final String newDir = remapOfflinePath(lgdir, dest.getAbsolutePath());
                    json.remove("lgdir");
                    json.put("lgdir", newDir);
                }
            }

            // Convert all data and modify to the string.
            final String data = jsonObject.toString();
            // The re-serialised JSON is written in GB18030, the same encoding it was read with.
            output.write(data.getBytes("GB18030"));
        } catch (final Exception e) {
            success = false;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }

        return success;
    }

    /**
     * Rewrites the root of each lgdir under BaiduMap/offline to the current storage root, in
     * place.
     */
    public static void replaceDataFilePaths(final StorageList list) {
        if (list == null || list.getStorageInformation() == null) {
            return;
        }

        final StorageInformation curr = list.getStorageInformation();
        final String path = curr.getDataPath() + File.separator + "vmp" + File.separator + DATA_FILE_NAME;
        final File file = new File(path);
        if (!isValidFile(file)) {
            return;
        }

        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(file);

            final byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            while ((bytesRead = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, bytesRead);
            }

            final JSONArray jsonObject = new JSONArray(bytes.toString("GB18030"));
            final String baseRelatedPath = "BaiduMap" + File.separator + "offline";
            boolean updated = false;

            for (int i = 0; i < jsonObject.length(); i++) {
                final JSONObject json = jsonObject.optJSONObject(i);
                final String lgdir = json.optString("lgdir");
                // optString gives "" for a missing key, so such entries fall through to this skip.
                final int index = lgdir.indexOf(baseRelatedPath);

                if (index == -1) {
                    continue;
                }

                final String basePath = lgdir.substring(0, index);
                if (!TextUtils.isEmpty(lgdir)
                        && !curr.getRootPath().equals(basePath)) {
                    json.remove("lgdir");
                    json.put("lgdir", replaceRootPath(lgdir, curr.getRootPath()));
                    updated = true;
                }
            }

            // Write the content to the file if any replacement occurred.
            if (updated) {
                output = new FileOutputStream(file);
                // Convert all data and modify to the string.
                final String data = jsonObject.toString();
                output.write(data.getBytes("GB18030"));
            }
        } catch (final Exception e) {
            // Errors are ignored; the file is left as is unless the failure happens during the
            // write.
            e.getMessage();
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /**
     * For example, "/storage/a/BaiduMap/offline/map" with root "/mnt/b" gives
     * "/mnt/b/BaiduMap/offline/map". A path without the prefix comes back unchanged.
     */
    private static String replaceRootPath(final String path, final String newRootPath) {
        final String baseRelatedPath = "BaiduMap" + File.separator + "offline";
        final int index = path.indexOf(baseRelatedPath);

        if (index != -1) {
            final String relativePath = path.substring(index);
            return newRootPath + File.separator + relativePath;
        }

        return path;
    }

    /**
     * Takes the root from newPath and the remainder from oldPath. For example, old
     * "/a/BaiduMap/offline/x" and new "/b/BaiduMap/offline/vmp/f" give "/b/BaiduMap/offline/x". If
     * either path lacks the prefix, oldPath comes back unchanged.
     */
    private static String remapOfflinePath(final String oldPath, final String newPath) {
        final String relativePrefix = "BaiduMap" + File.separator + "offline";
        final int oldIndex = oldPath.indexOf(relativePrefix);
        final int newIndex = newPath.indexOf(relativePrefix);

        if (oldIndex != -1 && newIndex != -1) {
            return newPath.substring(0, newIndex) + oldPath.substring(oldIndex);
        }

        return oldPath;
    }

    private static boolean isValidFile(final File file) {
        return file != null && file.exists();
    }

    /**
     * Synchronized because concurrent copy tasks create directories at the same time. It also
     * returns true when a plain file already has that path.
     */
    public synchronized boolean ensureDirectory(final File directory) {
        if (directory == null) {
            return false;
        }

        // mkdirs() is the fallback when mkdir() fails, for example because a parent is missing.
        return (directory.exists() || directory.mkdir() || directory.mkdirs());
    }

    /**
     * An existing file counts as ensured; the later FileOutputStream truncates it.
     */
    private boolean ensureFile(final File file) {
        boolean created = false;

        if (file != null) {
            if (file.exists()) {
                created = true;
            } else {
                final File dir = new File(file.getParent());
                if (ensureDirectory(dir)) {
                    try {
                        created = file.createNewFile();
                    } catch (final IOException e) {
                        created = false;
                    }
                }
            }
        }

        return created;
    }

    /**
     * Close failures are ignored, so the caller's result never depends on close().
     */
    private static void closeQuietly(final Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (final IOException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Reports no progress, so it serves the single-file and sequential paths.
     */
    private boolean copyFileContent(final File src, final File dest) {
        InputStream input = null;
        OutputStream output = null;
        boolean success = true;

        if (!ensureFile(dest)) {
            return false;
        }

        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(dest);

            final byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;

            while ((bytesRead = input.read(buffer)) != -1) {
                // Cancelled explicitly.
                if (cancelled) {
                    // The streams are still closed by finally; dest keeps only the chunks written
                    // so far.
                    return false;
                }

                // Copy the data from the input stream to the output stream.
                output.write(buffer, 0, bytesRead);
            }

            output.flush();
        } catch (final Exception e) {
            success = false;
        } finally {
            // Close the input and output streams.
            closeQuietly(input);
            closeQuietly(output);
        }

        return success;
    }

    private boolean copyBinaryFile(final File src, final File dest, final ProgressCallback callback, final AtomicLong offset) {
        InputStream input = null;
        OutputStream output = null;
        boolean success = true;

        if (!ensureFile(dest)) {
            return false;
        }

        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(dest);

            final byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;

            while ((bytesRead = input.read(buffer)) != -1) {
                // Cancelled explicitly.
                if (cancelled) {
                    return false;
                }

                // Copy the data from the input stream to the output stream.
                output.write(buffer, 0, bytesRead);
                if (callback != null) {
                    // Reported after each chunk is written, so the total never runs ahead of the
                    // data on disk.
                    callback.onProgress(offset.addAndGet(bytesRead));
                }
            }

            output.flush();
        } catch (final Exception e) {
            success = false;
        } finally {
            // Close the input and output streams.
            closeQuietly(input);
            closeQuietly(output);
        }

        return success;
    }

    public void cancel() {
        cancelled = true;
        // Only a concurrent operation has an executor to shut down.
        if (executor == null) {
            return;
        }

        // Interrupts running tasks; loops that poll cancelled also stop between chunks.
        executor.shutdownNow();
    }
}
