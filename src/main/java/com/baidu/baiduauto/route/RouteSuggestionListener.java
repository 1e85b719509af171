package com.baidu.baiduauto.route;

import com.baidu.entity.pb.SusvrResponse;

/**
 * Clicks on the rows of RouteSuggestionAdapter.
 */
public interface RouteSuggestionListener {

    /**
     * The "go" button of a row: route to it at once.
     */
    void onSuggestionSelected(int pos, int type, String text);

    /**
     * A sub-POI cell of a suggestion row.
     *
     * @param pos     row position
     * @param index   sub-POI index in the row
     * @param sugtype suggestion type of the row
     * @param text    text to search for the sub-POI
     * @param des     address of the row
     * @param uid     uid of the row's POI
     * @param subPoi  the sub-POI
     * @param textLog name of the sub-POI
     */
    void onChildSuggestionSelected(int pos, int index, int sugtype, String text, String des, String uid,
            SusvrResponse.PoiElement.SubPoi subPoi, String textLog);

    /**
     * The row itself.
     */
    void onContentClick(int pos, int type);
}
