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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * J12, J18: signed in, a place picked from the suggestions of the route end search is kept in the
 * search history, listed when the search page opens again, and uploaded to the history cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchHistoryTest {

    @Test
    public void pickedSuggestionIsListedAndUploaded() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");
        launcher.step("click:ok_btn");
        launcher.step("click:进入地图");
        launcher.step("click:user_head_portrait_icon");
        launcher.step("click:点击登录");
        launcher.step("click:短信验证码登录");
        launcher.step("type:sapi_login_phone=13800000000");
        launcher.step("click:sapi_login_get_code");
        launcher.step("click:sapi_login_submit");
        launcher.step("wait:1000");
        launcher.step("back");

        launcher.step("click:auto_home_search_button");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("暂无历史记录"));
        launcher.step("type:edittext_searchbox_search_input=故宫");
        launcher.step("wait:1000");
        launcher.step("click:故宫博物院");
        launcher.step("wait:1000");
        launcher.step("back");
        launcher.step("back");
        launcher.step("click:auto_home_search_button");
        launcher.step("wait:1000");
        assertTrue(launcher.texts().toString(), launcher.texts().contains("故宫博物院"));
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
        assertTrue(cloud.toString(), cloud.contains("故宫博物院"));
    }
}
