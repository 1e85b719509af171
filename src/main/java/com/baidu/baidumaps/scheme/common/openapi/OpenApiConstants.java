/*
 * Constants for open-API scheme handling: a zoom limit, a source name, a statistics key, an
 * extension prefix, and parameter names plus the on/off values that postTrafficEvent compares
 * against.
 */
package com.baidu.baidumaps.scheme.common.openapi;

/**
 * 定义了新OpenApi相关的常量
 */
public class OpenApiConstants {

    public static final int ZOOM_LIMIT = 15;

    public static final String SOURCE_NAME = "NewOpenApi";

    public static final String THIRD_PARTY_STAT_KEY = "da_thirdpar";

    public static final String EXT_PREFIX = "ext_";

    public interface ParamKeys {
        String TRAFFIC = "traffic";

        String ON = "on";

        String OFF = "off";

        String ZOOM = "zoom";

        String BOUNDS = "bounds";

        String COORD_TYPE = "coord_type";

        String CENTER = "center";
    }

}
