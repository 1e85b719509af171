/*
 * A favorites group (tag) that can be built from constructor arguments, from a server JSON object
 * or from a Parcel, and written back out as JSON or as a Parcel. The Parcel constructor and
 * writeToParcel must handle the same seven fields in the same order. The other fields (sid, count,
 * createTime, syncState, indexid, action) come back as their defaults after a Parcel round trip.
 * getCount ignores the count field and counts childKeys. equals treats two groups as equal when
 * either their tid or their name matches.
 */
package com.baidu.platform.comapi.favorite;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FavGroup implements Parcelable {
	public static final int GROUP_TYPE_USER = 1; // 自建的用户收藏夹
	public static final int GROUP_TYPE_CITY = 2; // 城市自建表
	public static final int GROUP_TYPE_INDUSTRY = 3; // 热门行业
	public static final int GROUP_TYPE_ALL_IND = 4; // 点击搜索元素时的tag
	public static final int GROUP_TYPE_ALL_CITY = 5; // 点击右边城市元素时的tag
	public static final int GROUP_TYPE_ALL_TIME = 6; // 点击时间元素时的type
	public static final int GROUP_TYPE_ROUTE = -1; // 自建的线路收藏夹
	public static final int GROUP_TYPE_TIME = -2; // 最近搜索时间

	public String sid = "";
	public String skey = "";
	/**
	 * Default icon id, kept when no icon is given. The JSON constructor overwrites it through
	 * optInt, which yields 0 when "icon_id" is absent.
	 */
	public int iconId = 62033;
	public int type; // 取值见GROUP_TYPE_*
	public String name;
	public int count;
	public String tid;
	public String createTime;
	public int syncState;
	public String indexid = "";
	public int action;
	public ArrayList<String> childKeys = new ArrayList<String>(); // 表示标签下收藏的poi的key
	public ArrayList<String> childImgUrls = new ArrayList<String>(); // 表示标签下的图片名称

	public FavGroup() {

	}

	protected FavGroup(Parcel in) {
		type = in.readInt();
		name = in.readString();
		skey = in.readString();
		tid = in.readString();
		iconId = in.readInt();
		// If a null list was written, this yields null, which getCount guards against.
		childKeys = in.createStringArrayList();
		childImgUrls = in.createStringArrayList();
	}

	/**
	 * 创建分类组
	 */
	public FavGroup(String name, int count, int type) {
		this.name = name;
		this.count = count;
		this.type = type;
	}

	/**
	 * 创建时间分组
	 */
	public FavGroup(String name, String time, int type) {
		this.name = name;
		this.createTime = time;
		this.type = type;
	}

	/**
	 * 创建收藏组
	 */
	public FavGroup(String tid, String name, int type, String skey, int cnt) {
		this.tid = tid;
		this.name = name;
		this.type = type;
		this.skey = skey;
		this.count = cnt;
	}

	/**
	 * 创建收藏夹组
	 */
	public FavGroup(String tid, String name, int type, String skey, String iconId) {
		this.tid = tid;
		this.name = name;
		this.type = type;
		this.skey = skey;
		// parseInt throws NumberFormatException for a non-numeric iconId such as "abc", and the
		// exception escapes the constructor.
		this.iconId = Integer.parseInt(iconId);
	}

	/**
	 * 从JSONObject创建
	 */
	public FavGroup(JSONObject json) {
		if (json != null) {
			try {
				// tid and skey use getString, so a missing one throws and every later field keeps
				// its default. The other keys use opt calls and fall back to "" or 0.
				tid = json.getString("tid");
				skey = json.getString("skey");
				type = json.optInt("type");
				name = json.optString("name");
				sid = json.optString("sid");
				iconId = json.optInt("icon_id");
				indexid = json.optString("indexid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String mTid) {
		this.tid = mTid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	/**
	 * 按childKeys的数量计数
	 */
	public int getCount() {
		// Counts childKeys rather than reading the count field: a group built with count 5 but no
		// childKeys reports 0.
		return null == childKeys ? 0 : childKeys.size();
	}

	public String groupPoiCount() {
		return "" + getCount();
	}

	/**
	 * Serializes the fields used for sync, with syncState sent under "syncstatus". iconId,
	 * indexid, count and the child lists are not included.
	 */
	public JSONObject getJsonobject() {
		JSONObject ret = new JSONObject();
		try {
			ret.put("tid", tid);
			ret.put("skey", skey);
			ret.put("type", type);
			ret.put("name", name);
			ret.put("sid", sid);
			ret.put("syncstatus", syncState);
			ret.put("action", action);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 顺序与FavGroup(Parcel)读取的顺序一致
		dest.writeInt(type);
		dest.writeString(name);
		dest.writeString(skey);
		dest.writeString(tid);
		dest.writeInt(iconId);
		dest.writeStringList(childKeys);
		dest.writeStringList(childImgUrls);
	}

	public static final Creator<FavGroup> CREATOR = new Creator<FavGroup>() {
		@Override
		public FavGroup createFromParcel(Parcel in) {
			return new FavGroup(in);
		}

		@Override
		public FavGroup[] newArray(int size) {
			return new FavGroup[size];
		}
	};

	public int getSyncState() {
		return syncState;
	}

	/**
	 * Builds a tag-add body with type fixed at 30 and sid sent as "fid". Exceptions are swallowed,
	 * and whatever was put so far is returned.
	 */
	public JSONObject toTagsAddJsonObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", 30);
			json.put("tid", tid);
			json.put("name", name);
			json.put("fid", sid);
		} catch (Exception e) {
		}
		return json;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof FavGroup) {
			if (this == o) {
				return true;
			} else if (o != null) {
				FavGroup ta = (FavGroup) o;
				// A match on either tid or name is enough, so two groups with different tids but
				// the same name are equal.
				if ((ta.tid != null && ta.tid.equals(tid)) || (ta.name != null && ta.name.equals(name))) {
					return true;
				}
			}
		}
		return false;
	}
}
