/*
 * Holds one hot search word and its display attributes: colour, title, icon, show type, and ad and
 * hot flags. It is built from a JSON object through the package-private parse. Equality and
 * hashing use only text, so a set of HotWord keeps one entry per text whatever the other fields
 * hold. parse never returns null; a null object yields a word with null text and colour -1.
 */
package com.baidu.baidumaps.common.hotword;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class HotWord implements Serializable {
    private static final String TAG = HotWord.class.getSimpleName();

    private String text;
    private boolean hot;
    /**
     * Default colour, kept when the JSON has no colour or the value fails to parse.
     */
    private int color = -1;
    private String title;
    private String localType;
    private String abTestType;
    private boolean ad;
    private String vSign;
    private String icon;

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    private String showType;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVSign() {
        return vSign;
    }

    public void setVSign(String vSign) {
        this.vSign = vSign;
    }

    private String reserved;

    public HotWord() {

    }

    /**
     * The other fields stay at their defaults; only text, hot and colour are set.
     */
    public HotWord(String text, boolean hot, int color) {
        this.text = text;
        this.hot = hot;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalType() {
        return localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public String getAbTestType() {
        return abTestType;
    }

    public void setAbTestType(String abTestType) {
        this.abTestType = abTestType;
    }

    /**
     * There is no setter; only parse sets this flag.
     */
    public boolean isAd() {
        return ad;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        HotWord hotWord = (HotWord) o;

        // Only text is compared. Two words with the same text but different colours are equal, and
        // two words with null text are equal.
        return text != null ? text.equals(hotWord.text) : hotWord.text == null;

    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Lists only text, hot and colour; the other fields are left out.
        return "HotWord{" +
                "text='" + text + '\'' +
                ", isHot=" + hot +
                ", color=" + color +
                '}';
    }

    static HotWord parse(JSONObject object) {
        HotWord hotWord = new HotWord();
        if (object == null) {
            Log.d(TAG, "There is an error in parsing HotWord!" + "\n" + "object is " + object);
        } else {
            // Each missing key falls back to the given default, so every string field parse sets
            // is non-null.
            hotWord.text = object.optString("text", "");
            hotWord.title = object.optString("title", "");
            hotWord.localType = object.optString("localType", "");
            hotWord.abTestType = object.optString("abTestType", "");
            // Both ad and hot are true only when the integer is exactly 1; a value of 2, or a
            // missing key, gives false.
            hotWord.ad = 1 == object.optInt("ad", 0);
            hotWord.vSign = object.optString("v_sign", "");
            hotWord.icon = object.optString("icon", "");
            hotWord.showType = object.optString("show_type", "");
            // When the key is absent, org.json optString returns an empty string, which the
            // emptiness check skips.
            String color = object.optString("color");
            if (!TextUtils.isEmpty(color)) {
                try {
                    // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name. An
                    // unrecognised string throws, which is logged and leaves the colour at -1.
                    hotWord.color = Color.parseColor(color);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
            hotWord.hot = (1 == object.optInt("hot", 0));
        }

        return hotWord;
    }
}
