/*
 * Turns tagged HTML text into a styled CharSequence, with tagWrapper choosing the path by API
 * level. On Android N and later, text goes through colorTagParse. Older versions go straight to
 * Html.fromHtml with a PoiTagHandler. colorTagParse renames span tags so the custom handler sees
 * them, parses each span block on its own, and joins the results with non-breaking spaces.
 */
package com.baidu.mapframework.common.util;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SpannedString工具，用于系统级别样式支持
 *
 */
public class TextStyleUtil {
    public static CharSequence tagWrapper(String tagText) {
        if (TextUtils.isEmpty(tagText)) {
            // Null or empty input yields an empty string, so callers never pass null to the
            // parsers.
            return "";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return colorTagParse(tagText);
        } else {
            return Html.fromHtml(tagText, null, new PoiTagHandler());
        }
    }

    /**
     * Html方法SPAN颜色解析问题修正
     *
     * @param tagStr span标签String
     * @return 最终生成的SpannedString
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static CharSequence colorTagParse(String tagStr) {
        // Parsed once per call and appended after every block, so each span is followed by one
        // non-breaking space.
        CharSequence whiteSpace = Html.fromHtml("&nbsp;");
        CharSequence returnVal;
        if (!tagStr.contains("span")) {
            returnVal = Html.fromHtml(tagStr, null, new PoiTagHandler());
        } else {
            returnVal = new SpannableStringBuilder("");
            //非贪婪模式
            Pattern spanFinder = Pattern.compile("(<SelfDefineSpan.+?</SelfDefineSpan>)");
            // replace renames every "span" substring, including any in plain text between the
            // tags.
            Matcher matcher = spanFinder.matcher(tagStr.replace("span", "SelfDefineSpan"));
            // Only the matched blocks are appended, so text outside any span block is dropped. For
            // example, "x<span>a</span>y<span>b</span>" gives "a", a space, "b" and a space. With
            // no match the result is an empty builder.
            while (matcher.find()) {
                String currentSpanString = matcher.group();
                ((SpannableStringBuilder) returnVal).append(Html.fromHtml(currentSpanString, Html.FROM_HTML_MODE_LEGACY, null, new PoiTagHandler("SelfDefineSpan")));
                //每个Span标签后追加一个空格
                ((SpannableStringBuilder) returnVal).append(whiteSpace);
            }
        }
        return returnVal;
    }
}
