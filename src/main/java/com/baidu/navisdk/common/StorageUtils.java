/*
 * Reports on the storage under the app's root path. getStorageState maps Android's
 * external-storage state to one of the STATE_ codes, and checkStorageSpace, getFreeSpace and
 * getTotalSpace query StatFs only when that state is STATE_OK. getStatFs prefers AppPathManager's
 * root path and falls back to the external storage directory. isPathWritable probes a directory by
 * creating and deleting a test file.
 */
package com.baidu.navisdk.common;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 系统存储空间信息的辅助类
 * 
 */
public class StorageUtils {
	
	public static final String TAG = "StorageCheck";
	
	/**
	 * Result codes; STATE_NO_SPACE is produced only by checkStorageSpace, the rest also by
	 * getStorageState.
	 */
	public final static int STATE_OK = 0;
	public final static int STATE_NO_SPACE = 1;
	public final static int STATE_READ_ONLY = 2;
	public final static int STATE_UNAVAILABLE = 3;
	
	/**
	 * Margin added to the requested size by checkStorageSpace when bBuffer is true: 15 * 1024 *
	 * 1024 = 15728640 bytes.
	 */
	public final static int BUFFER_SIZE_15MB = 15 * 1024 * 1024;
	public final static int BUFFER_SIZE_20MB = 20 * 1024 * 1024;
	private final static double DEFAULT_THRESHOLD = 10;
    
    /**
     * 获得存储卡路径
     * 
     * @return File
     */
    public static File getStorageDirectory() {
        return new File(AppPathManager.getInstance().getRootPath());
    }
    
    public static String getStoragePath() {
        return AppPathManager.getInstance().getRootPath();
    }
    
    /**
     * 判断存储卡是否可写
     */
    public static boolean isPathWritable(String path) {
        File testFile;
        boolean writable = false;
        try {
            // A leftover test.0 is removed first because createNewFile returns false for an
            // existing file, so true here means a new file was really created.
            testFile = new File(path + "/test.0");
            if (testFile.exists()) {
            	testFile.delete();
            }
            writable = testFile.createNewFile();
            if (testFile.exists()) {
            	// The probe file is deleted again so the check leaves nothing in the directory.
            	testFile.delete();
            }
        } catch (IOException e) {
            // An IOException, for instance from a missing directory, leaves writable false.
            NavLogUtils.logDebug("", e.toString());
        }
        return writable;
    }
    
    /**
     * Check the state of SD card
     * 
     * @param checkSpace
     *            expected files size
     * @param bBuffer
     *            whether a 15M buffer is added to the expected size
     * @return STATE_OK, STATE_NO_SPACE, STATE_READ_ONLY, STATE_UNAVAILABLE
     */
    public static int checkStorageSpace(long checkSpace, boolean bBuffer) {
        int spaceState = STATE_OK;
        StatFs sfs = null;
        try {
            spaceState = getStorageState();
            if (spaceState == STATE_OK) {
                sfs = getStatFs();
                // Free bytes are block size times free blocks, multiplied in long; 4096-byte
                // blocks with 1000 free give 4096000, which fails a 1048576-byte request with
                // buffer since 1048576 + 15728640 = 16777216 is larger.
                long freeSize = sfs.getBlockSize();
                long freeBlock = sfs.getFreeBlocks();
                freeSize *= freeBlock;
                if (freeSize < (checkSpace + (bBuffer ? BUFFER_SIZE_15MB : 0))) {
                    spaceState = STATE_NO_SPACE;
                }
            }
        } catch (Exception e) {
        }
        return spaceState;
    }

    /**
     * Check the state of SD card
     * 
     * @return STATE_OK, STATE_READ_ONLY, STATE_UNAVAILABLE
     */
    public static int getStorageState() {
        int spaceState = STATE_OK;
        String state = Environment.getExternalStorageState();
        // A null state and a bad removal both count as read-only; any state not listed keeps the
        // initial STATE_OK.
        if (state == null || Environment.MEDIA_BAD_REMOVAL.equals(state)) {
            spaceState = STATE_READ_ONLY;
        } else if (Environment.MEDIA_CHECKING.equals(state)) {
            spaceState = STATE_OK;
        } else if (Environment.MEDIA_MOUNTED.equals(state)) {
            spaceState = STATE_OK;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            spaceState = STATE_READ_ONLY;
        } else if (Environment.MEDIA_NOFS.equals(state)) {
            spaceState = STATE_READ_ONLY;
        } else if (Environment.MEDIA_REMOVED.equals(state)) {
            spaceState = STATE_UNAVAILABLE;
        } else if (Environment.MEDIA_SHARED.equals(state)) {
            spaceState = STATE_UNAVAILABLE;
        } else if (Environment.MEDIA_UNMOUNTABLE.equals(state)) {
            spaceState = STATE_READ_ONLY;
        } else if (Environment.MEDIA_UNMOUNTED.equals(state)) {
            spaceState = STATE_UNAVAILABLE;
        }
        return spaceState;
    }

    private static StatFs getStatFs() {
        StatFs sfs;
        File path;

        // An empty root path goes straight to the external storage directory without trying StatFs
        // on it.
        if (TextUtils.isEmpty(AppPathManager.getInstance().getRootPath())) {
            path = Environment.getExternalStorageDirectory();
            sfs = new StatFs(path.getPath());

        } else {

            try {
                sfs = new StatFs(AppPathManager.getInstance().getRootPath());
            } catch (Exception e) {
                // StatFs throws for a path it cannot stat, so the external storage directory is
                // used instead.
                path = Environment.getExternalStorageDirectory();
                sfs = new StatFs(path.getPath());
            }

        }

        return sfs;
    }

    /***
     * 获取剩余空间
     * 
     * @return 0-表示未知，其他为自己的可使用空间。
     */
    public static long getFreeSpace() {
        long freeSpace = 0;

        try {
            if (getStorageState() == STATE_OK) {
                StatFs sfs = getStatFs();

                // From JELLY_BEAN_MR2 the long getters are used, avoiding the int range of the
                // older ones on large volumes; 0 is returned when storage is not OK or a call
                // throws.
                long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sfs.getBlockSizeLong() : sfs.getBlockSize();
                long blocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sfs.getFreeBlocksLong() : sfs.getFreeBlocks();
                freeSpace = blockSize * blocks;
            }
        } catch (Exception e) {

        }

        return freeSpace;
    }

    /***
     * 获取总空间
     * 
     * @return 0-表示未知，其他为总空间。
     */
    public static long getTotalSpace() {
        long totalSpace = 0;

        try {
            if (getStorageState() == STATE_OK) {
                StatFs sfs = getStatFs();

                // Same approach as getFreeSpace, but with the total block count instead of free
                // blocks, so the result is the volume's full size.
                long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sfs.getBlockSizeLong() : sfs.getBlockSize();
                long blocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sfs.getBlockCountLong() : sfs.getBlockCount();
                totalSpace = blockSize * blocks;
            }
        } catch (Exception e) {

        }

        return totalSpace;
    }
}
