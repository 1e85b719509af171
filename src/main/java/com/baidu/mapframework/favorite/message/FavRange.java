/*
 * Holds a piece of text with int start and end positions.
 */
package com.baidu.mapframework.favorite.message;

public class FavRange {
    public String text;
    public int start;
    public int end;
}
