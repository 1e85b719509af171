/*
 * Routes one numeric search-result type to a single callback. dispatchSearchResult reads that
 * type's payload from the shared SearchResolver or ResultCache store and passes it on. Every
 * default callback except onSusvrResponse and handleClientInvoke only dismisses the static
 * progress dialog, so a subclass can override a callback to use the payload. resultType and
 * resultBytes are public fields that only the cache-backed branches write. Dispatch disables the
 * favorite-history recorder first, and only a poi result can enable it again.
 */
package com.baidu.baidumaps.poi.controller;

import android.content.DialogInterface;

import com.baidu.baidumaps.poi.base.FavoriteHistoryRecorder;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SearchLauncher;
import com.baidu.entity.pb.SpecialResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.ShareUrlResult;
import com.baidu.platform.comapi.search.convert.ResultCache;

public class PoiCommonController implements SearchResultCallback {
    public final static String TAG = "PoiCommonController";

    /**
     * Copied from the cache item by the branches for types 11, 12, 21, 6 and 506; any other type
     * leaves the previous value in place.
     */
    public int resultType;
    /**
     * Written only by the type 6 branch, before handleInfResult runs, and never cleared here.
     */
    public byte[] resultBytes;

    /**
     * 等待对话框的OnCancel事件处理
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Only closes the dialog; the listener holds no reference to any search request.
            MProgressDialog.dismiss();
        }
    };
    @Override
    public void onSusvrResponse(SusvrResponse result) {

    }

    @Override
    public void onSearchLauncher(SearchLauncher result) {
        // The dialog is reached through a static call, so these defaults need no reference to the
        // activity that showed it.
        MProgressDialog.dismiss();
    }

    @Override
    public void onError(int errorcode) {
        MProgressDialog.dismiss();
    }

    @Override
    public void onKeywordResult(String keyword, int type) {
        MProgressDialog.dismiss();
    }

    @Override
    public void onTextResult(String msg) {
        MProgressDialog.dismiss();
    }

    @Override
    public void onRecommendResult(String bst, int type) {
        MProgressDialog.dismiss();
    }

    @Override
    public void onPoiResult(PoiResult poiResult) {
        MProgressDialog.dismiss();
    }

    /**
     * Not declared in SearchResultCallback; dispatchSearchResult calls it for type 6 after filling
     * resultType and resultBytes.
     */
    public void handleInfResult(Inf inf) {
        MProgressDialog.dismiss();
    }

    @Override
    public void onSuggestResult(String key, int type) {
        MProgressDialog.dismiss();
    }

    @Override
    public void onSpecialResult(SpecialResult specialResult) {
        MProgressDialog.dismiss();
    }

    @Override
    public void onCityInfo(CityInfo cityInfo) {
        MProgressDialog.dismiss();
    }

    @Override
    public void onShareUrlResult(ShareUrlResult shareUrlResult) {
        MProgressDialog.dismiss();
    }

    public void handleClientInvoke(SearchLauncher mClientInvokeResult,
            MainLooperHandler mHandler) {

    }

    @Override
    public void onCityListResult(CityListResult cityInfo) {
        MProgressDialog.dismiss();
    }

