/*
 * Receives search-engine callbacks and turns each result kind into a numeric status on a
 * PoiSearchCallback. POI results instead open a result list, route result list or detail page
 * through PoiPageLauncher, then report onResultReady. onSearchComplete stores the inherited
 * resultType before dispatching, and onPoiResult passes that value to the launcher. Callers set
 * displayType, searchBundle and speechWord beforehand to shape how POI results open.
 */
package com.baidu.baidumaps.poi.newpoi.home.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.common.dispatch.PoiDispatchHelper;
import com.baidu.baidumaps.poi.controller.PoiCommonController;
import com.baidu.baidumaps.poi.newpoi.home.launcher.PoiPageLauncher;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SearchLauncher;
import com.baidu.entity.pb.SpecialResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.ShareUrlResult;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.List;

/**
 * 搜索请求
 */
public class PoiSearchResponder extends PoiCommonController implements SearchResponse {

    /**
     * May be null; every notification checks it first, so a null callback only suppresses
     * reporting.
     */
    private PoiSearchCallback callback;
    /**
     * Read only when displayType is not TYPE_NONE, and then forwarded to openRouteResultList.
     */
    private Bundle searchBundle;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_SINGLE = 1;
    /**
     * TYPE_NONE opens the plain result list; any other value opens the route result list with this
     * value and searchBundle.
     */
    public int displayType = TYPE_NONE;
    /**
     * Copied into a POI result only when the result's own speech final word is empty.
     */
    public String speechWord;

    public PoiSearchResponder(PoiSearchCallback callBack) {
        this.callback = callBack;
    }
    
    public void setBundle(Bundle bundle) {
    	this.searchBundle = bundle;
    }
    
    /**
     * Status codes sent by the handlers: keyword 0, text 1, recommend 2, suggest 3, city list 4,
     * special 5, city info 6, susvr 7, share url 8, Inf 11; launcher results send 9 or 10.
     */
    @Override
    public void onSpecialResult(SpecialResult specialResult) {
        if (callback != null) {
            callback.onStatusChanged(5);
        }
    }

    @Override
    public void onKeywordResult(String geo, int sourceType) {

        if (callback != null) {
            callback.onStatusChanged(0);
        }
    }

    @Override
    public void onCityInfo(CityInfo cityInfo) {
        if (callback != null) {
            callback.onStatusChanged(6);
        }
    }

    @Override
    public void onSuggestResult(String suggestWord, int sourceType) {
        if (callback != null) {
            callback.onStatusChanged(3);
        }
    }

    @Override
    public void onTextResult(String data) {
        if (callback != null) {
            callback.onStatusChanged(1);
        }
    }

    @Override
    public void onCityListResult(CityListResult cityListResult) {
        if (callback != null) {
            callback.onStatusChanged(4);
        }
    }

    @Override
    public void onPoiResult(PoiResult poiResult) {
        // A null result does nothing at all, not even onResultReady.
        if (poiResult != null) {
            // A correction with zero contents only logs and opens no page, but still falls through
            // to onResultReady below.
            if (poiResult.hasCorrectionInfo() && poiResult.getCorrectionInfo().getCorrectionQuerysCount() > 0 && poiResult
                    .getContentsCount() == 0) {
                LogUtil2.printLog("onPoiListComplete", "dis fail");
            } else {
                int disp = PoiDispatchHelper.getDispatchType(poiResult);
                if (TextUtils.isEmpty(poiResult.getSpeechFinalWord())) {
                    poiResult.setSpeechFinalWord(speechWord);
                }
                // Dispatch types 1 to 3 open a list and 4 opens the detail page. In the default
                // branch, exactly one content opens the detail page and the break skips the list;
                // two or more contents open a list.
                switch (disp) {
                    case 1:
                    case 2:
                    case 3:
                        LogUtil2.printLog("auto_dis", "1/2/3   " + resultType);
                        if (displayType == TYPE_NONE) {
                            PoiPageLauncher.getInstance().openResultList(poiResult, resultType);
                        } else {
                            PoiPageLauncher.getInstance().openRouteResultList(poiResult, resultType, displayType, searchBundle);
                        }
                        break;
                    case 4:
                        LogUtil2.printLog("auto_dis", "4   " + resultType);
                        PoiPageLauncher.getInstance().openPoiDetail(poiResult, resultType);
                        break;
                    default:
                        LogUtil2.printLog("auto_dis", "default   " + resultType);
                        if (poiResult.getContentsCount() == 1) {
                            PoiPageLauncher.getInstance().openPoiDetail(poiResult, resultType);
                            break;
                        }
                        if (displayType == TYPE_NONE) {
                            PoiPageLauncher.getInstance().openResultList(poiResult, resultType);

                        } else {
                            PoiPageLauncher.getInstance().openRouteResultList(poiResult, resultType, displayType, searchBundle);
                        }
                        break;
                }
            }

            if (callback != null) {
                callback.onResultReady();
            }
        }
    }

