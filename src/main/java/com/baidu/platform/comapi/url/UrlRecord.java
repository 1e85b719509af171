/*
 * One candidate URL and whether it is the one getUrl returns for its group.
 */
package com.baidu.platform.comapi.url;

public class UrlRecord {
    public String url;
    public boolean selected;
}
