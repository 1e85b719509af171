/*
 * Adds foreground colours to text wrapped in one configurable tag while Html converts markup. Each
 * opening tag pushes the current text length and its colour. Each matching closing tag pops them
 * and spans the text written in between. The colour comes from a "color:" entry in the style
 * attribute or from a color attribute, read by reflection on the parser's private fields.
 */
package com.baidu.mapframework.common.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours the text of the span tags in POI texts (e.g. {@code <span style="color:#ff0000">}),
 * which Html does not do itself. The tag name is "span" unless another is given.
 */
public class PoiTagHandler implements Html.TagHandler {

    /**
     * Matches a hex value of six to eight digits or a colour word; e.g. "font-size:12px; color:
     * #ff0000" yields "#ff0000".
     */
    private static final Pattern COLOR = Pattern.compile("color\\s*:\\s*(#[0-9a-fA-F]{6,8}|[a-zA-Z]+)");

    private final String tagName;
    /**
     * A stack, so nested tags close in reverse order and each keeps its own start offset.
     */
    private final Deque<int[]> openTags = new ArrayDeque<int[]>();

    public PoiTagHandler() {
        this("span");
    }

    public PoiTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tagName.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // Tags without a readable colour still push 0, so every pop stays paired with its
            // opening tag.
            openTags.push(new int[]{output.length(), readColor(xmlReader)});
        } else if (!openTags.isEmpty()) {
            int[] open = openTags.pop();
            int start = open[0];
            int end = output.length();
            // Colour 0 means none here, and an empty range gets no span.
            if (open[1] != 0 && start < end) {
                output.setSpan(new ForegroundColorSpan(open[1]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** The colour of the opening tag's style or color attribute, 0 when it has none. */
    private static int readColor(XMLReader reader) {
        Attributes atts = currentAttributes(reader);
        if (atts == null) {
            return 0;
        }
        String value = atts.getValue("style");
        String color = null;
        if (value != null) {
            Matcher m = COLOR.matcher(value);
            if (m.find()) {
                color = m.group(1);
            }
        }
        // The style value wins; the color attribute is read only when style holds no colour.
        if (color == null) {
            color = atts.getValue("color");
        }
        if (color == null) {
            return 0;
        }
        try {
            // parseColor throws IllegalArgumentException on unknown names, which counts as no
            // colour.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** The attributes of the element being opened, from the HTML parser Html uses. */
    private static Attributes currentAttributes(XMLReader reader) {
        try {
            // Any missing field, access error or other exception ends in null, so the text is then
            // left uncoloured.
            Field elementField = reader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(reader);
            if (element == null) {
                return null;
            }
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            return atts instanceof Attributes ? (Attributes) atts : null;
        } catch (Exception e) {
            return null;
        }
    }
}