    @Override
    public void onSearchLauncher(SearchLauncher searchLauncher) {
        handleLauncher(searchLauncher);
    }

    /**
     * Only the first content whose action is jumpto and whose Jumpto is non-null decides the
     * status, and the method returns there. Its cf tag cf_myloc sends 10 and any other tag sends
     * 9. A null launcher, an empty list or no matching content sends 9.
     */
    private void handleLauncher(SearchLauncher result) {
        if (result == null) {
            if (callback != null) {
                callback.onStatusChanged(9);
            }
        } else {
            List<SearchLauncher.Content> contentList = result.getContentList();
            if (contentList != null && !contentList.isEmpty()) {
                for (int i = 0; i < contentList.size(); i++) {
                    SearchLauncher.Content item = contentList.get(i);
                    if (item != null) {
                        String action = item.getAction();
                        if (!TextUtils.isEmpty(action) && TextUtils.equals(action, "jumpto")) {
                            SearchLauncher.Content.ExtParam.Jumpto jumpto = item.getExtParam()
                                   .getJumpto();
                            if (jumpto != null) {
                                String cf = jumpto.getCfTag();
                                if (cf.equals("cf_myloc")) {
                                    //定位展示
                                    if (callback != null) {
                                        callback.onStatusChanged(10);
                                    }
                                    return;
                                }
                                if (callback != null) {
                                    callback.onStatusChanged(9);
                                }
                                return;
                            }
                        }
                    }
                }
            }
            //类型不对
            if (callback != null) {
                callback.onStatusChanged(9);
            }
        }
    }

    @Override
    public void onSusvrResponse(SusvrResponse susvrResponse) {
        if (callback != null) {
            callback.onStatusChanged(7);
        }
    }

    @Override
    public void onShareUrlResult(ShareUrlResult shareUrlResult) {
        if (callback != null) {
            callback.onStatusChanged(8);
        }
    }

    @Override
    public void onRecommendResult(String s, int type) {
        if (callback != null) {
            callback.onStatusChanged(2);
        }
    }

    @Override
    public void handleInfResult(Inf inf) {
        if (callback != null) {
            callback.onStatusChanged(11);
        }
    }

    @Override
    public void onSearchComplete(SearchResponseResult result) {
        if (result != null) {
            // Set before dispatchSearchResult so handlers reached from it see this search's type.
            resultType = result.getResultType();
            dispatchSearchResult(result.getResultType());
        }
    }

    /**
     * Routing, checked in order: code 11 with ONLINE data goes to onErrorCode. Otherwise, result
     * types other than 11 and 21 show a toast, except type 506, which stays silent. Types 11 and
     * 21 go to onErrorCode only for OFFLINE data with code 19 or 20; anything else there shows a
     * toast.
     */
    @Override
    public void onSearchError(SearchError err) {
        if (err != null) {
            int type = err.getResultType();
            int errCode = err.getErrorCode();
            String dataType = err.resultDataType;

            // This check runs first, so code 11 online reaches the callback whatever the result
            // type, e.g. type 506 with code 11 ONLINE still calls onErrorCode.
            if ( errCode == 11 && "ONLINE".equals(dataType)) {
                if (callback != null) {
                    callback.onErrorCode(errCode);
                }
            } else if (type != 11 &&
                    type != 21) {
                if (type != 506) {
                    MToast.show(SearchResolver.getInstance().getSearchErrorInfo(errCode));
                }
            } else {
                // Example: type 21, code 20, OFFLINE calls onErrorCode, while type 21, code 20,
                // ONLINE shows a toast.
                if ("OFFLINE".equals(dataType) && (errCode == 20 || errCode == 19)) {
                    if (callback != null) {
                        callback.onErrorCode(errCode);
                    }
                } else {
                     MToast.show(SearchResolver.getInstance().getSearchErrorInfo(errCode));
                }
            }
        }
    }
}
