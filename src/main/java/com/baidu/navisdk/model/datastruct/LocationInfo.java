/*
 * Plain holder for one location: timestamp, name, address, coordinates, a type code and a level.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class LocationInfo {
	public long timestamp;
	public String name;
	public String address;
	public GeoPoint geoPoint;
	public int typeCode;
	public int level;
}
