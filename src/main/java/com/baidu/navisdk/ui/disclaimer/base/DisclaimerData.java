package com.baidu.navisdk.ui.disclaimer.base;

import java.io.Serializable;

/**
 * What the disclaimer page shows. It travels to the page as a Serializable in the page's
 * arguments under "disclaimer".
 */
public class DisclaimerData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String content;

    public DisclaimerData(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
