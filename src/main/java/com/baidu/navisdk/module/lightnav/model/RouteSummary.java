/*
 * Holds a type, a count and a text as public mutable fields with no behavior.
 */
package com.baidu.navisdk.module.lightnav.model;

/**
 * 全览时底部诱导信息简述实体
 */

public class RouteSummary {
    public int type;
    public int count;
    public String text;

}
