/*
 * Each case writes an understanding result in a quote-light form, and parse turns it into the
 * service's JSON and reads it with parseNluResult into a VoiceResult whose fields are then
 * checked. One case also hands the VoiceResult to the helper VoiceResultParser with "select_node",
 * which builds the route-node pick list. The second case parses twice in a row, so it checks that
 * no field carries over from the earlier call.
 */
package com.baidu.mapframework.voice.sdk.core;

import android.app.Application;

import com.baidu.baidumaps.voice2.model.VoiceSEListModel;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The understanding result the speech service hands over: how it is read into the voice result
 * the domains act on, and how the route-node selection is read from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceResultParserTest {

    @Test
    public void theFirstResultGivesDomainIntentObjectNodesAndRouteContext() throws Exception {
        // The results array holds two entries. The asserts below expect only the first entry
        // (lbs_route/search) to fill domain and intent, and never the later lbs_poi/order entry.
        VoiceResult r = parse("{'raw_text':'从家到公司','speechid':'s1','results':["
                + "{'domain':'lbs_route','intent':'search','object':{'origin':'home','destination':'company',"
                + "'through_node':[{'search_mode':'keyword','keywords':'加油站'}],"
                + "'map_context':{'last_intent':'route','start':'[1]','end':'[2]'}}},"
                + "{'domain':'lbs_poi','intent':'order'}]}");
        assertEquals("lbs_route", r.domain);
        assertEquals("search", r.intent);
        assertEquals("home", r.origin);
        assertEquals("company", r.destination);
        // Each through_node array element becomes one ThroughNode, carrying that element's
        // search_mode and keywords.
        assertEquals(1, r.throughNodeList.size());
        VoiceResult.ThroughNode node = (VoiceResult.ThroughNode) r.throughNodeList.get(0);
        assertEquals("keyword", node.searchMode);
        assertEquals("加油站", node.keywords);
        // map_context fills the last intent, and its start and end text is kept as written: "[1]"
        // stays the string "[1]" and is not read as a list.
        assertEquals("route", r.selectLastIntent);
        assertEquals("[1]", r.startList);
        assertEquals("[2]", r.endList);
    }

    @Test
    public void aNewResultKeepsNothingOfTheOneBefore() throws Exception {
        // This earlier parse sets keywords, index 2 and one through node, so the next parse must
        // show the defaults ("", -1, empty list) rather than these values.
        parse("{'raw_text':'附近的酒店','results':[{'domain':'lbs_poi','intent':'search',"
                + "'object':{'keywords':'酒店','index':2,'through_node':[{'keywords':'home'}]}}]}");
        VoiceResult r = parse("{'raw_text':'故宫','results':[{'domain':'lbs_poi','intent':'search',"
                + "'object':{'centre':'故宫'}}]}");
        assertEquals("故宫", r.centre);
        assertEquals("", r.keywords);
        assertEquals(-1, r.index);
        assertEquals(0, r.throughNodeList.size());

        // Nothing understood: no domain.
        assertEquals("lbs_none", parse("{'raw_text':'嗯'}").domain);
    }

    @Test
    public void routeNodeSelectionListsTheSideWithSeveralPlaces() throws Exception {
        // After the ^ replacement, start and end are JSON array texts held inside strings: start
        // names one place, end names two, each with a name and uid.
        VoiceResult r = parse("{'results':[{'domain':'lbs_route','intent':'search','object':{'map_context':{"
                + "'start':'[{^name^:^我的位置^}]',"
                + "'end':'[{^name^:^北京站^,^uid^:^a^},{^name^:^北京西站^,^uid^:^b^}]'}}}]}");
        // The side with more than one place (here end) becomes the list. Item 1 is the second end
        // entry, so it gives 北京西站 with uid b.
        VoiceSEListModel list = (VoiceSEListModel) new com.baidu.baidumaps.voice2.helper.VoiceResultParser("select_node").convert(r);
        assertEquals(2, list.seItems.size());
        assertEquals("北京西站", list.seItems.get(1).name);
        assertEquals("b", list.seItems.get(1).uid);

        // With one place on each side there is nothing to choose, and convert returns null.
        VoiceResult single = parse("{'results':[{'domain':'lbs_route','intent':'search','object':{'map_context':{"
                + "'start':'[{^name^:^我的位置^}]','end':'[{^name^:^北京站^}]'}}}]}");
        assertNull(new com.baidu.baidumaps.voice2.helper.VoiceResultParser("select_node").convert(single));
    }

    @Test
    public void aPlaceWithoutANumberKeepsThePlacesToCall() throws Exception {
        // call_poi.poi_result.contents holds two places. The first has no tel array, yet it is
        // still kept, with an empty tel list, next to the one that has a number.
        VoiceResult r = parse("{'results':[{'domain':'lbs_call','intent':'call','object':{'call_poi':{'poi_result':{'contents':["
                + "{'name':'故宫','uid':'u1'},{'name':'国贸商城','uid':'u2','tel':['010-12345678']}]}}}}]}");
        assertEquals(2, r.poiResultList.size());
        assertEquals(0, r.poiResultList.get(0).getTelList().size());
        assertEquals("010-12345678", r.poiResultList.get(1).getTelList().get(0));
    }

    /**
     * The service's answer: merged_res.semantic_form (' stands for a quote, ^ for a quote inside a
     * string).
     */
    private static VoiceResult parse(String semanticForm) throws Exception {
        // ' becomes a plain quote and ^ becomes an escaped quote, so '[{^name^:^a^}]' turns into
        // "[{\"name\":\"a\"}]", a JSON string that itself holds JSON.
        String form = semanticForm.replace('\'', '"').replace("^", "\\\"");
        // The form is nested as merged_res.semantic_form, which is where parseNluResult reads it.
        return VoiceResultParser.parseNluResult(new JSONObject("{\"merged_res\":{\"semantic_form\":" + form + "}}"));
    }
}
