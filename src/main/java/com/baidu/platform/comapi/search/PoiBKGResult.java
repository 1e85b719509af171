package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The places drawn on the map background (base map POIs) that a click may open, in blocks.
 */
public class PoiBKGResult {

    /** A block of background places. */
    public static class PoiBKGBlock {

        /** One background place and its detail values. */
        public static class PoiBKGItem {
            public String uid;
            public String mName;
            public String mAddr;
            public String mTel;
            public Point mLocation;
            public int pano;
            public String indoor_pano;
            public HashMap<String, Object> placeParam;
        }

        public ArrayList<PoiBKGItem> items = new ArrayList<PoiBKGItem>();
    }

    public ArrayList<PoiBKGBlock> blocks = new ArrayList<PoiBKGBlock>();
}
