/*
 * One immutable banner tip made of a numeric type, a title and a body text.
 */
package com.baidu.navisdk.module.ybanner.model;

/**
 * 一条黄条提示：类型（1 未找到、2 网络异常、4 限行/偏航、7 路线提示、16 离线……）、标题与正文。
 */
public class BannerTipData {
    private final int tipType;
    private final String title;
    private final String content;

    public BannerTipData(int tipType, String title, String content) {
        this.tipType = tipType;
        // Null title or content is stored as an empty string, so the getters never return null.
        this.title = title != null ? title : "";
        this.content = content != null ? content : "";
    }

    public int getTipType() {
        return tipType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
