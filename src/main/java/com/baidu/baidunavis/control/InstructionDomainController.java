package com.baidu.baidunavis.control;

import com.baidu.nplatform.comapi.basestruct.MapPoint;

/** A pass item of a long route (city, road, service area, weather) drawn on the map. */
public class InstructionDomainController extends com.baidu.baidunavis.map.InstructionDomainController {
    public InstructionDomainController(MapPoint point, String title, String snippet) {
        super(point, title, snippet);
    }
}
