/*
 * A single callback: true when a preview starts to cover the page, false when it closes.
 */
package com.baidu.navisdk.module.ugc.listener;

/**
 * 上报页面被覆盖的通知：图片预览显示/关闭时告知所在页面。
 */
public interface UgcPageListener {
    void onPreviewShowing(boolean showing);
}
