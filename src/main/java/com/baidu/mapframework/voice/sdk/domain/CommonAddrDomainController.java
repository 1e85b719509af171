/*
 * Routes home and company address voice results. A search intent either opens the common-address
 * search page carrying the result, or, when no place name was heard, asks the user by voice to
 * describe the address and opens the same page. Order/select and fill_text results go to the page
 * on top of the stack. Anything else stops the voice session and resumes. promptAddress builds a
 * voice request that keeps voice input on and tags it with the page JSON from buildPageJson.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baidumaps.ugc.event.CommonVoiceEvent;
import com.baidu.baidumaps.voice2.helper.ShortcutAddress;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.dispatch.PageNavigator;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置公司家地址
 */

public class CommonAddrDomainController extends BaseDomainController {

    public CommonAddrDomainController(VoiceResult controller) {
        super(controller);
    }

    @Override
    public void handleVoiceResult() {
        // voiceResult is read without a null check; when called from the constructor, this method
        // runs only when the result is non-null.
        if (!TextUtils.isEmpty(voiceResult.intent) && "search".equals(voiceResult.intent)) {
            if (!TextUtils.isEmpty(voiceResult.poiName)) {
                if ("set_home".equals(voiceResult.action) || "set_company".equals(voiceResult.action)) {
                    openCommonAddrPage();
                } else {
                    // For actions other than set_home and set_company, the page opens only when
                    // the whole utterance equals the place name. For example, rawText "X" with
                    // poiName "X" opens it, while a rawText holding more words than the place name
                    // stops the session.
                    if (!TextUtils.isEmpty(voiceResult.rawText)) {
                        if (voiceResult.poiName.equals(voiceResult.rawText)) {
                            openCommonAddrPage();
                        } else {
                            VoiceSessionManager.getInstance().stopVoiceAndResume();
                        }
                    } else {
                        VoiceSessionManager.getInstance().stopVoiceAndResume();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(voiceResult.action)) {
                    if (voiceResult.action.equals("set_home")) {
                        ShortcutAddress.getHomeAddress();
                        Bundle bundle = new Bundle();
                        bundle.putString("comeFrom", "homeSet");
                        bundle.putString("action", voiceResult.action);
                        // poiName is empty on this branch, so promptAddress puts its home prompt
                        // in both the display and TTS strings before the page is opened.
                        promptAddress(1, voiceResult);
                        PageNavigator.navigateToPage(TaskManagerFactory.getTaskManager().getContainerActivity(),
                                AutoCommonAddrSearchPage.class.getName(),
                                bundle);
                    } else if (voiceResult.action.equals("set_company")) {
                        ShortcutAddress.getCompanyAddress();
                        Bundle bundle = new Bundle();
                        bundle.putString("comeFrom", "companySet");
                        bundle.putString("action", voiceResult.action);
                        // Same as the home branch, but with view type 2 and comeFrom set to
                        // companySet.
                        promptAddress(2, voiceResult);
                        PageNavigator.navigateToPage(TaskManagerFactory.getTaskManager().getContainerActivity(),
                                AutoCommonAddrSearchPage.class.getName(),
                                bundle);
                    } else {
                        VoiceSessionManager.getInstance().stopVoiceAndResume();
                    }
                } else {
                    VoiceSessionManager.getInstance().stopVoiceAndResume();
                }
            }
        } else if (!TextUtils.isEmpty(voiceResult.intent) && "order".equals(voiceResult.intent)) {
            if (!TextUtils.isEmpty(voiceResult.action) && "select".equals(voiceResult.action)) {
                dispatchVoiceResult(voiceResult);
            } else {
                VoiceSessionManager.getInstance().stopVoiceAndResume();
            }
        } else if (!TextUtils.isEmpty(voiceResult.intent) && "fill_text".equals(voiceResult.intent)) {
            dispatchVoiceResult(voiceResult);
        } else {
            VoiceSessionManager.getInstance().stopVoiceAndResume();
        }
        super.handleVoiceResult();
    }

    /**
     * Navigation needs a non-empty action, which is put in the bundle next to the whole
     * VoiceResult (putSerializable requires VoiceResult to be Serializable). The CommonVoiceEvent
     * is posted on the default EventBus even when no page is opened.
     */
    private void openCommonAddrPage() {
        if (!TextUtils.isEmpty(voiceResult.action)) {
            Bundle bundle = new Bundle();
            bundle.putString("action", voiceResult.action);
            bundle.putSerializable("VoiceResult", voiceResult);
            PageNavigator.navigateToPage(TaskManagerFactory.getTaskManager().getContainerActivity(),
                    AutoCommonAddrSearchPage.class.getName(),
                    bundle);
        }
        EventBus.getDefault().post(new CommonVoiceEvent(voiceResult));
    }

    // 家居 公司 提示语
    public static void promptAddress(int viewType, final VoiceResult voiceResult) {
        String requestString = "";
        String displayText = "";
        switch (viewType) {
            case 1:
                requestString = "请描述您家的地址";
                displayText = "请描述您家的地址";
                break;
            case 2:
                requestString = "描述您公司地址";
                displayText = "描述您公司地址";
                break;
            default:
                break;
        }
        VoiceIntentResponse intentResponse;
        if (TextUtils.isEmpty(voiceResult.poiName)) {
            intentResponse = new VoiceIntentResponse.Builder()
                    .needVoiceInput(true)
                    .isQuitVoicePop(false)
                    .uploadInfo(buildPageJson())
                    .displayString(displayText)
                    .ttsString(requestString)
                    .build();
        } else {
            intentResponse = new VoiceIntentResponse.Builder()
                    .needVoiceInput(true)
                    .isQuitVoicePop(false)
                    .uploadInfo(buildPageJson())
                    .build();
        }
        VoiceSessionManager.getInstance().handleIntentResponse(intentResponse);
    }

    /**
     * Returns {"pgname":"CommonInputPage","pgid":"guid"}. Puts with fixed non-null string keys and
     * values are not expected to throw; if one did, the stack trace is printed and the partly
     * filled object is returned.
     */
    public static String buildPageJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pgname", "CommonInputPage");
            obj.put("pgid", "guid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

}
