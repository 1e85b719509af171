package com.baidu.navisdk.ui.cruise;

import com.baidu.navisdk.model.datastruct.LocationData;

/**
 * Told by the cruiser screen: it started or stopped, the location moved, or it asks to leave
 * (onPageJump type 1) or about offline data (type 2 with a Boolean: download it or not).
 */
public interface CruiserListener {
    void onStart();

    void onStop();

    void onLocationChange(LocationData locationData);

    void onPageJump(int type, Object object);
}