    /**
     * The recorder is disabled before the switch, so every type leaves it disabled, including
     * unknown ones that fall to default. Each case reads its payload with a fixed resolver query
     * id and calls exactly one callback.
     */
    public void dispatchSearchResult(int searchResultType) {
        FavoriteHistoryRecorder.getInstance().disable();
        switch (searchResultType) {
           case 11:
           case 12:
           case 21: {
              // Types 11, 12 and 21 share cache slot 1 and are handled alike.
              final ResultCache.Item result = SearchResolver.getInstance()
                     .querySearchResultCache(1);
              // A missing cache item skips the callback and leaves resultType unchanged.
              if (result != null) {
                  resultType = result.resultType;
                 // The callback runs before the recorder and statistics work below, so an override
                 // still sees the recorder disabled.
                 onPoiResult((PoiResult) result.messageLite);
                 PoiResult pois = (PoiResult) result.messageLite;
                 if (pois != null) {
                     // Recording is re-enabled only when an option is present and its getOpGel
                     // flag is false; a result without an option stays disabled.
                     if (pois.hasOption() && !pois.getOption().getOpGel()) {
                        FavoriteHistoryRecorder.getInstance().enable();
                     }
                     for (int i = 0; i < pois.getContentsCount(); i++) {
                         PoiResult.Contents contents = pois.getContents(i);
                         if (contents != null) {
                            int viewType = contents.getViewType();
                              // Each content item with view type 3 or 4 adds one "type" argument
                              // and one log entry, so a result with two such items logs twice.
                              if (viewType == 3 || viewType == 4) {
                                 ControlLogStatistics.getInstance().addArg(
                                     "type", viewType);
                                 ControlLogStatistics.getInstance().addLog(
                                     "PoiDMPG.publicShow");
                              }
                         }
                     }
                 }
              }
           }
                 break;
           case 23: {
              // Types 23, 31 and 14 fetch a string with second argument 0 and pass their query id
              // (3, 9, 10) on as the callback's type.
              String keyWord = (String) SearchResolver.getInstance()
                     .querySearchResult(3, 0);
              onKeywordResult(keyWord, 3);
           }
                 break;
           case 31: {
              String bst = (String) SearchResolver.getInstance()
                     .querySearchResult(9, 0);
              onRecommendResult(bst, 9);
           }
                 break;
           case 14: {
              String sug = (String)SearchResolver.getInstance()
                     .querySearchResult(10, 0);
              onSuggestResult(sug, 10);
           }
                 break;

           case 2:{
               // City info and city list (types 2 and 7) query with second argument 1.
               CityInfo cityInfo = (CityInfo) SearchResolver.getInstance()
               .querySearchResult(5, 1);
               onCityInfo(cityInfo);
           }
                 break;
           case 7:{
               CityListResult cityListResult = (CityListResult) SearchResolver.getInstance()
               .querySearchResult(2, 1);
               onCityListResult(cityListResult);
           }
                 break;
           case 6:{
              // Type 6 takes two steps: the resolver gives a key string, and the Inf item is
              // looked up in ResultCache by that key.
              String userInfo = (String) SearchResolver.getInstance()
                     .querySearchResult(6, 0);
              final ResultCache.Item result = ResultCache.getInstance()
                     .get(userInfo);
              if (result != null) {
                 resultType = result.resultType;
                 Inf inf = (Inf) result.messageLite;
                 // Set before handleInfResult runs, so an override can read resultBytes.
                 resultBytes = inf.toByteArray();
                 handleInfResult(inf);
              }
           }
                 break;

           // Types 500 and 508 both read share-url query 7.
           case 500:
           case 508:{
               ShareUrlResult shareUrlResult = (ShareUrlResult)SearchResolver.getInstance().querySearchResult(7, 1);
               onShareUrlResult(shareUrlResult);
           }
               break;
           case 300:
           {
               // The message result is passed on as returned, null included.
               onSearchLauncher((SearchLauncher) SearchResolver.getInstance()
                           .queryMessageLiteResult(17));
           }
               break;

           case 26:
           case 28:{
               // Types 26 and 28 read cache slot 4 and, unlike slots 1 and 13, do not update
               // resultType.
               ResultCache.Item result = SearchResolver.getInstance()
                           .querySearchResultCache(4);
               if (result != null) {
                   onSpecialResult((SpecialResult) result.messageLite);
               }
           }
               break;
           case 506:
           {
               final ResultCache.Item result = SearchResolver.getInstance()
                                       .querySearchResultCache(13);
               if (result != null) {
                   resultType = result.resultType;
                   onSusvrResponse((SusvrResponse) result.messageLite);
               }
           }
               break;
           case 801:{
               String fullText = (String) SearchResolver.getInstance()
               .querySearchResult(18, 0);
               onTextResult(fullText);
           }
               break;
           // Unknown types call no callback, so no default dismisses the dialog and the recorder
           // stays disabled.
           default:
              break;

        }
    }

}
