package com.baidu.platform.comjni.map.search;

import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.ReverseGeocoding;
import com.baidu.mapframework.provider.search.model.SearchModel;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the searches rest on: what the search stand-in answers for a place found in the city
 * asked, in one other city or in several, a forced city, an empty word and a page past the end;
 * and how the search model keeps the city choice and a reverse geocoding for their readers.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAnswerRulesTest {

    private static NASearchEngine.Response ask(String qt, String wd, int city, int page) throws Exception {
        JSONObject query = new JSONObject();
        query.put("qt", qt);
        query.put("wd", wd);
        query.put("c", city);
        query.put("pn", page);
        query.put("rn", 10);
        return new LocalSearchServer().request(new JSONObject().put("query", query).toString());
    }

    private static PoiResult places(NASearchEngine.Response r) throws Exception {
        assertEquals(0, r.errorCode);
        MessageMicro m = ProtobufUtils.getMessageLiteList(r.data).get(0);
        return (PoiResult) m;
    }

    @Test
    public void placeIsLookedForInTheCityAskedThenElsewhere() throws Exception {
        // In the city asked: only its places.
        PoiResult beijing = places(ask("s", "加油站", 131, 0));
        assertEquals(2, beijing.getContentsCount());
        assertEquals(131, beijing.getCurrentCity().getCode());
        // Found in one other city only: that city's places are the answer.
        PoiResult shanghai = places(ask("s", "外滩", 131, 0));
        assertEquals("外滩", shanghai.getContents(0).getName());
        assertEquals(289, shanghai.getCurrentCity().getCode());
        // A forced city search keeps to the city given.
        PoiResult guangzhou = places(ask("con", "步行街", 257, 0));
        assertEquals(1, guangzhou.getContentsCount());
        assertEquals("北京路步行街", guangzhou.getContents(0).getName());
    }

    @Test
    public void nameFoundInSeveralOtherCitiesAnswersWithTheCitiesKeptForTheChooser() throws Exception {
        NASearchEngine.Response r = ask("s", "步行街", 131, 0);
        assertEquals(7, r.resultType);
        assertEquals("JSON", r.dataFormat);

        SearchModel.getInstance().onGetResult(
                new JsonResult(1, r.resultType, new String(r.data, StandardCharsets.UTF_8)), false);
        CityListResult cities = (CityListResult) SearchResolver.getInstance().querySearchResult(2, 1);
        assertEquals(2, cities.getCitys().size());
        CityListResult.Citys first = cities.getCitys().get(0);
        assertTrue(first.viewName, first.viewName.endsWith("(1)"));
        assertEquals("步行街", first.searchquery);
        assertEquals(1, first.poiList.size());
    }

    @Test
    public void emptyWordAndPagePastTheEndFindNothing() throws Exception {
        assertEquals(LocalSearchServer.NO_RESULT, ask("s", " ", 131, 0).errorCode);
        assertEquals(LocalSearchServer.NO_RESULT, ask("s", "不存在的地方", 131, 0).errorCode);
        assertEquals(LocalSearchServer.NO_RESULT, ask("s", "加油站", 131, 1).errorCode);
    }

    @Test
    public void reverseGeocodingIsReadAsAnAddress() throws Exception {
        JSONObject query = new JSONObject().put("qt", "rgc").put("x", 12957277).put("y", 4853787);
        NASearchEngine.Response r = new LocalSearchServer().request(new JSONObject().put("query", query).toString());
        ReverseGeocoding rgc = (ReverseGeocoding) ProtobufUtils.getMessageLiteList(r.data).get(0);

        SearchModel.getInstance().onGetResult(new ProtobufResult(2, r.resultType, rgc), false);
        AddrResult addr = (AddrResult) SearchResolver.getInstance().querySearchResult(11, 1);
        assertEquals(131, addr.addressDetail.cityCode);
        assertEquals("故宫博物院", addr.nearby);
    }
}
