/*
 * Base record for items synced with a server, pairing the local id cid with the server id sid,
 * edit and create times, and a sync state. The state comes from three groups of constants:
 * unsynced (1–3), syncing (11–13) and synced (21–23), each split into add, delete and update.
 */
package com.baidu.platform.comapi.favorite;

import java.io.Serializable;

public class FavSyncBean implements Serializable {
    public String cid = ""; // 本地用的记录中的ID
    public String sid = ""; // 线上用的唯一ID
    public String mName; // 名称
    public String sourceid = "";
    /**
     * Default platform code and source app name; FavSyncPoi.createFromJson overwrites both from
     * the downloaded record.
     */
    public int plateform = 4; // plateform = 4
    public String fromapp = "示例应用";
    public int type;
    public String groupName;
    public String mBdUid = "";
    public int mSyncState; // 同步状态
    public boolean isSync; // 是否已同步
    public long mMtime; // mtime用于存放编辑时间
    public long mCtime; // mCtime用于存放收藏时间
    public int actionType;
    public int syncTag = -1;
    public int pathType;

    public boolean isSync() {
        // Recomputes and overwrites the field on every call. It is true only for states 21, 22 or
        // 23, so an in-progress state such as 11 yields false, and any value written to isSync
        // directly is replaced here.
        isSync = false;
        if (mSyncState == FavSyncBean.SYNCED_STATE_DELETE || mSyncState == FavSyncBean.SYNCED_STATE_ADD
                || mSyncState == FavSyncBean.SYNCED_STATE_UPDATE) {
            isSync = true;
        }
        return isSync;
    }

    /* 同步状态相关定义 */
    public static final int UNSYNC_STATE_ADD = 1;// 未同步，添加
    public static final int UNSYNC_STATE_DELETE = 2;// 未同步，删除
    public static final int UNSYNC_STATE_UPDATE = 3;// 未同步，更新

    public static final int SYNCING_STATE_ADD = 11;// 正在同步，添加
    public static final int SYNCING_STATE_DELETE = 12;// 正在同步，删除
    public static final int SYNCING_STATE_UPDATE = 13;// 正在同步，更新

    public static final int SYNCED_STATE_ADD = 21;// 已经同步，添加
    public static final int SYNCED_STATE_DELETE = 22;// 已经同步，删除
    public static final int SYNCED_STATE_UPDATE = 23;// 已经同步，更新

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBdUid() {
        return mBdUid;
    }

    public void setBdUid(String bdUid) {
        this.mBdUid = bdUid;
    }

    public int getSyncState() {
        return mSyncState;
    }

    public void setSyncState(int syncState) {
        this.mSyncState = syncState;
    }

    public int getActionType() {
        return actionType;
    }
}
