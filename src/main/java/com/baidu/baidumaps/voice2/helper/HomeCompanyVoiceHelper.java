/*
 * Resolves voice requests that mention the saved home or company place. Recognition results are
 * matched against the "home" and "company" tags in their destination, origin or centre. When the
 * needed saved address is empty, a spoken prompt asking for that address is pushed into the voice
 * session, and the user is then sent to the common address search page with a bundle describing
 * which place to set and where the request came from. The handle methods return true only when
 * every address the request needs is already saved, and false after redirecting or when no tag
 * matches.
 */
package com.baidu.baidumaps.voice2.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.common.VoiceControlLog;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.PageNavigator;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCompanyVoiceHelper {

    /**
     * 公司
     */
    public static final String COMPANY_TAG = "company";
    /**
     * 家
     */
    public static final String HOME_TAG = "home";

    /**
     * 起点或终点中是否包含家或公司
     *
     * @param voiceResult 语音识别结果
     * @return
     */
    public static boolean isHomeOrCompanyTrip(VoiceResult voiceResult) {
        boolean isHomeOrCompanyTrip = false;
        // Destination is checked before origin; a match on either logs the contains-home event
        // once and returns true.
        if (HOME_TAG.equals(voiceResult.destination) || (COMPANY_TAG).equals(voiceResult.destination)) {
            VoiceControlLog.voicePgContainsHome();
            isHomeOrCompanyTrip = true;
        } else if (HOME_TAG.equals(voiceResult.origin) || (COMPANY_TAG).equals(voiceResult.origin)) {
            VoiceControlLog.voicePgContainsHome();
            isHomeOrCompanyTrip = true;
        }
        return isHomeOrCompanyTrip;
    }

    /**
     * 当前结果是否为家或公司地点查询
     *
     * @param voiceResult
     * @return
     */
    public static boolean isHomeOrCompanyCentre(VoiceResult voiceResult) {
        boolean isHomeOrCompanyCentre = false;
        // Only the centre field counts here; origin and destination are ignored.
        if (HOME_TAG.equals(voiceResult.centre) || COMPANY_TAG.equals(voiceResult.centre)) {
            isHomeOrCompanyCentre = true;
        }
        return isHomeOrCompanyCentre;
    }

    /**
     * 处理家或公司周边地点查询
     *
     * @param voiceResult 语音识别结果
     * @return
     */
    public static boolean handleCentreAddress(VoiceResult voiceResult) {
        boolean hadSetCompanyOrHome = false;
        // Returns true only when the centre tag's saved address is non-empty; a missing address
        // opens its setting page and returns false, and a centre that is neither tag returns false
        // with no navigation.
        if (HOME_TAG.equals(voiceResult.centre)) {
            String addresshome = ShortcutAddress.getHomeAddress();
            if (TextUtils.isEmpty(addresshome)) {
                //跳转家位置设定页面
                goHomeSetting(voiceResult);
            } else {
                hadSetCompanyOrHome = true;
            }
        } else if (COMPANY_TAG.equals(voiceResult.centre)) {
            String addressCompany = ShortcutAddress.getCompanyAddress();
            if (TextUtils.isEmpty(addressCompany)) {
                //跳转公司位置设定页面
                goCompanySetting(voiceResult);
            } else {
                hadSetCompanyOrHome = true;
            }
        }
        return hadSetCompanyOrHome;
    }


    /**
     * 处理家公司出行地址
     *
     * @param voiceResult 语音识别结果
     * @return
     */
    public static boolean handleRouteAddress(VoiceResult voiceResult) {
        boolean hadSetCompanyOrHome = false;
        String addresshome = ShortcutAddress.getHomeAddress();
        String addressCompany = ShortcutAddress.getCompanyAddress();
        // A home-to-company or company-to-home trip needs both addresses; equals is called on
        // origin and destination directly, so both must be non-null here.
        if ((voiceResult.origin.equals(COMPANY_TAG) && voiceResult.destination.equals(HOME_TAG))
                || (voiceResult.origin.equals(HOME_TAG) && voiceResult.destination.equals(COMPANY_TAG))) {

            // Missing addresses are asked for one at a time, company first when both are empty, so
            // only one setting page opens per call; the result is true only when both are saved.
            if (TextUtils.isEmpty(addressCompany) && TextUtils.isEmpty(addresshome)) {
                //跳转公司位置设定页面
                goCompanySetting(voiceResult);
            } else if (!TextUtils.isEmpty(addressCompany) && TextUtils.isEmpty(addresshome)) {
                //跳转家位置设定页面
                goHomeSetting(voiceResult);
            } else if (TextUtils.isEmpty(addressCompany) && !TextUtils.isEmpty(addresshome)) {
                //跳转公司位置设定页面
                goCompanySetting(voiceResult);
            } else if (!TextUtils.isEmpty(addressCompany) && !TextUtils.isEmpty(addresshome)) {
                hadSetCompanyOrHome = true;
            }
        } else {
            // Otherwise one place is handled: a home tag in destination or origin checks the home
            // address, else a company tag checks the company address, and neither tag returns
            // false.
            if (HOME_TAG.equals(voiceResult.destination) || HOME_TAG.equals(voiceResult.origin)) {
                VoiceControlLog.voicePgSetHome();
                String address = ShortcutAddress.getHomeAddress();
                if (TextUtils.isEmpty(address)) {
                    //跳转家位置设定页面
                    goHomeSetting(voiceResult);
                } else {
                    ShortcutAddress.getHomeGeo();
                    hadSetCompanyOrHome = true;
                }
            } else if (COMPANY_TAG.equals(voiceResult.destination) || COMPANY_TAG.equals(voiceResult.origin)) {
                VoiceControlLog.voicePgSetHome();
                String address = ShortcutAddress.getCompanyAddress();
                if (TextUtils.isEmpty(address)) {
                    //跳转公司位置设定页面
                    goCompanySetting(voiceResult);
                } else {
                    ShortcutAddress.getCompanyGeo();
                    hadSetCompanyOrHome = true;
                }
            }
        }
        return hadSetCompanyOrHome;
    }

    /**
     * 跳转家设置
     */
    public static void goHomeSetting(VoiceResult voiceResult) {
        // Bundle for the address search page: addressNeed carries the origin when it is non-empty,
        // else the destination, and the whole recognition result is passed under desVoiceResult.
        Bundle bundle = new Bundle();
        bundle.putString("comeFrom", "homeSet");
        if (TextUtils.isEmpty(voiceResult.origin)) {
            bundle.putString("addressNeed", voiceResult.destination);
        } else {
            bundle.putString("addressNeed", voiceResult.origin);
        }
        bundle.putSerializable("desVoiceResult", voiceResult);
        // goAddress is homeGo when the tag is only in the origin (type 2) and goHome otherwise,
        // including type 0.
        if (HomeCompanyVoiceHelper.getAddressNeedType(voiceResult) == 2) {
            bundle.putString("goAddress", "homeGo");
        } else {
            bundle.putString("goAddress", "goHome");
        }
        // The prompt is pushed into the voice session before the page opens.
        speakAddressPrompt(1);

        // Each known domain adds its own marker key; other domains add none.
        if (voiceResult.domain.equals("lbs_navigate")) {
            bundle.putString("lbsNavigate", "home");
        }
        if (voiceResult.domain.equals("lbs_route")) {
            bundle.putString("lbsRoute", "home");
        }
        if (voiceResult.domain.equals("lbs_poi")) {
            bundle.putString("lbs_poi", "home");
        }
        PageNavigator.navigateToPage(TaskManagerFactory.getTaskManager().getContainerActivity(), AutoCommonAddrSearchPage.class.getName(), bundle);
    }

    /**
     * 公司位置设定页面
     */
    public static void goCompanySetting(VoiceResult voiceResult) {
        // Mirrors the home setting flow with company values: comeFrom companySet, goAddress
        // companyGo or goCompany, prompt type 2 and company domain markers.
        Bundle bundle = new Bundle();
        bundle.putString("comeFrom", "companySet");
        if (TextUtils.isEmpty(voiceResult.origin)) {
            bundle.putString("addressNeed", voiceResult.destination);
        } else {
            bundle.putString("addressNeed", voiceResult.origin);
        }
        bundle.putSerializable("desVoiceResult", voiceResult);
        if (HomeCompanyVoiceHelper.getAddressNeedType(voiceResult) == 2) {
            bundle.putString("goAddress", "companyGo");
        } else {
            bundle.putString("goAddress", "goCompany");
        }
        speakAddressPrompt(2);
        if (voiceResult.domain.equals("lbs_navigate")) {
            bundle.putString("lbsNavigate", "company");
        }
        if (voiceResult.domain.equals("lbs_route")) {
            bundle.putString("lbsRoute", "company");
        }
        if (voiceResult.domain.equals("lbs_poi")) {
            bundle.putString("lbs_poi", "company");
        }
        PageNavigator.navigateToPage(TaskManagerFactory.getTaskManager().getContainerActivity(), AutoCommonAddrSearchPage.class.getName(), bundle);
    }

    /**
     * 1:终点为家或公司  2:起点为家或公司  0:其他
     *
     * @param voiceResult
     * @return
     */
    private static int getAddressNeedType(VoiceResult voiceResult) {
        // Destination wins over origin: origin home with destination company gives 1; only an
        // origin tag gives 2; no tag gives 0.
        int addressNeedType = 0;
        if (HOME_TAG.equals(voiceResult.destination) || (COMPANY_TAG).equals(voiceResult.destination)) {
            addressNeedType = 1;
        } else if (HOME_TAG.equals(voiceResult.origin) || (COMPANY_TAG).equals(voiceResult.origin)) {
            addressNeedType = 2;
        }
        return addressNeedType;
    }
    //播发地址提示音  1家 2公司
    public static void speakAddressPrompt(int type) {
        // Types other than 1 and 2 leave both texts empty, yet the response is still built and
        // sent.
        String speakStr = "";
        String showTxt = "";
        switch (type) {
            case 1://家位置设定
                speakStr = "请描述您家的地址";
                showTxt = "请描述您家的地址";
                break;
            case 2://公司位置设定
                speakStr = "请描述您公司的地址";
                showTxt = "请描述您公司的地址";
                break;
        }
        // The response is marked successful and needing further voice input, with the spoken and
        // displayed text plus page context from buildPageContext.
        VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                .needVoiceInput(true)
                .success(true)
                .uploadInfo(buildPageContext())
                .ttsString(speakStr)
                .displayString(showTxt)
                .build();
        VoiceSessionManager.getInstance().handleIntentResponse(response);
    }

    public static String buildPageContext() {
        // Builds a fixed page context of pgname and pgid; a JSONException is only printed, and
        // whatever was already put is still returned.
        JSONObject pageInfo = new JSONObject();
        try {
            pageInfo.put("pgname", "CommonInputPage");
            pageInfo.put("pgid", "guid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pageInfo.toString();
    }
}
