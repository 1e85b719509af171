package com.baidu.navisdk.module.ugc.report.ui.panel;

import android.widget.ImageView;

import com.baidu.navisdk.module.ugc.report.ReportListener;

/**
 * Contract between the report panel view and its presenter.
 */
public interface ReportContract {

    /**
     * Presenter for the panel. As a ReportListener it also receives onReport. Each index below is
     * an element position among the main buttons that getItemCount() counts.
     */
    interface Presenter extends ReportListener {
        /*
         * 主页按钮被点击
         * @param index 被点击按钮的元素索引
         */
        void onItemSelected(int index);

        /*
         * 返回当前主页按钮总数
         */
        int getItemCount();

        /*
         * 加载展示图标
         * @param index 待加载图标的元素索引
         * @param imageView 展示图标的控件
         */
        void loadImage(int index, ImageView imageView);

        /*
         * 加载展示图标
         * @param type 图标类型
         * @param imageView 展示图标的控件
         * @param url 图标地址
         */
        void loadImageOfType(int type, ImageView imageView, String url);

        /*
         * 获取按钮显示文字
         * @param index 元素索引
         */
        String getItemName(int index);

        /*
         * 打开上报项对应的地址
         * @param index 上报项的元素索引
         */
        void openItem(int index);

        /*
         * 打开投稿入口
         */
        void openContribute();

        /*
         * 打开地址
         * @param url  打开的地址
         * @param flag 附加参数的标志位
         */
        void openUrlWithFlags(String url, int flag);

        /*
         * 打开地址
         * @param url  打开的地址
         */
        void openUrl(String url);

        /*
         * 主页退出动作
         */
        void onClose();
    }
}
