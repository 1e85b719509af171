/*
 * Plain data holder with a title, a summary and a published flag.
 */
package com.baidu.baiduauto.ugc.model;

/**
 * UGCInfoModel
 */
public class UgcInfo {

    public String title;  //标题
    public String summary; //摘要

    public boolean published;

}
