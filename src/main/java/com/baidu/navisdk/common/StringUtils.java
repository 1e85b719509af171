package com.baidu.navisdk.common;

/**
 * 导航文本工具：判空、距离与速度的显示文本。
 */
public class StringUtils {

    public enum Language {
        ZH, EN
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 距离文本，如 850米、1.2公里、35公里
     */
    public static String formatDistance(int meters) {
        return formatDistance(meters, Language.ZH);
    }

    public static String formatDistance(int meters, Language lang) {
        boolean zh = lang != Language.EN;
        if (meters < 1000) {
            return Math.max(0, meters) + (zh ? "米" : "m");
        }
        String km;
        if (meters < 10000) {
            int tenth = Math.round(meters / 100f);
            km = tenth % 10 == 0 ? String.valueOf(tenth / 10) : (tenth / 10) + "." + (tenth % 10);
        } else {
            km = String.valueOf(Math.round(meters / 1000f));
        }
        return km + (zh ? "公里" : "km");
    }

    /**
     * 把距离的数值部分（如 850、1.2、35）追加到 out，返回单位（米或公里）
     */
    public static String formatDistance(int meters, StringBuffer out) {
        String[] parts = splitDistance(meters);
        if (out != null) {
            out.append(parts[0]);
        }
        return parts[1];
    }

    public static String formatDistance(int meters, StringBuilder out) {
        String[] parts = splitDistance(meters);
        if (out != null) {
            out.append(parts[0]);
        }
        return parts[1];
    }

    private static String[] splitDistance(int meters) {
        if (meters < 1000) {
            return new String[]{String.valueOf(Math.max(0, meters)), "米"};
        }
        if (meters < 10000) {
            int tenth = Math.round(meters / 100f);
            return new String[]{(tenth / 10) + "." + (tenth % 10), "公里"};
        }
        return new String[]{String.valueOf(Math.round(meters / 1000f)), "公里"};
    }

    public static void formatDistance(int meters, Language lang, StringBuffer out) {
        if (out != null) {
            out.append(formatDistance(meters, lang));
        }
    }

    /**
     * 速度文本（公里/小时）
     */
    public static String formatSpeed(int kmh) {
        return Math.max(0, kmh) + "公里/小时";
    }
}
