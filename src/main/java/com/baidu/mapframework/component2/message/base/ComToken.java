/*
 * Identifies a component by id, version and runtime code, and converts between that triple and one
 * underscore-joined string. toString joins the three fields, and fromTokenString parses them back
 * with TOKEN_PATTERN, putting an empty string in any part it cannot find. equals and hashCode
 * compare all three fields, so two tokens parsed from the same string are equal.
 */
package com.baidu.mapframework.component2.message.base;

import android.text.TextUtils;

import com.baidu.baidumaps.common.crashreport.CrashReporter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class ComToken {
    /**
     * Group 1 is an id that starts with map.android.baidu and then word characters. Group 2 is a
     * dotted version with at least two numbers. Group 3 is an optional, possibly negative integer
     * after another underscore. For example, "map.android.baidu.x_1.2_-3" gives
     * "map.android.baidu.x", "1.2" and "-3".
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("(map.android.baidu\\.\\w+)_(\\d+(?:\\.\\d+)+)(?:_(-?\\d+))?");

    private final String comId;
    private final String comVersion;
    private final String runtimeCode;

    public ComToken(String comId, String comVersion, String runtimeCode) {
        this.comId = comId;
        this.comVersion = comVersion;
        this.runtimeCode = runtimeCode;
    }

    public String getComId() {
        return comId;
    }

    public String getComVersion() {
        return comVersion;
    }

    public String getRuntimeCode() {
        return runtimeCode;
    }

    @Override
    public String toString() {
        // A null runtimeCode prints as "null". That text does not match group 3, so parsing the
        // string back gives an empty runtime code instead.
        return comId + "_" + comVersion + "_" + runtimeCode;
    }

    public static ComToken fromTokenString(String str) {
        String[] parts = parseParts(str);
        // The fields are never null here; parts that were not matched stay as empty strings.
        return new ComToken(parts[0], parts[1], parts[2]);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ComToken comToken = (ComToken) o;

        if (comId != null ? !comId.equals(comToken.comId) : comToken.comId != null) return false;
        if (comVersion != null ? !comVersion.equals(comToken.comVersion) : comToken.comVersion != null) return false;
        return runtimeCode != null ? runtimeCode.equals(comToken.runtimeCode) : comToken.runtimeCode == null;
    }

    @Override
    public int hashCode() {
        int result = comId != null ? comId.hashCode() : 0;
        result = 31 * result + (comVersion != null ? comVersion.hashCode() : 0);
        result = 31 * result + (runtimeCode != null ? runtimeCode.hashCode() : 0);
        return result;
    }

    @NotNull
    private static String[] parseParts(String str) {
        // These defaults keep every index non-null when the input is null, empty or does not
        // match.
        String[] parts = new String[]{"", "", ""};
        if (!TextUtils.isEmpty(str)) {
            Matcher matcher = TOKEN_PATTERN.matcher(str);
            // find is used rather than matches, so the token may sit inside a longer string, and
            // the first match wins.
            if (matcher.find()) {
                // groupCount is 3 for this pattern, which matches the size of the parts array.
                int count = matcher.groupCount();
                for (int i = 0; i < count; i++) {
                    try {
                        String group = matcher.group(i + 1);
                        // Group 3 is null when the optional runtime code is absent, so that part
                        // keeps its empty default.
                        if (group != null) {
                            parts[i] = group;
                        }
                    } catch (Exception e) {
                        CrashReporter.reportException(e);
                        break;
                    }
                }
            }
        }
        return parts;
    }
}
