/*
 * Holds the string keys under which offline-map events are sent to ControlLogStatistics. The
 * values act as event names, so each constant identifies one counted event. Keys are grouped by
 * screen element: tips, SD card choice, the management page, per-city cells and the city list.
 */
package com.baidu.baidumaps.base.localmap;

public class OfflineMapStatKeys {
    public static final String rightbarSlide = "offlinemap_rightbar_slide";
    public static final String versionUpdate = "offlinemap_version_update";
    public static final String versionUpdateClick = "offlinemap_verupdate_chick";
    public static final String versionUpdateIgnore = "offlinemap_verupdate_ignore";
    public static final String importNumber = "offlinemap_import_number";
    public static final String importFailNumber = "offlinemap_import_failnumber";
    public static final String doubleSdClick = "offlinemap_doublesd_chick";
    public static final String sdChoiceTip = "offlinemap_sdchoice_tip";
    public static final String sdChoiceResult = "offlinemap_sdchoice_result";
    public static final String keyword = "keyword";
    public static final String cityId = "cityid";
    // double sd card switching start
    public static final String doubleSdEntranceShow = "offlinemap_double_sd_card_entrance_show";
    public static final String doubleSdEntranceClick = "offlinemap_double_sd_card_entrance_click";
    public static final String doubleSdSwitchConfirm = "offlinemap_double_sd_card_switch_confirm";
    public static final String doubleSdSwitchDone = "offlinemap_double_sd_card_switch_done";
    // double sd card switching end
    public static final String updateCancel = "offlinemap_update_cancel";
    public static final String manageEnter = "offlinemap_manage_enter";
    public static final String addCityTabClick = "offlinemap_addcitytab_click";
    public static final String importTabClick = "offlinemap_importtab_click";
    public static final String knowMore = "offlinemap_knowmore";
    public static final String suspendAll = "offlinemap_suppendall";
    public static final String downloadAll = "offlinemap_downloadall";
    public static final String updateAll = "offlinemap_updateall";
    /**
     * Per-cell keys come in a downloading set and a downloaded set.
     * LocalMapStatistics.logDeleteCell sends one of the two delete keys, depending on whether the
     * city has finished downloading.
     */
    public static final String downloadingCellClick = "offlinemap_downloadingcell_click";
    public static final String downloadingCellMapJump = "offlinemap_downloadingcell_map_jump";
    public static final String downloadingCellContinue = "offlinemap_downloadingcell_continue_download";
    public static final String downloadingCellDelete = "offlinemap_downloadingcell_delete";
    public static final String downloadingCellSuspend = "offlinemap_downloadingcell_suppend";
    public static final String downloadedCellClick = "offlinemap_downloadedcell_click";
    public static final String downloadedCellMapJump = "offlinemap_downloadedcell_map_jump";
    public static final String downloadedCellDelete = "offlinemap_downloadedcell_delete";
    public static final String downloadedCellUpdate = "offlinemap_downloadedcell_update";
    public static final String cityListSearchButton = "offlinemap_citylist_search_button";
    public static final String cityListDownloadButton = "offlinemap_citylist_download_button";
    /**
     * These two values equal LocalMapStatistics.twoGTipCancel and twoGTipOk, so logging with
     * either class's constant counts the same event.
     */
    public static final String twoGTipCancel = "offlinemap_2gtip_cancel";
    public static final String twoGTipOk = "offlinemap_2gtip_ok";
    public static final String userCount = "offlinemap_numberofuser";
    /**
     * This prefix is shared by every key here except keyword and cityId, whose values lack it.
     */
    public static final String prefix = "offlinemap_";

    public static final String curCityDownload = "offlinemap_curcity_download";
    public static final String provinceDownload = "offlinemap_province_download";
    public static final String downloadMsgClick = "offlinemap_download_msg_click";
}
