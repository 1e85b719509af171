/*
 * Collects the constants FavSyncManager uses with the sync engine: the message id it registers
 * for, the business id it stamps on requests, the keys and values of its business parameters, and
 * the status codes carried in engine messages.
 */
package com.baidu.mapframework.favorite;

public class FavConstants {
    /**
     * Message id registered with MessageProxy and matched against msg.what before any engine
     * message is acted on.
     */
    public static final int MSG_SYNC_ENGINE = 0x020C;

    public static class UploadConstants {
        /**
         * Sent as the interval value in the business parameters.
         */
        public static final int UPLOAD_FLAG = 1;
        public static final String UPLOAD_URL = "http://sync.example/footprint/upload.php?type=file&json=1&sync_pipe=1";
        public static final int SYNC_TYPE = 1;
        /**
         * Put under the business key of bundles and JSON sent to the engine, and compared with
         * msg.arg1 so only this business's engine messages are handled.
         */
        public static final int SYNC_BUSINESS_ID = 2;
    }

    public static class SyncFlags {
        public static final int RESULT_FAILED = 1;
        /**
         * Sent as the autosync value in the business parameters.
         */
        public static final int RESULT_OK = 0;
    }

    public static class BusinessKeys {
        public static final String KEY_SYNCNOW = "syncnow";
        public static final String KEY_INTERVAL = "interval";
        public static final String KEY_BUSINESS = "business";
        public static final String KEY_AUTOSYNC = "autosync";
        public static final String KEY_GETCOUNT = "getcount";
    }

    /**
     * Values carried in msg.arg2 of engine messages; FavSyncManager acts on ERROR_NONE,
     * MSG_FINISH, ERROR_NO_DATA and ERROR_NETWORK and ignores the rest.
     */
    public static class EngineMessageCodes {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_CODE_1 = 1;
        public static final int ERROR_CODE_2 = 2;
        public static final int ERROR_CODE_3 = 3;
        public static final int ERROR_CODE_4 = 4;
        public static final int ERROR_CODE_5 = 5;
        public static final int ERROR_CODE_6 = 6;
        public static final int ERROR_CODE_7 = 7;
        public static final int ERROR_NO_DATA = 15;
        public static final int ERROR_CODE_16 = 16;
        public static final int MSG_FINISH = 100;
        public static final int MSG_CODE_101 = 101;
        public static final int ERROR_SERVER = 2001;
        public static final int ERROR_CLIENT = 2002;
        public static final int ERROR_NETWORK = 2000;
    }

    public static class SyncStatusCodes {
        public static final int STATUS_100 = 100;
        public static final int STATUS_101 = 101;
        public static final int STATUS_102 = 102;
        public static final int STATUS_103 = 103;
    }

    public static class OperationTypes {
        public static final String MODIFY = "modify";
        public static final String ADD = "add";
        public static final String DELETE = "del";
        public static final String GET = "get";
    }
}
