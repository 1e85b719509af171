package com.baidu.baiduauto.route.car.card;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;

/** Map listener of the car route result (the card keeps one; taps are handled by its map layout). */
public class CarMapViewListener extends BaseMapViewListener {
}
