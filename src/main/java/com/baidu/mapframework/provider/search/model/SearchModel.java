/*
 * Shared instance that files each search result in the SearchResolver singleton under a key
 * derived from its result type, then may pass the result on to SearchBaseLineDispatcher. An error
 * records only its code. A protobuf result stores one message, plus a converted entity where there
 * is one. Storing is done before dispatch, so code reached through the dispatch can read the
 * stored result.
 */
package com.baidu.mapframework.provider.search.model;

import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.Result;
import com.baidu.entity.pb.ReverseGeocoding;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineDispatcher;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.google.protobuf.micro.MessageMicro;

import java.util.List;

/**
 * 把检索结果存入 SearchResolver，需要时再交给等待结果的调用方
 */
public class SearchModel {

    private SearchModel() {
    }

    public static SearchModel getInstance() {
        // The holder class delays creating the instance until the first call, and class
        // initialisation runs that creation once even when first calls come at the same time.
        return Holder.INSTANCE;
    }

    /**
     * @param dispatch 是否在存好后把结果交给发起请求的一方
     */
    public void onGetResult(AbstractSearchResult result, boolean dispatch) {
        if (result == null) {
            return;
        }
        // Runs before the branches below, so a list result that holds a voice message stores that
        // message under 36 and still goes through the list branch as well.
        if (result instanceof ProtobufListResult) {
            // The reply to speak that comes with a voice search is kept under 36.
            for (MessageMicro message : ((ProtobufListResult) result).getResult()) {
                if (message instanceof com.baidu.entity.pb.Voice) {
                    SearchResolver.getInstance().putSearchResult(36, result.getResultType(), message, null);
                }
            }
        }
        // The branches exclude one another and are tried in this order. A result of none of these
        // kinds, or a JSON result of another type, stores nothing but can still be dispatched.
        if (result instanceof SearchError) {
            SearchResolver.getInstance().setSearchResultError(((SearchError) result).getErrorCode());
        } else if (result instanceof ProtobufResult) {
            store(result.getResultType(), ((ProtobufResult) result).getResult());
        } else if (result instanceof ProtobufListResult) {
            store(result.getResultType(), firstContent(((ProtobufListResult) result).getResult()));
        } else if (result instanceof JsonResult && result.getResultType() == 7) {
            // The cities of a search found only in other cities.
            CityListResult cities = new CityListResult();
            // Only a city list that parses is stored, with no raw message. A failed parse leaves
            // that key as it was.
            if (ResultHelper.parseStringToCityListResult(((JsonResult) result).getResult(), cities)) {
                SearchResolver.getInstance().putSearchResult(SearchControl.typeToResultKey(7), 7, null, cities);
            }
        }
        if (dispatch) {
            SearchBaseLineDispatcher.getInstance().dispatchResponse(result);
        }
    }

    /**
     * The first message that is not the Result header.
     */
    private static MessageMicro firstContent(List<MessageMicro> messages) {
        if (messages == null) {
            return null;
        }
        for (MessageMicro message : messages) {
            // Skips null entries and the Result header. For example, [Result, Inf] yields the Inf,
            // while [Result] or an empty list yields null, and store then does nothing.
            if (message != null && !(message instanceof Result)) {
                return message;
            }
        }
        return null;
    }

    private static void store(int resultType, MessageMicro message) {
        if (message == null) {
            return;
        }
        int key = SearchControl.typeToResultKey(resultType);
        Object entity = null;
        if (message instanceof Inf) {
            // A POI detail message is stored together with its converted detail object as the
            // entity.
            entity = PoiPBConverter.convertPoiDetailInfo(0, (Inf) message);
        } else if (message instanceof ReverseGeocoding) {
            // Its readers take the address as an AddrResult.
            AddrResult addr = new AddrResult();
            // If the address fails to parse, the entity stays null but the raw message is still
            // stored.
            if (ResultHelper.parseStringToAddrResult((ReverseGeocoding) message, addr)) {
                entity = addr;
            }
        }
        // Messages of any other type are stored with a null entity.
        SearchResolver.getInstance().putSearchResult(key, resultType, message, entity);
    }

    private static class Holder {
        static final SearchModel INSTANCE = new SearchModel();
    }
}
