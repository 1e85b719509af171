/*
 * Holds guidance for the next maneuver: an icon name, the next road name, the distance to it and
 * an int kept in isStright. matches compares all four against fresh values so a caller can tell
 * whether anything changed. getTurnDesc maps the icon name to a voice description through a lazily
 * built table, and getDistanceText turns the distance into a resource-formatted string.
 */
package com.baidu.navisdk.module.lightnav.model;

import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.RouteGuideParams;
import com.baidu.navisdk.common.StringUtils;
import com.baidu.navisdk.util.context.ViewInflater;

import java.util.HashMap;

/**
 * @ Description 转向图标相关数据
 */

public class TurnInfo {

    /**
     * 转向图标
     */
    private String mTurnPng = "";

    /**
     * 下一条道路名
     */
    private String mNextRoadName = "";

    /**
     * 下一条道路距离
     */
    private int mNextRoadDis = 0;

    /**
     * 是否是直行
     */
    private int isStright = 0;

    /**
     * Built on the first getTurnDesc call from two parallel arrays read at the same index; a later
     * duplicate icon name overwrites the earlier entry.
     */
    private HashMap<String, String> turnDescMap;

    /**
     * True only when all four values equal the stored ones: strings by equals, ints by ==. The
     * sightRoadId argument is compared with the isStright field.
     */
    public boolean matches(String nextRoadName, String turnPng, int sightRoadId, int nextRoadDis) {
        return mNextRoadName.equals(nextRoadName) &&
                mTurnPng.equals(turnPng) &&
                isStright == sightRoadId &&
                mNextRoadDis == nextRoadDis;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mTurnPng = ").append(mTurnPng)
                .append(",mNextRoadName = ").append(mNextRoadName)
                .append("，mNextRoadDis = ").append(mNextRoadDis)
                .append("，isStright = ").append(isStright);
        return sb.toString();
    }

    public String getTurnPng() {
        return mTurnPng;
    }

    public void setTurnPng(String mTurnPng) {
        this.mTurnPng = mTurnPng;
    }

    public String getNextRoadName() {
        return mNextRoadName;
    }

    public void setNextRoadName(String mNextRoadName) {
        this.mNextRoadName = mNextRoadName;
    }

    public int getNextRoadDis() {
        return mNextRoadDis;
    }

    public void setNextRoadDis(int mNextRoadDis) {
        this.mNextRoadDis = mNextRoadDis;
    }

    public int getIsStright() {
        return isStright;
    }

    public void setIsStright(int mSightRoadId) {
        this.isStright = mSightRoadId;
    }

    public String getTurnDesc() {
        if (TextUtils.isEmpty(mTurnPng)) {
            return "";
        }
        if (turnDescMap == null) {
            turnDescMap = new HashMap<>();
            // The description array is read with the same index, so it must be at least as long as
            // gTurnIconName.
            int iSize = RouteGuideParams.gTurnIconName.length;
            for (int i = 0; i < iSize; i++) {
                turnDescMap.put(RouteGuideParams.gTurnIconName[i], RouteGuideParams.gVoiceTurnTypeDesc[i]);
            }
        }
        // Returns null for an icon name absent from the table, while an unset icon returns the
        // empty string above.
        return turnDescMap.get(mTurnPng);
    }

    /**
     * 获取主展示图标的距离描述文字
     *
     * @return
     */
    public String getDistanceText() {
        // The distance is formatted with Language.ZH into this buffer, and the buffer is then
        // passed as the format argument of the string resource.
        StringBuffer before = new StringBuffer();
        StringUtils.formatDistance(mNextRoadDis, StringUtils.Language.ZH, before);
        return ViewInflater.getResources().getString(R.string.nsdk_string_rg_sg_after_meters, before);

    }

}
