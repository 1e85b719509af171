/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): argument of setPopularPortrait.
 */
package com.baidu.sapi2.dto;

public class SetPopularPortraitDTO {
    public String bduss;
    public String series;
    public int num;
}
