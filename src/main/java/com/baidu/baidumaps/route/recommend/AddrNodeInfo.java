package com.baidu.baidumaps.route.recommend;

/** The candidate points of an ambiguous node (start, end or via) of an address list answer. */
public class AddrNodeInfo extends RouteResultHelper {
    /** 0 start, 1 end, 2 via. */
    public final int nodeType;

    public AddrNodeInfo(int nodeType) {
        super(null);
        this.nodeType = nodeType;
    }
}
