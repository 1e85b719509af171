/*
 * Holds one sub-point of a parent POI, as built by buildSubPoiArray: its decoded point, uid,
 * display name and source position. handleVoiceResult reads point, title and uid.
 */
package com.baidu.baidumaps.poi.newpoi.widget;

import com.baidu.platform.comapi.basestruct.Point;

public class PoiSubItem{
	public Point point;
	/**
	 * Position among the template buttons or result children it came from, which can have gaps; it
	 * is not the position in subPoiModels.
	 */
	public int index;
	public String uid;
	public String title;
	
	/**
	 *
	 * @param index 子点的位置索引
	 * @param point 子点point
	 * @param uid 子点uid
	 * @param tittle 子点名称
	 */
	public PoiSubItem(int index,Point point,String uid,String tittle){
		this.index=index;
		this.point=point;
		this.uid=uid;
		this.title=tittle;
	}
	
	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String tittle) {
		this.title = tittle;
	}
	
}
