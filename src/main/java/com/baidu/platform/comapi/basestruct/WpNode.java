package com.baidu.platform.comapi.basestruct;

import java.io.Serializable;

/**
 * A via point of a saved route.
 */
public class WpNode implements Serializable {

    private static final long serialVersionUID = 1L;

    public Point pt;
    public String name;
    public String uid;
}
