/*
 * Shared constants for the on-disk auto path record: the widths of an item header, item type tags,
 * the record directory name, preference keys, the URI scheme for mount broadcasts, and result
 * codes. RESULT_OK is 100 and every error code is negative.
 */
package com.baidu.baidumaps.base.localmap.storage.constants;

public class StorageConstants {

    /**
     * An item header is a 4-byte type followed by a 4-byte size; readItemHeader decodes it and
     * appendItem writes it.
     */
    public static final int TYPE_LENGTH = 4;
    public static final int SIZE_LENGTH = 4;
    public static final int OFFSET_LENGTH = 8;

    public static final int VERSION_LENGTH = 4;

    /**
     * Tags are exactly TYPE_LENGTH bytes long so that they fill the header's type field.
     */
    public static final String TYPE_PATH = "PATH";

    public static final String TYPE_UNSPECIFIED = "UNSP";

    public static final String DIR_NAME = ".baidumapauto";

    public static final String PREF_PERSIST_KEY = "storage_path_per";
    public static final String PREF_LOCATE_KEY = "storage_path_locate";
    public static final String PREF_LOCATE_TIME_KEY = "storage_path_locate_time";

    public static final String SCHEME_FILE = "file";

    public static final int RESULT_OK = 100;

    public static final int ERROR_EMPTY_PATH = -111;
    public static final int ERROR_NULL_LIST = -112;
    public static final int ERROR_INVALID_PATH = -113;
    public static final int ERROR_OPEN_FILE = -114;
    public static final int ERROR_INVALID_FILE = -115;
    public static final int ERROR_IO = -116;

    public static final int ERROR_RESERVED_117 = -117;

    public static final int ERROR_NULL_ITEM = -118;
    public static final int ERROR_FILE_UNAVAILABLE = -119;
    public static final int ERROR_NULL_MODEL = -120;
    public static final int ERROR_ITEM_MISMATCH = -121;

}
