/*
 * Plain holder of a single public integer id, with no behavior of its own.
 */
package com.baidu.navisdk.model.datastruct;

public class District {
    public int id;
}
