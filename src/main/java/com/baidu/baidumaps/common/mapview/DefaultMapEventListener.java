package com.baidu.baidumaps.common.mapview;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;

/**
 * Map click listener of the route pages: every click does nothing unless the page overrides it.
 */
public class DefaultMapEventListener extends BaseMapViewListener {
}
