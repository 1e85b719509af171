/*
 * Requests nearby data for one place from the map search service and turns its hot words into
 * category items for the caller. requestNearbyData first copies the Bundle arguments, plus the
 * service URL and the account uid, into fields of the shared singleton. It then issues the HTTP
 * call with those fields, and the response handler parses the JSON and reports through the
 * supplied callback. Because every call overwrites the same fields, the arguments last only until
 * the next request.
 */
package com.baidu.baiduauto.poi.request;

import android.os.Bundle;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.poi.AutoSearchNearbyPage;
import com.baidu.baiduauto.poi.model.DiamondItem;
import com.baidu.baidumaps.ugc.usercenter.http.BMRequest;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.commonlib.asynchttp.TextHttpResponseHandler;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.LogUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbySearchRequest {

    private int cityId = 0;
    private String location;
    private String uid;
    private String stdTag = "";

    private String searchUrl;
    private String sessionKey;


    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance at that point.
     */
    private static final class InstanceHolder {
        static final NearbySearchRequest INSTANCE = new NearbySearchRequest();
    }

    public static NearbySearchRequest getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void requestNearbyData(Bundle bundle, final AutoSearchNearbyPage.SearchCallback callback) {
        loadArguments(bundle);
        HttpProxy.getDefault().create(BMRequest.class).searchNearbyData(searchUrl, sessionKey, uid, cityId,
                location, stdTag, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Transport failures take the same onRequestStart path that parse
                        // exceptions use below.
                        callback.onRequestStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            // onResult fires only when error is 0 and parsing succeeds. Empty
                            // bodies and other error codes end with no callback; an exception is
                            // reported as a failure through onRequestStart.
                            if (responseString != null && responseString.length() != 0) {
                                JSONObject resultJson = new JSONObject(responseString);
                                boolean hasResult = resultJson.has("result");
                                if (hasResult) {
                                    // The expected shape is result.error, then content.hot_words
                                    // as objects with icon and title, and content.poi_list.
                                    int error = resultJson.getJSONObject("result").getInt("error");
                                    if (error == 0) {
                                        JSONObject content = resultJson.getJSONObject("content");
                                        JSONArray hotWords = content.getJSONArray("hot_words");
                                        // throws if "poi_list" is missing
                                        content.getJSONArray("poi_list");
                                        ArrayList<DiamondItem> hwList = parseHotWords(hotWords);
                                        // Here error is always 0. hwList is null when any hot word
                                        // lacks an icon or title, because parseHotWords drops the
                                        // whole list on its first JSONException.
                                        callback.onResult(error, null, hwList);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onRequestStart();
                        }
                    }
                });
    }

    private void loadArguments(Bundle bundle) {
        // sessionKey is filled with the account uid, which is separate from the uid read from the
        // Bundle below.
        this.searchUrl = UrlProviderFactory.getUrlProvider().SearchNeabyUrl();
        this.sessionKey = AccountManager.getInstance().getUid();

        // Missing keys read as 0 for the ints and null for the strings. The center point becomes
        // "x,y", so center_pt_x=100 and center_pt_y=200 give the location "100,200".
        this.cityId = bundle.getInt("city_id", 0);
        int centerx = bundle.getInt("center_pt_x");
        int centery = bundle.getInt("center_pt_y");
        this.location = centerx + "," + centery;
        this.uid = bundle.getString("uid");
        this.stdTag = bundle.getString("std_tag");

    }


    public static ArrayList<DiamondItem> parseHotWords(JSONArray hotWords) {
        ArrayList<DiamondItem> mHWList = new ArrayList<DiamondItem>();

        try {
            // Items keep the array's order and one more tile is appended after them, so three hot
            // words yield four items and an empty array yields only that tile.
            for (int i = 0; i < hotWords.length(); i++) {
                JSONObject object = hotWords.getJSONObject(i);
                String icon = object.getString("icon");
                String title = object.getString("title");
                DiamondItem model = new DiamondItem(icon, title);
                mHWList.add(model);
            }
            mHWList.add(new DiamondItem(R.drawable.nearby_more, "更多"));
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
            // A single bad entry discards everything parsed so far rather than returning a partial
            // list.
            mHWList = null;
        }
        return mHWList;
    }
}
