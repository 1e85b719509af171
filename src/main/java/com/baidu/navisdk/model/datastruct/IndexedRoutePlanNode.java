/*
 * Extends the route plan node with a position index and a text description, and fills the
 * inherited point fields from another node, from raw values or from a PoiInfo. Callers construct
 * from a node, or reset and then call one of the setters, and toRoutePlanNode turns the result
 * back into a plain node. The index stays -1 until it is set, and reset restores that value.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class IndexedRoutePlanNode extends RoutePlanNode{
	/**
	 * Fixed version id for Java serialization of this subclass.
	 */
	private static final long serialVersionUID = 5728445424643930964L;
	int pointIndex = -1;
	public String pointDescription;
	
	public IndexedRoutePlanNode(){}
	
	public IndexedRoutePlanNode(int pointIndex, RoutePlanNode node){
		this.pointIndex = pointIndex;
		initFrom(node);
	}
	public IndexedRoutePlanNode(RoutePlanNode node){
		initFrom(node);
	}
	public String getPointDescription() {
		return pointDescription;
	}

	public void setPointDescription(String mPointDescription) {
		this.pointDescription = mPointDescription;
	}
	public int getPointIndex() {
		return pointIndex;
	}
	public void setPointIndex(int pointIndex) {
		this.pointIndex = pointIndex;
	}
	/**
	 * Builds a plain node from the inherited fields, so the index and the description are not
	 * carried over.
	 */
	public RoutePlanNode toRoutePlanNode(){
		RoutePlanNode node = new RoutePlanNode(mGeoPoint, mViewPoint, mFrom, mName, mDescription, mUID);
		node.setSubPosList(this.getSubPosList());
		return node;
	}
	public void initFrom(RoutePlanNode node){
		copy(node);
	}
	public void applyGeoPoint(GeoPoint geoPoint){
		this.setGeoPoint(geoPoint);
	}
	
	/**
	 * Parameters come latitude first, but GeoPoint takes longitude first, so the order is swapped
	 * when the point is built.
	 */
	public void setPoint(int latitudeE6, int longitudeE6, int from, String name, String description){
		setPointData(new GeoPoint(longitudeE6, latitudeE6), from, name, description);
	}
	public void setPointData(GeoPoint geoPoint, int from, String name, String description){
		setGeoPoint(geoPoint);
		setFrom(from);
		setName(name);
		setDescription(description);
	}
	public void setPointWithView(GeoPoint geoPoint, GeoPoint viewPoint, int from, String name, String description){
		setGeoPoint(geoPoint);
		setFrom(from);
		setName(name);
		setDescription(description);
		setViewPoint(viewPoint);		
	}
	public void setPointWithViewAndUid(GeoPoint geoPoint, GeoPoint viewPoint, int from, String name, String description, String uid){
		setGeoPoint(geoPoint);
		setFrom(from);
		setName(name);
		setDescription(description);
		setViewPoint(viewPoint);
		setUID(uid);
	}
	/**
	 * Takes the name and address from the POI and stores the literal 8 as the source value; the
	 * sub positions and the index are left as they are.
	 */
	public void setFromPoi(PoiInfo poi){
		setPointWithViewAndUid(poi.geoPoint, poi.viewPoint, 8, poi.name, poi.address, poi.icon);
	}
	public void setFromPoiWithIndex(int index, PoiInfo poi){
		setPointWithViewAndUid(poi.geoPoint, poi.viewPoint, 8, poi.name, poi.address, poi.icon);
		setPointIndex(index);
	}
	/**
	 * Only the geoPoint of each sub POI is kept; a null or empty list skips setSubPosList, so any
	 * earlier sub positions remain.
	 */
	public void setFromPoiWithIndexAndSubPois(int index, PoiInfo poi, ArrayList<PoiInfo> subList){
		setPointWithViewAndUid(poi.geoPoint, poi.viewPoint, 8, poi.name, poi.address, poi.icon);
		ArrayList<GeoPoint> subPosList = new ArrayList<GeoPoint>();
		if (subList!=null&&subList.size()>0){
			for (int i =0; i<subList.size(); i++){
				subPosList.add(subList.get(i).geoPoint);
			}
			setSubPosList(subPosList);
		}
		setPointIndex(index);
	}
	public void setFromPoiWithSubPois(PoiInfo poi, ArrayList<PoiInfo> subList){
		setPointWithViewAndUid(poi.geoPoint, poi.viewPoint, 8, poi.name, poi.address, poi.icon);
		ArrayList<GeoPoint> subPosList = new ArrayList<GeoPoint>();
		if (subList!=null&&subList.size()>0){
			for (int i =0; i<subList.size(); i++){
				subPosList.add(subList.get(i).geoPoint);
			}
			setSubPosList(subPosList);
		}
	}
	/**
	 * Puts the node back into its cleared state: index -1, empty name and description, a default
	 * GeoPoint and no view point.
	 */
	public void reset(){
		this.pointIndex = -1;
		this.mName = "";
		this.mDescription = "";
		this.mGeoPoint = new GeoPoint();
		this.mFrom = 0;
		this.mViewPoint = null;
		this.clearSubPoiList();
	}
}
