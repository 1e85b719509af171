package com.baidu.baidumaps;

import com.baidu.baidumaps.common.hotword.HotWord;
import com.baidu.baidumaps.common.hotword.HotWordFacade;
import com.baidu.baidumaps.history.online.sug.EmptySugCallback;
import com.baidu.baidumaps.history.online.sug.OnlineSugFacade;
import com.baidu.baidumaps.history.online.sug.SugCallback;
import com.baidu.baidumaps.history.online.sug.SugResult;
import com.baidu.baidumaps.hotword.HotWordConstants;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.Overlay;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;
import com.baidu.tts.client.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A place's detail from the search page, with its sign-in gated favourite made once
 * the sign-in comes back; its nearby page offers the kinds of place the nearby service finds round
 * it and lists those places; the more-places categories; a place picked signed in is kept in the
 * search history, listed again and uploaded; the city's hot words come once the city is located;
 * a place said to the voice panel shows its detail and its reply is spoken.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PoiDetailTest {

    @Test
    public void detailFavouriteNearbyHistoryAndVoiceReply() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        // A plain GPS fix in Beijing: the hot words of the fix's city are fetched.
        launcher.step("gps:39.915,116.404");
        launcher.step("click:auto_home_search_button");

        // A category of the more-places list searches that kind of place.
        launcher.step("click:更多");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("出行"));
        launcher.step("click:加油站");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("中国石油加油站(三元桥)"));
        launcher.step("back");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteSearchPage"));

        // The detail shows the place; its favourite asks for sign-in and is made once the
        // sign-in's result comes back to the page.
        launcher.step("type:edittext_searchbox_search_input=故宫");
        launcher.step("click:故宫博物院");
                List<String> texts = launcher.texts();
        assertTrue(texts.toString(), texts.contains("1.故宫博物院"));
        assertTrue(texts.toString(), texts.contains("东城区景山前街4号"));
        assertTrue(texts.toString(), texts.contains("路线") && texts.contains("周边"));
        launcher.step("click:收藏");
        assertTrue(launcher.foreground().getClass().getName(), launcher.foreground().getClass().getName().contains("LoginActivity"));
        launcher.smsLogin();
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoPoiPage"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("收藏成功"));

        // Nearby offers the kinds of place the nearby service finds round it, in place of the
        // fixed ones, and lists only the places near it, shown on the map.
        launcher.step("click:周边");
        launcher.step("wait:500");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoSearchNearbyPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("购物"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("汽车维修"));
        launcher.step("click:景点");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteResultListPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("天安门广场"));
        assertFalse(launcher.texts().toString(), launcher.texts().contains("颐和园"));
        List<PoiResult> shown = null;
        for (Overlay overlay : MapViewFactory.getInstance().getMapView().getOverlays()) {
            if (overlay instanceof PoiDynamicMapOverlay && ((PoiDynamicMapOverlay) overlay).getPoiResultList() != null) {
                shown = ((PoiDynamicMapOverlay) overlay).getPoiResultList();
            }
        }
        assertNotNull(shown);
        assertEquals(launcher.texts().get(2), shown.get(0).getContents(0).getName());
        launcher.step("back");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoRouteSearchPage"));

        // Signed in, a place picked from the suggestions is kept in the history, listed when
        // the search page opens again, and uploaded to the history cloud.
        launcher.step("type:edittext_searchbox_search_input=北京站");
        launcher.step("click:东城区毛家湾胡同甲13号");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoPoiPage"));
        launcher.step("back");
        launcher.step("back");
        launcher.step("click:auto_home_search_button");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("北京站"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("清空历史记录"));
        final List<String> cloud = new ArrayList<String>();
        OnlineSugFacade.syncHistoryByCity(0, AccountManager.getInstance().getUid(), new SugCallback() {
            @Override
            public void onSugResultReady(SugResult sugResult) {
                for (KuangSugResponse.KuangSugInfo info : sugResult.sugInfos) {
                    cloud.add(info.getPoiName());
                }
            }

            @Override
            public void onHistoryUpdated(EmptySugCallback updatedInfo) {
            }
        });
        // The hot words are asked for three seconds after the city is located.
        launcher.step("wait:3000");
        assertTrue(cloud.toString(), cloud.contains("北京站"));

        // The located city's hot words came from the hot words service.
        List<String> words = new ArrayList<String>();
        for (HotWord word : HotWordFacade.getWords(HotWordConstants.KEY_PRIMARY_WORDS)) {
            words.add(word.getText());
        }
        assertFalse(words.toString(), words.isEmpty());

        // A single place said to the voice panel shows its detail and its reply is spoken.
        launcher.step("back");
        launcher.step("click:fl_voice");
        launcher.step("voice:故宫");
        launcher.step("wait:500");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoPoiPage"));
        assertTrue(launcher.texts().toString(), launcher.texts().contains("故宫博物院"));
        List<String> spoken = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertTrue(spoken.toString(), spoken.contains("为你找到故宫博物院"));
    }
}
