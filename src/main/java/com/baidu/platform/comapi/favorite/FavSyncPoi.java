/*
 * A favorited place in its sync form, adding address, contact and tag data to the fields inherited
 * from FavSyncPoiBean and FavSyncBean. createFromJson parses a downloaded record whose "data"
 * member is itself JSON text. It fills the top-level fields, then the "extdata" block, then the
 * "sourcedata" block, and finally turns "tags" into FavGroup objects. toJsonObject goes the other
 * way for upload, writing type, ids, times, an extdata object and the tag array from
 * getTagsObject. getNewType decides the uploaded type from which ids are present.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavSyncPoi extends FavSyncPoiBean {

    /**
     * isValidPoi treats 0 as valid and any other value as invalid.
     */
    public int mPoiStatus = 0; // mPoiStatus = 0 表示正常
    public String mUid; // mUid = {sourcedata->uid}
    public String mAddr;
    public String mCityId;
    /**
     * Filled from "tags" by createFromJson; the first group's iconId becomes collectStyleId.
     */
    public ArrayList<FavGroup> mGroups = new ArrayList<FavGroup>();
    // 表示收藏点所被分配到的收藏夹
    public String mExName;
    public String mExDtlImage; // 图片
    public String mExDtlPrice; // 价格
    public String mExDtlRating;
    public String mGeo;
    public String mTel;
    public String mName;
    public String mGroupStrs = "";
    public String mSrcName = "";
    public String mFid = "";
    public boolean isTagModified = false;
    public String collectStyleId = "";

    /**
     * Errors are swallowed: if any put throws, the object built so far is returned.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getNewType());
            // A non-empty sourceid wins, then poiId, then "". The literal text "null" counts as
            // empty in both checks, so sourceid "null" with poiId "p1" sends "p1".
            if (TextUtils.isEmpty(sourceid) || "null".equals(sourceid)) {
                if (TextUtils.isEmpty(poiId) || "null".equals(poiId)) {
                    json.put("sourceid", "");
                } else {
                    json.put("sourceid", poiId);
                }
            } else {
                json.put("sourceid", sourceid);
            }
            json.put("plateform", plateform);
            json.put("fromapp", fromapp);
            json.put("fid", mFid);
            // Times go out as strings, so mCtime 123 becomes "123".
            json.put("ctime", "" + mCtime);
            json.put("mtime", "" + mMtime);
            JSONObject data = new JSONObject();
            if (null != data) {
                data.put("name", extName);
                data.put("geoptx", extGeoPtx);
                data.put("geopty", extGeoPty);
                data.put("poi_status", mPoiStatus);
                data.put("poistyle", extPoistype);
                // Sends content rather than extContent; createFromJson sets both to the same value
                // on read.
                data.put("content", content);
                data.put("building_id", extBuildingId);
                data.put("floor_id", extFloorId);
                data.put("poitype", getNewType());
                data.put("version", extVersion);
                data.put("panoGuid", extPanoGuid);
            }
            json.put("extdata", data);
            // Each group contributes its getJsonobject form, so group icon ids are not uploaded.
            json.put("tags", getTagsObject());
        } catch (Exception e) {
        }
        return json;
    }

    // trans the group to one jsonarray
    public JSONArray getTagsObject() {
        // An empty mGroups gives an empty array, not null.
        JSONArray ret = new JSONArray();
        for (FavGroup gro : mGroups) {
            ret.put(gro.getJsonobject());
        }
        return ret;
    }

    private int getNewType() {
        // sourceid、uid、poiId都为空时为地图上的点(11)，否则为收藏点(10)
        return TextUtils.isEmpty(sourceid) && TextUtils.isEmpty(mUid) && TextUtils.isEmpty(poiId) ? 11 : 10;
    }

    public static FavSyncPoi createFromJson(String jsonObj) {
        FavSyncPoi ret = new FavSyncPoi();
        try {
            // Any exception abandons parsing and returns the partly filled object, with later
            // fields at their defaults. The "data" member is read as a string and parsed a second
            // time.
            JSONObject outer = new JSONObject(jsonObj);
            // 从下载的内容中取出 key值为data的值
            String outerline = outer.getString("data");

            // type = 10:表示收藏点
            JSONObject outerData = new JSONObject(outerline);
            if (null != outerData) {
                ret.type = outerData.optInt("type"); // type = 10 收藏点
                ret.poiType = outerData.optInt("type");
                ret.sourceid = outerData.optString("sourceid");
                ret.mFid = outerData.optString("fid");
                // Only type 10 presets poiId from sourceid. A sourcedata block below overwrites
                // poiId with its uid.
                if (10 == ret.type) {// type ＝ 10时poiid和sourceid一致
                    ret.poiId = ret.sourceid;
                }
                ret.plateform = outerData.optInt("plateform");
                ret.fromapp = outerData.optString("fromapp");
                // optString gives "" for a missing time, and Long.valueOf("") throws, which ends
                // parsing.
                ret.mCtime = Long.valueOf(outerData.optString("ctime"));
                ret.mMtime = Long.valueOf(outerData.optString("mtime"));

                // ***********************************extData************开始
                JSONObject extData = outerData.optJSONObject("extdata");
                if (null != extData) {
                    ret.extName = extData.optString("name");
                    // 收藏点状态
                    ret.mPoiStatus = extData.optInt("poi_status");
                    // 收藏点坐标
                    ret.extGeoPtx = extData.optString("geoptx");// x点
                    ret.extGeoPty = extData.optString("geopty");// y点
                    // Double.valueOf on an empty or non-numeric coordinate throws. That skips
                    // everything after it, including sourcedata, tags and collectStyleId.
                    ret.pt = new Point(Double.valueOf(ret.extGeoPtx), Double.valueOf(ret.extGeoPty));

                    ret.extPoistype = extData.optInt("poistyle");
                    ret.extContent = extData.optString("content");
                    ret.content = ret.extContent;
                    ret.extBuildingId = extData.optString("building_id");
                    ret.extFloorId = extData.optString("floor_id");
                    ret.extPoiType = extData.optString("poitype");
                    ret.extVersion = extData.optString("version");
                    ret.extPanoGuid = extData.optString("panoGuid");
                }
                // **********************************extData***********结束

                // ***********************************sourcedata************开始
                JSONObject sourcedata2UidName = outerData.optJSONObject("sourcedata");

                if (null != sourcedata2UidName) {
                    ret.mUid = sourcedata2UidName.optString("uid");
                    ret.poiId = sourcedata2UidName.optString("uid");
                    ret.mName = sourcedata2UidName.optString("name");
                    ret.poiName = sourcedata2UidName.optString("name");
                    ret.poiDesc = sourcedata2UidName.optString("poi_desc");
                    ret.mAddr = sourcedata2UidName.optString("addr");
                    // The address falls back from "addr" to "address". When extdata had no
                    // content, the address also becomes the content.
                    if (TextUtils.isEmpty(ret.mAddr)) {
                        ret.mAddr = sourcedata2UidName.optString("address");
                    }
                    if (TextUtils.isEmpty(ret.extContent)) {
                        ret.extContent = ret.mAddr;
                        ret.content = ret.mAddr;
                    }
                    ret.mCityId = sourcedata2UidName.optString("city_id");
                    try {
                        // city_id为空时从address_detail中取
                        if (TextUtils.isEmpty(ret.mCityId)) {
                            // If address_detail is absent, optJSONObject returns null and the next
                            // call throws. The local catch lets parsing continue with mCityId left
                            // empty.
                            JSONObject addressDetail = sourcedata2UidName.optJSONObject("address_detail");
                            ret.mCityId = addressDetail.optString("city_code");
                        }
                    } catch (Exception e) {

                    }

                    ret.mGeo = sourcedata2UidName.optString("geo");
                    ret.mTel = sourcedata2UidName.optString("tel");
                    JSONObject tmpObj = sourcedata2UidName.optJSONObject("ext");
                    if (null != tmpObj) {
                        ret.mExName = tmpObj.optString("name");
                        ret.mSrcName = tmpObj.optString("src_name");
                        JSONObject detailInfo = tmpObj.optJSONObject("detail_info");
                        if (null != detailInfo) {
                            ret.mExDtlImage = detailInfo.optString("image");
                            ret.mExDtlPrice = detailInfo.optString("price");
                            ret.mExDtlRating = detailInfo.optString("overall_rating");
                        }
                    }
                }
                // ********************************sourcedata*************结束
                JSONArray tags = outerData.optJSONArray("tags");

                // Tags are kept both as parsed FavGroup objects and as the raw JSON text in
                // mGroupStrs, which getGroups and getGroupsStr return.
                if (null != tags && tags.length() > 0) {
                    FavGroup gp;
                    for (int i = 0; i < tags.length(); i++) {
                        // getJSONObject throws on a non-object element, which aborts the rest. A
                        // tag missing "tid" or "skey" still becomes a group, only partly filled.
                        gp = new FavGroup(tags.getJSONObject(i));
                        ret.mGroups.add(gp);
                    }
                    // 获取标签json 数据
                    ret.mGroupStrs = tags.toString();
                }
                // 名称为空时显示默认名字
                if(TextUtils.isEmpty(ret.extName)){
                    // Default display name used when extdata gave none.
                    ret.extName = "地图上的点";
                }
            }
            // Reached only if nothing above threw. It uses the first group's iconId, or the same
            // default literal as FavGroup.iconId when there are no tags.
            if (ret.mGroups != null && ret.mGroups.size() > 0) {
                ret.collectStyleId = ret.mGroups.get(0).iconId + "";
            } else {
                ret.collectStyleId = "62033";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public String toString() {
        // Debug text concatenated with no separators, for example "mCid:1mSid:2".
        String ret = "";
        ret += ("mCid:" + cid);
        ret += ("mSid:" + sid);
        ret += ("mBdUid:" + mBdUid);
        ret += ("mSyncState:" + mSyncState);
        ret += ("poiName:" + poiName);
        ret += ("extName:" + extName);
        ret += ("action:" + actionType);
        return ret;
    }

    public boolean isValidPoi() {
        // True only when mPoiStatus is 0.
        return mPoiStatus == 0 ? true : false;
    }

    public String getGroups() {
        return mGroupStrs;
    }

    public String getGroupsStr() {
        return mGroupStrs;
    }
}
