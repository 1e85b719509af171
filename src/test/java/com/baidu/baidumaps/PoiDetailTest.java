package com.baidu.baidumaps;

import com.baidu.baidumaps.history.online.sug.EmptySugCallback;
import com.baidu.baidumaps.history.online.sug.OnlineSugFacade;
import com.baidu.baidumaps.history.online.sug.SugCallback;
import com.baidu.baidumaps.history.online.sug.SugResult;
import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.mapframework.common.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J15, J12, J18: a place's detail from the search page, with its sign-in gated favourite (signed
 * out it asks for sign-in, signed in it is made); then, signed in, a route end picked from the
 * suggestions is kept in the search history, listed again and uploaded to the history cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PoiDetailTest {

    private AppLauncher openSearch() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");
        launcher.step("click:进入地图");
        launcher.step("click:auto_home_search_button");
        return launcher;
    }

    /**
     * J14, J15: the chosen suggestion's detail shows its name, address and actions with the place
     * on the map; the favourite asks for sign-in first and is made once signed in.
     */
    @Test
    public void detailShowsThePlaceAndItsFavouriteNeedsSignIn() throws Exception {
        AppLauncher launcher = openSearch();
        launcher.step("type:edittext_searchbox_search_input=故宫");
        launcher.step("wait:1000");
        launcher.step("click:故宫博物院");
        launcher.step("wait:1000");
        List<String> texts = launcher.texts();
        assertTrue(texts.toString(), texts.contains("1.故宫博物院"));
        assertTrue(texts.toString(), texts.contains("东城区景山前街4号"));
        assertTrue(texts.toString(), texts.contains("路线") && texts.contains("周边"));

        launcher.step("click:收藏");
        assertTrue(launcher.foreground().getClass().getName(), launcher.foreground().getClass().getName().contains("LoginActivity"));
        launcher.step("click:短信验证码登录");
        launcher.step("type:sapi_login_phone=13800000000");
        launcher.step("click:sapi_login_get_code");
        launcher.step("click:sapi_login_submit");
        launcher.step("wait:1000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoPoiPage"));
        // Signed in, the favourite is made.
        launcher.step("click:收藏");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // Signed in, a place picked from the suggestions is kept in the history, listed when the
        // search page opens again, and uploaded to the history cloud.
        launcher.step("back");
        launcher.step("type:edittext_searchbox_search_input=北京站");
        launcher.step("wait:1000");
        launcher.step("click:东城区毛家湾胡同甲13号");
        launcher.step("wait:1000");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoPoiPage"));
        launcher.step("back");
        launcher.step("back");
        launcher.step("click:auto_home_search_button");
        launcher.step("wait:1000");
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
        launcher.step("wait:1000");
        assertTrue(cloud.toString(), cloud.contains("北京站"));
    }
}
