/*
 * Holds a circular area as a center point and an integer radius; the second constructor builds the
 * center from E6 coordinates, longitude first.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class CircleArea {
	public GeoPoint center;
	public int radius;
	
	public CircleArea(GeoPoint center, int radius){
		this.center = center;
		this.radius = radius;
	}
	
	public CircleArea(int longitudeE6, int latitudeE6, int radius){
		this.center = new GeoPoint(longitudeE6, latitudeE6);
		this.radius = radius;
	}
}
