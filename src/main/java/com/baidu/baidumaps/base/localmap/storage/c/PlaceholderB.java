/*
 * Declares an empty public class in this package, with no members.
 */
package com.baidu.baidumaps.base.localmap.storage.c;

public class PlaceholderB {

}
