package com.baidu.baidunavis.modules.locallimit.model;

/**
 * One traffic limitation rule of a city: its text, and whether it applies to local plates
 * (limitType 1) or to plates of other places (limitType 0).
 */
public class LimitationDetail {
    public static final int LIMIT_NON_LOCAL = 0;
    public static final int LIMIT_LOCAL = 1;

    /** Text of the rule; an empty text marks a placeholder row such as "不受限". */
    public static class Info {
        public String title = "";
        public String text = "";
    }

    public int limitType = LIMIT_LOCAL;
    public int cityId = -1;
    public final Info info = new Info();

    public LimitationDetail() {
    }

    /** A row with a title and no rule text. */
    public LimitationDetail(String title) {
        info.title = title;
    }

    public LimitationDetail(int cityId, int limitType, String title, String text) {
        this.cityId = cityId;
        this.limitType = limitType;
        info.title = title == null ? "" : title;
        info.text = text == null ? "" : text;
    }
}
