/*
 * A plain data holder for one favorited place or route shown in a list: location, address, route
 * endpoints and display state, with no behavior.
 */
package com.baidu.platform.comapi.favorite;

import com.baidu.platform.comapi.basestruct.Point;

public class FavPoiItem {

	/** 主键id */
	public int id;
	/** 标识 */
	public String key;

	public String name;

	public String addr;

	public Point pt;

	public int type;
	/** uid */
	public String uid;
	/** 路线起点 */
	public String routeStart;
	/** 路线终点 */
	public String routeEnd;

	public int pathType;

	/** 时间 */
	public long date;

	public String time;

	public boolean isChecked;

	public String buildingId;

	public String floor;

	/**
	 * cityId and srcName start as "" rather than null.
	 */
	public String cityId = "";
	
	public String iconUrl;
	
	public String srcName = "";
	
	public String content;
	
	public int poiStyle;
	
	public String orginName;
	
	public boolean isPoiValid;
	
	public String poiDesc;
	

}
