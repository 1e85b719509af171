/*
 * Holds the integer and string constants shared by the UGC event-detail and jam-detail panels,
 * grouped into nested interfaces and top-level fields. getPanelName and getPageName map some of
 * these values to display names. The class is final with a private constructor and is used only
 * through its static members.
 */
package com.baidu.navisdk.module.ugc.eventdetails.control;

public final class UgcConstants {
    /**
     * Panel type values 1 to 3. getPanelName switches on these values to pick a panel label.
     */
    public static final int PANEL_TYPE_DEFAULT = 1;
    public static final int PANEL_TYPE_VIRTUAL_EVENT = 2;
    public static final int PANEL_TYPE_JAM_DETAIL = 3;

    /**
     * Key names for values passed along with a panel request. ONROUTE, SOURCE, PAGE, INTER_ROLE
     * and the jam and route keys are the non-empty ones.
     */
    public interface ExtraKeys {
        String PLACEHOLDER_A = "";
        String ONROUTE = "onroute";
        String SOURCE = "source";
        String PAGE = "page";
        String PLACEHOLDER_E = "";
        String PLACEHOLDER_F = "";
        String INTER_ROLE = "inter_role";
        String JAM_INDEX = "jamIndex";
        String JAM_VERSION = "jamVersion";
        String ROUTE_MD5 = "routeMD5";
    }

    public interface SourceType {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
        int FOURTH = 0;
    }

    /**
     * 地图来源
     */
    public static final int SOURCE_TYPE_MAP = 4;
    /**
     * 列表来源
     */
    public static final int SOURCE_TYPE_LIST = 5;

    public interface StatusCode {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    /**
     * 正在加载
     */
    public static final int STATE_LOADING = 6;
    /**
     * 加载完成
     */
    public static final int STATE_LOADED = 7;
    /**
     * 加载错误
     */
    public static final int STATE_ERROR = 8;
    /**
     * 空数据
     */
    public static final int STATE_EMPTY = 9;
    /**
     * 重新试一下，尝试重新加载
     */
    public static final int ACTION_RETRY = 10;
    /**
     * Page numbers 1 to 4. getPageName switches on these values.
     */
    public static final int PAGE_FIRST = 1;
    public static final int PAGE_SECOND = 2;
    public static final int PAGE_THIRD = 3;
    public static final int PAGE_FOURTH = 4;

    public interface ActionType {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    /**
     * Returns a label only for PANEL_TYPE_VIRTUAL_EVENT and PANEL_TYPE_JAM_DETAIL. For example,
     * getPanelName(3) matches PANEL_TYPE_JAM_DETAIL and returns that label. PANEL_TYPE_DEFAULT and
     * any unmatched value keep the initial name.
     */
    public static String getPanelName(int panelType) {
        String name = "";
        switch (panelType) {
            case PANEL_TYPE_DEFAULT:
                break;
            case PANEL_TYPE_VIRTUAL_EVENT:
                name = "虚拟事件面板";
                break;
            case PANEL_TYPE_JAM_DETAIL:
                name = "拥堵详情面板";
                break;
            default:
                break;
        }
        return name;
    }

    public static String getPageName(int page) {
        String name = "";
        switch (page) {
            case PAGE_FIRST:
                break;
            case PAGE_SECOND:
                break;
            case PAGE_THIRD:
                break;
            case PAGE_FOURTH:
                break;
            default:
                break;
        }
        return name;
    }

    public static final int INVALID_ID = -1;

    /**
     * 查看模式
     */
    public static final int MODE_VIEW = 1;
    /**
     * 编辑模式
     */
    public static final int MODE_EDIT = 2;

    /**
     * ModeType, ViewState and PageState all number their members from 1, while StatusCode,
     * ActionType and EventFlag start at 0.
     */
    public interface ModeType {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
    }

    public interface ViewState {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
    }

    public interface PageState {
        int FIRST = 1;
        int SECOND = 2;
        int THIRD = 3;
    }

    public interface EventFlag {
        int FIRST = 0;
        int SECOND = 1;
    }
    /**
     * 打开ugc事件详情面板
     */
    public static final int REQUEST_CODE_EVENT_DETAIL = 2101;
    /**
     * 打开拥堵详情面板
     */
    public static final int REQUEST_CODE_JAM_DETAIL = 3101;
    /**
     * Private so the class cannot be instantiated.
     */
    private UgcConstants() {

    }
}
