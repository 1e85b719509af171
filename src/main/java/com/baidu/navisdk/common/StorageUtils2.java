/*
 * Finds the device's writable storage roots and publishes them as three parallel public arrays:
 * labels, paths and readable free-space sizes, plus a count. initStoragePaths is the entry point:
 * with a context on ICE_CREAM_SANDWICH or later it first asks the StorageManager through
 * reflection, or before KITKAT combines mounted volumes with the app's external files directories.
 * If that returns false, it parses /proc/mounts and vold.fstab, keeps the paths found in both,
 * drops unusable directories and builds the arrays. The static lists mountPaths and fstabPaths are
 * shared work buffers that each step fills or filters and that are cleared after use, so the steps
 * must run in that order.
 */
package com.baidu.navisdk.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * sd卡路径工具类，支持外置sd卡
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class StorageUtils2 {
	public static final String INTERNAL_LABEL = "内置存储卡";
	public static final String EXTERNAL_LABEL = "外置存储卡";

	/**
	 * Parallel arrays: index i of each describes the same volume; storageCount is the smaller of
	 * the label and path array lengths.
	 */
	public static String[] storageLabels;
	public static String[] storagePaths;
	public static String[] storageSizes;
	public static int storageCount = 0;

	/**
	 * Set at the start of initStoragePaths; both parsers seed their lists with it and skip lines
	 * that repeat it.
	 */
	private static String externalStorageRoot = "";// 默认sdcard路径
	/**
	 * Filled by the parsers or the volume collectors, filtered in place, copied into storagePaths,
	 * then cleared.
	 */
	private static ArrayList<String> mountPaths = new ArrayList<String>();// mount路径
	private static ArrayList<String> fstabPaths = new ArrayList<String>();// vold.fstab路径

	private static final String PROC_MOUNTS_PATH = "/proc/mounts";// mount路径
	private static final String VOLD_DEV_PREFIX = "/dev/block/vold/";// vold块设备前缀
	private static final String VOLD_FSTAB_PATH = "/system/etc/vold.fstab";// vold.fstab路径
	private static final String VOLD_MOUNT_KEY = "dev_mount";// 挂载

	/**
	 * 获取存储卡路径、标签及可用大小
	 */
	public static void initStoragePaths(Context context) {
		// Read before either branch, because the parsing route compares every found path against
		// it.
		externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

		boolean ret = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ret = detectStorageMode(context);
		}
		
		// A false result (null context, reflection failure, or an SDK below ICE_CREAM_SANDWICH)
		// switches to file parsing; the order matters because filtering needs both lists filled
		// and finalizeStorageLists clears mountPaths.
		if (!ret) {
			collectProcMounts();
			collectFstabPaths();
			filterFstabMounts();
			removeInaccessiblePaths();
			finalizeStorageLists();
		}
	}

	/**
	 * 搜寻/proc/mounts，搜索所有挂载点，并将其存入链表
	 */
	private static void collectProcMounts() {
		// Added first so the default root ends up at index 0, which finalizeStorageLists labels as
		// internal.
		mountPaths.add(externalStorageRoot);// 添加默认sdcard路径

		// Search /proc/mounts
		try {
			File mountsFile = new File(PROC_MOUNTS_PATH);
			Scanner scanner = new Scanner(mountsFile, "UTF-8");
			String line = null;
			while (scanner.hasNext()) {
				line = scanner.nextLine();
				// Only vold block-device lines count; for "/dev/block/vold/X /mnt/ext vfat rw 0
				// 0", token 1 gives "/mnt/ext".
				if (line.startsWith(VOLD_DEV_PREFIX)) {
					String tabs = line.replace('\t', ' ');
					String barrelSplit[] = tabs.split(" ");
					if (barrelSplit != null && 1 < barrelSplit.length) {
						String mountPointPath = barrelSplit[1];
						if (!mountPointPath.equals(externalStorageRoot)) {
							mountPaths.add(mountPointPath);
						}
					}
				}
			}
		} catch (Exception e) {
			// On any failure the list keeps the seed plus whatever lines were read before it.
			LogUtil2.logDebug("", e.toString());
		}
	}

	/**
	 * 搜寻系统挂载信息中所有（vold.fstab）包含可用分区，并将其存入链表
	 */
	private static void collectFstabPaths() {
		// Seeded so the default root always survives the intersection in filterFstabMounts.
		fstabPaths.add(externalStorageRoot);// 保存默认sdcard路径

		// Search /system/etc/vold.fstab
		File voldFstab = new File(VOLD_FSTAB_PATH);
		// Without this file only the seed remains, so the intersection keeps just the default
		// root.
		if (voldFstab.exists()) {
			try {
				Scanner scanner = new Scanner(voldFstab, "UTF-8");
				String line = null;
				while (scanner.hasNext()) {
					line = scanner.nextLine();
					if (line.startsWith(VOLD_MOUNT_KEY)) {
						String tabs = line.replace('\t', ' ');
						String barrelSplit[] = tabs.split(" ");
						if (barrelSplit != null && 2 < barrelSplit.length) {
							// Token 2 is the mount point; a suffix after ':' is cut, e.g.
							// "/mnt/ext:auto" becomes "/mnt/ext".
							String fstabPath = barrelSplit[2];
							if (fstabPath.contains(":")) {
								fstabPath = fstabPath.substring(0, fstabPath.indexOf(":"));
							}
							if (!fstabPath.equals(externalStorageRoot)) {
								fstabPaths.add(fstabPath);
							}
						}
					}
				}
			} catch (Exception e) {
				LogUtil2.logDebug("", e.toString());
			}
		}
	}

	/**
	 * 查询当前挂载的分区信息，与（vold.fstab）包含可用分区比较，两者共同包含的即可用分区
	 */
	private static void filterFstabMounts() {
		// 比较mount与fstab两表, 只选取共有的
		for (int i = 0; i < mountPaths.size(); i++) {
			String mountPath = mountPaths.get(i);
			if (!fstabPaths.contains(mountPath)) {
				// Decrementing i makes the loop revisit this index after the removal shifts later
				// entries left; matching is exact string equality.
				mountPaths.remove(i--);
			}
		}
		fstabPaths.clear();
	}

	/**
	 * 确保路径存在、为目录且可写
	 */
	private static void removeInaccessiblePaths() {
		// Remove paths that are not usable
		for (int i = 0; i < mountPaths.size(); i++) {
			String mountPath = mountPaths.get(i);
			File mountRoot = new File(mountPath);
			// Drops paths that are missing, are not directories or are not writable by this
			// process; the list may end up empty.
			if (!mountRoot.exists() || !mountRoot.isDirectory() || !mountRoot.canWrite()) {
				mountPaths.remove(i--);
			}
		}
	}

	/**
	 * 生成存储卡标签、路径及可用大小数组，第一个路径标记为内置存储卡
	 */
	@TargetApi(9)
	private static void finalizeStorageLists() {

		ArrayList<String> mLabels = new ArrayList<String>();
		ArrayList<String> mSizes = new ArrayList<String>();
		// An empty list yields zero-length arrays and storageCount 0.
		if (mountPaths.size() > 0) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				mLabels.add("Auto");
			}
			// Position alone decides the label: the first path is internal and every later one
			// external.
			mLabels.add(INTERNAL_LABEL);
			mSizes.add(getStorageSize(mountPaths.get(0)));
			if (mountPaths.size() > 1) {
				for (int i = 1; i < mountPaths.size(); i++) {
					mLabels.add(EXTERNAL_LABEL);
					mSizes.add(getStorageSize(mountPaths.get(i)));
				}
			}
		}
		storageLabels = new String[mLabels.size()];
		mLabels.toArray(storageLabels);
		storagePaths = new String[mountPaths.size()];
		mountPaths.toArray(storagePaths);
		storageSizes = new String[mountPaths.size()];
		mSizes.toArray(storageSizes);
		
		storageCount = Math.min(storageLabels.length, storagePaths.length);
		mountPaths.clear();
	}
	
	/**
	 * Free space is available blocks times block size, shown in binary units: 512000 bytes gives
	 * "500K", 1572864 gives "1.5M", 3221225472 gives "3.0G".
	 */
	private static String getStorageSize(String mountPath) {
		// 获取指定分区可用大小
		String strSize = "未知大小";

		try {
			final StatFs stat = new StatFs(mountPath);

			long blockSize = stat.getBlockSize(); // 单位Byte
			long availableBlocks = stat.getAvailableBlocks();
			// Both factors are longs, so sizes above 2 GB do not wrap.
			long nSize = availableBlocks * blockSize;

			DecimalFormat df = new DecimalFormat();
			if (nSize < 1024) {
				// 返回B
				strSize = nSize + "B";
			} else if (nSize < 1024 * 1024) {
				// 返回K
				df.applyPattern("0");
				strSize = df.format(nSize / 1024.0) + "K";
			} else if (nSize < 1024 * 1024 * 1024) {
				// 返回M
				df.applyPattern("0.0");
				strSize = df.format(nSize / (1024.0 * 1024.0)) + "M";
			} else {
				// 返回G
				df.applyPattern("0.0");
				strSize = df.format(nSize / (1024.0 * 1024.0 * 1024)) + "G";
			}

		} catch (IllegalArgumentException e) {
			// 传入的路径分区无效
			LogUtil2.logDebug("", e.toString());
		}

		// Keeps the default text when StatFs rejects the path.
		return strSize;
	}

	/**
	 * 备选方案，只使用默认外部存储路径
	 */
	private static boolean fallbackStoragePaths(Context context) {
		// Only storagePaths is replaced; labels, sizes and storageCount keep earlier values.
		// Always returns true, so file parsing is skipped.
		storagePaths = new String[1];
		storagePaths[0] = Environment.getExternalStorageDirectory().getAbsolutePath();
		return true;
	}

	/**
	 * Lists volumes through reflective calls to getVolumeList, getPath, isRemovable and
	 * getVolumeState. Returns false on any reflection failure so initStoragePaths falls back to
	 * file parsing.
	 */
	private static boolean collectVolumesViaManager(Context context) {
		Object manager = context.getSystemService(Context.STORAGE_SERVICE); // 获得StorageManager对象
		if (manager != null) {
			ArrayList<String> internalPaths = new ArrayList<String>();
			ArrayList<String> externalPaths = new ArrayList<String>();
			ArrayList<String> labels = new ArrayList<String>();
			ArrayList<String> sizes = new ArrayList<String>();

			String state = null;
			String path = null;
			boolean removable = false;

			try {
				Class<?> clsStorageVolume = Class.forName("android.os.storage.StorageVolume");
				Method mthdGetVolumeList = manager.getClass().getMethod("getVolumeList");
				Method mthdGetVolumeState = manager.getClass().getMethod("getVolumeState", String.class);
				Method mthdIsRemovable = clsStorageVolume.getMethod("isRemovable");
				Method mthdGetPath = clsStorageVolume.getMethod("getPath");

				Object[] volumes = (Object[]) mthdGetVolumeList.invoke(manager); // 获得StorageVolume对象
				for (int i = 0; i < volumes.length; i++) {
					path = (String) mthdGetPath.invoke(volumes[i]);
					removable = (Boolean) mthdIsRemovable.invoke(volumes[i]);
					// 跳过空路径
					if (TextUtils.isEmpty(path)) {
						continue;
					}
					state = (String) mthdGetVolumeState.invoke(manager, path);
					// Only volumes whose state equals MEDIA_MOUNTED are kept, so read-only or
					// unmounted volumes are dropped.
					if (state == null || !state.equals(Environment.MEDIA_MOUNTED))
						continue;

					// 按不可移除和可移除分到两个list
					if (removable) {
						externalPaths.add(path);
					}
					else {
						internalPaths.add(path);
					}

				}

				// Non-removable volumes are listed first, so index 0 is internal whenever one
				// exists.
				for (int i = 0; i < internalPaths.size(); i++) {
					mountPaths.add(internalPaths.get(i));
					labels.add(INTERNAL_LABEL);
					sizes.add(getStorageSize(internalPaths.get(i)));
				}
				for (int i = 0; i < externalPaths.size(); i++) {
					mountPaths.add(externalPaths.get(i));
					labels.add(EXTERNAL_LABEL);
					sizes.add(getStorageSize(externalPaths.get(i)));
				}
				storageLabels = new String[labels.size()];
				labels.toArray(storageLabels);
				storagePaths = new String[mountPaths.size()];
				mountPaths.toArray(storagePaths);
				storageSizes = new String[mountPaths.size()];
				sizes.toArray(storageSizes);

				storageCount = Math.min(storageLabels.length, storagePaths.length);
				mountPaths.clear();
			} catch (ClassNotFoundException e) {
				LogUtil2.logDebug("", e.toString());
				return false;
			} catch (NoSuchMethodException e) {
				LogUtil2.logDebug("", e.toString());
				return false;
			} catch (IllegalArgumentException e) {
				LogUtil2.logDebug("", e.toString());
				return false;
			} catch (IllegalAccessException e) {
				LogUtil2.logDebug("", e.toString());
				return false;
			} catch (InvocationTargetException e) {
				LogUtil2.logDebug("", e.toString());
				return false;
			}
		} else {
			// 无StorageManager时使用默认外部存储路径
			return fallbackStoragePaths(context);
		}
		return true;
	}

	/**
	 * Non-removable mounted volumes come from StorageManager; reflection failures here are only
	 * logged and leave that list empty. External entries come from getExternalFilesDirs. Returns
	 * false only if that call cannot be made or returns null.
	 */
	private static boolean collectVolumesViaExternalDirs(Context context) {
		ArrayList<String> internalPaths = new ArrayList<String>();
		ArrayList<String> externalPaths = new ArrayList<String>();
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList<String> sizes = new ArrayList<String>();

		Object manager = context.getSystemService(Context.STORAGE_SERVICE); // 获得StorageManager对象
		if (manager != null) {
			String state = null;
			String path = null;
			boolean removable = false;
			try {
				Class<?> clsStorageVolume = Class.forName("android.os.storage.StorageVolume");
				Method mthdGetVolumeList = manager.getClass().getMethod("getVolumeList");
				Method mthdGetVolumeState = manager.getClass().getMethod("getVolumeState", String.class);
				Method mthdIsRemovable = clsStorageVolume.getMethod("isRemovable");
				Method mthdGetPath = clsStorageVolume.getMethod("getPath");

				Object[] volumes = (Object[]) mthdGetVolumeList.invoke(manager); // 获得StorageVolume对象

				for (int i = 0; i < volumes.length; i++) {
					path = (String) mthdGetPath.invoke(volumes[i]);
					removable = (Boolean) mthdIsRemovable.invoke(volumes[i]);
					// 跳过空路径
					if (path == null || TextUtils.isEmpty(path)) {
						continue;
					}
					state = (String) mthdGetVolumeState.invoke(manager, path);
					// Removable volumes are skipped here; external entries come from the app
					// directories below instead.
					if (state == null || !state.equals(Environment.MEDIA_MOUNTED) || removable)
						continue;
					internalPaths.add(path);
				}

			} catch (ClassNotFoundException e) {
				LogUtil2.logDebug("", e.toString());
			} catch (NoSuchMethodException e) {
				LogUtil2.logDebug("", e.toString());
			} catch (IllegalArgumentException e) {
				LogUtil2.logDebug("", e.toString());
			} catch (IllegalAccessException e) {
				LogUtil2.logDebug("", e.toString());
			} catch (InvocationTargetException e) {
				LogUtil2.logDebug("", e.toString());
			}
		}

		Method mGetExternalFilesDirs = null;
		File[] files;

		try {
			mGetExternalFilesDirs = Context.class.getMethod("getExternalFilesDirs", String.class);
			if (mGetExternalFilesDirs == null) {
				return false;
			}
			files = (File[]) mGetExternalFilesDirs.invoke(context, "");
			if (files == null) {
				return false;
			}
			if (files == null) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		for (int i = 0; i < files.length; i++) {
			// Stops at the first null entry, so later entries are never examined.
			if (files[i] == null) {
				break;
			}
			String path = files[i].getAbsolutePath();

			if (path == null) {
				continue;
			}

			boolean isInternalPath = false;
			for (String s : internalPaths) {
				// Prefix match: the app directory
				// "/storage/emulated/0/Android/data/<package>/files" under internal root
				// "/storage/emulated/0" is skipped, so primary storage is not listed twice.
				if (path.startsWith(s)) {
					isInternalPath = true;
					break;
				}
			}
			if (isInternalPath) {
				continue;
			}

			// 只保留本应用的外部文件目录
			if (path.indexOf(context.getPackageName()) != -1) {
				// Stores the app-specific directory itself, not the volume root.
				externalPaths.add(path);
			}
		}

		// Same ordering as collectVolumesViaManager: internal entries first, each sized by
		// getStorageSize.
		for (int i = 0; i < internalPaths.size(); i++) {
			mountPaths.add(internalPaths.get(i));
			labels.add(INTERNAL_LABEL);
			sizes.add(getStorageSize(internalPaths.get(i)));
		}
		for (int i = 0; i < externalPaths.size(); i++) {
			mountPaths.add(externalPaths.get(i));
			labels.add(EXTERNAL_LABEL);
			sizes.add(getStorageSize(externalPaths.get(i)));
		}

		storageLabels = new String[labels.size()];
		labels.toArray(storageLabels);
		storagePaths = new String[mountPaths.size()];
		mountPaths.toArray(storagePaths);
		storageSizes = new String[mountPaths.size()];
		sizes.toArray(storageSizes);

		storageCount = Math.min(storageLabels.length, storagePaths.length);
		// Cleared so the next call starts from an empty list.
		mountPaths.clear();

		return true;
	}

	/**
	 * A null context gives false. Otherwise the SDK level picks the method: below GINGERBREAD the
	 * fallback, below KITKAT the StorageManager route, else the external-files route (SDK 19 takes
	 * the last).
	 */
	private static boolean detectStorageMode(Context context) {
		return (context == null) ? false
				: Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? fallbackStoragePaths(context)
				: Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? collectVolumesViaManager(context) : collectVolumesViaExternalDirs(context);
	}

}
