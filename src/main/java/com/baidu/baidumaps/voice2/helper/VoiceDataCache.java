/*
 * Supplies the hint strings shown around voice input. getRandomTip reads a JSON array of tips
 * stored through VoicePrefs for the calling screen, or a built-in array when none is stored. It
 * puts one randomly chosen prefix in front of every entry and returns a random entry.
 * getCurrentPageTip and getCurrentPageHint look at the page on top of the container activity's
 * page stack and pick a random entry from the matching array in VoiceState's primary or secondary
 * tips model, with local arrays as fallbacks. getBubbleTip does the same from VoiceState's scene
 * model, and all of these run on the shared instance from getInstance.
 */
package com.baidu.baidumaps.voice2.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.baiduauto.route.AutoCommonAddrSearchPage;
import com.baidu.baidumaps.voice2.model.VoiceTipsModel;
import com.baidu.baidumaps.voice2.model.VoiceTipsSourceModel;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceState;

import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

import org.json.JSONArray;

public class VoiceDataCache {
    /**
     * Random lead-ins: buildTipsList puts one of them in front of every tip in a list, and
     * getCurrentPageTip returns one when no page-specific tip applies.
     */
    private static final String[] prefixes = {"清华大学西门", "导航回家", "附近的加油站",
            "驾车去故宫", "去故宫", "附近的酒店", "从五道口到人民大学", "去公司", "附近的美食", "我附近的火锅店"};

    /**
     * Shared instance; it is assigned only in getInstance and never cleared in this class.
     */
    private static VoiceDataCache instance;

    /**
     * JSON array that buildTipsList uses whenever the stored tips for the requested screen are
     * null or empty.
     */
    private String defaultTipsJson = "[\"导航去天安门\",\"三里屯\",\"导航到五道口\",\"最近的加油站\",\"中关村附近的酒店\",\"开车去清华大学\",\"我要去鸟巢\",\"回家\",\"附近的美食\",\"去公司\",\"附近的火锅\"]";

    /**
     * Values accepted by getBubbleTip; any other value gets one of the default bubble texts.
     */
    public final int searchFromMap = 0;
    public final int searchFromRoute = 1;
    /**
     * Same text that getCurrentPageHint returns as a literal when it has no page hint to offer.
     */
    public final String moreSkillsHint = "更多小度技能敬请期待";

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static VoiceDataCache getInstance() {
        if (instance == null) {
            instance = new VoiceDataCache();
        }
        return instance;
    }

    private VoiceDataCache() {

    }

    /**
     * Returns an empty string when the list is null or empty, which includes an unparseable stored
     * string. Math.random() lies in [0,1), so the index runs from 0 to size-1; with 11 tips, 0.95
     * gives 10.45, which truncates to index 10. The else branch falls back to the first entry if
     * the index ever reaches size.
     */
    public String getRandomTip(Context context, String from) {
        ArrayList<String> strings = buildTipsList(context, from);
        String result = "";
        if (strings != null && strings.size() > 0) {
            int index = (int) (Math.random() * (strings.size()));
            VoiceLogger.logDebug("VoiceDataCache", "index=" + index);
            if (index < strings.size()) {
                result = strings.get(index);
            } else {
                result = strings.get(0);
            }
        }
        return result;
    }

    /**
     * Chooses the stored JSON by caller: from_nearby_search, from_keyboard_bar and
     * from_route_search each read their own preference key, and any other value, null included,
     * reads the main page tips.
     */
    private ArrayList<String> buildTipsList(Context context, String from) {
        ArrayList<String> tipsTextStrings = null;
        String tips = null;
        if("from_nearby_search".equals(from)){
            tips = VoicePrefs.getNearbyPageTips(context);
        } else if("from_keyboard_bar".equals(from)) {
            tips = VoicePrefs.getKeyboardTips(context);
        } else if("from_route_search".equals(from)) {
            tips = VoicePrefs.getRoutePageTips(context);
        } else {
            tips = VoicePrefs.getMainPageTips(context);
        }
        VoiceLogger.logDebug("VoiceDataCache", "from=" + from);
        VoiceLogger.logDebug("VoiceDataCache", "Tips=" + tips);
        // An empty stored string, which is also what VoicePrefs returns for a null context, is
        // replaced by the built-in list, so the check below always passes.
        if (TextUtils.isEmpty(tips)) {
            tips = defaultTipsJson;
        }
        if (!TextUtils.isEmpty(tips)) {
            tipsTextStrings = new ArrayList();
            try {
                JSONArray jsonArray = new JSONArray(tips);
                Random random = new Random();
                // One prefix is drawn per call and shared by every entry, so 11 stored tips give
                // 11 strings with the same lead-in. Each string is that prefix followed by the tip
                // inside a font tag with color #333333, for HTML rendering.
                int random_index = random.nextInt(prefixes.length);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String created_tips = prefixes[random_index]
                            + "<font color='#333333'>"
                            + jsonArray.get(i)
                            + "</font>";
                    tipsTextStrings.add(created_tips);
                }
                VoiceLogger.logDebug("VoiceDataCache", "tipsTextStrings==" + tipsTextStrings);
            } catch (Exception e) {
                tipsTextStrings = null;
            }
        }
        return tipsTextStrings;
    }

    /**
     * Local texts: addressTips is indexed by the common address input type, navigationTips and
     * retryTips serve the light navigation scene, and bubbleDefaults backs getBubbleTip.
     */
    private String[] startPointTips = {"起点是哪里", "终点是哪里", "途径点是哪里"};
    private String[] addressTips = {"请描述家庭住址", "请描述公司地址"};
    private String[] navigationTips = {"还要开多久", "还要开多远", "前方堵不堵", "前方怎么走", "下个路口怎么走"};
    private String[] retryTips = {"小度没听懂，下次试试说还要开多久", "小度没听懂，下次试试说还要开多远", "小度没明白，下次试试说前方堵不堵", "小度没听懂，下次试试说下个路口怎么走"};
    private String[] bubbleDefaults = {"说“去故宫”快速查路线", "说“导航回家”快速导航"};

    /**
     * Treats null and zero-length arrays alike, which keeps Random.nextInt from being given a zero
     * bound and throwing.
     */
    private static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * Returns an empty string when there is no container activity or it is finishing; otherwise it
     * returns a tip for the top page. The activity is cast to BaseTask, so it must be one. Tags
     * are tested in order against primaryTips, and a null model, an empty stack or an unmatched
     * tag ends in a random prefix.
     */
    public String getCurrentPageTip() {
        Activity activity = TaskManagerFactory.getTaskManager()
                .getContainerActivity();
        String tip;
        if (activity != null && !activity.isFinishing()) {
            Stack<Page> pagestack = ((BaseTask) activity).getPageStack();
            Random random = new Random();
            VoiceTipsModel model = VoiceState.getInstance().primaryTips;
            if (!pagestack.isEmpty() && model != null) {
                BasePage top = (BasePage) pagestack.peek();
                if (top != null) {
                    String pageLogTag = top.getPageLogTag();
                    if ("MapframePage".equals(pageLogTag) && !isEmptyArray(model.arrayMainPageTips)) {
                        // nextInt needs a positive bound, so a null or empty model array falls
                        // through to the default tip.
                        int index = random.nextInt(model.arrayMainPageTips.length());
                        return model.arrayMainPageTips.optString(index);
                    }
                    if ("RouteInputCarScene".equals(pageLogTag) && !isEmptyArray(model.arrayRoutePageTips)) {
                        int index = random.nextInt(model.arrayRoutePageTips.length());
                        return model.arrayRoutePageTips.optString(index);
                    }
                    if ("RouteResultScene".equals(pageLogTag) && !isEmptyArray(model.arrayRouteResultPageTips)) {
                        int index = random.nextInt(model.arrayRouteResultPageTips.length());
                        return model.arrayRouteResultPageTips.optString(index);
                    }
                    if ("RouteSearchResultListPage".equals(pageLogTag) && !isEmptyArray(model.arrayMultipleResultSelectPageTips)) {
                        int index = random.nextInt(model.arrayMultipleResultSelectPageTips.length());
                        return model.arrayMultipleResultSelectPageTips.optString(index);
                    }
                    if ("PoiSearchPG".equals(pageLogTag) && !isEmptyArray(model.arraySearchPageTips)) {
                        int index = random.nextInt(model.arraySearchPageTips.length());
                        return model.arraySearchPageTips.optString(index);
                    }
                    if ("PoiListPG".equals(pageLogTag) && !isEmptyArray(model.arrayPoiListPageTips)) {
                        int index = random.nextInt(model.arrayPoiListPageTips.length());
                        return model.arrayPoiListPageTips.optString(index);
                    }
                    // The input type indexes the two-entry addressTips array, so it must be 0 or
                    // 1; any other value throws ArrayIndexOutOfBoundsException.
                    if ("CommonAddrSearchPage".equals(pageLogTag)) {
                        int type = AutoCommonAddrSearchPage.getCommonInputType();
                        return addressTips[type];
                    }
                    // Navigation questions come from the local array, and this tag never reads the
                    // model.
                    if ("LightNaviScene".equals(pageLogTag)) {
                        int index = random.nextInt(navigationTips.length);
                        return navigationTips[index];
                    }
                }
            }
            int index = random.nextInt(prefixes.length);
            tip = prefixes[index];
        } else {
            tip = "";
        }
        return tip;
    }

    /**
     * searchFrom 0 reads the model's main page array and 1 reads its route page array. A null
     * model, an empty or null array, or any other searchFrom value yields one of the two
     * bubbleDefaults.
     */
    public String getBubbleTip(int searchFrom) {
        VoiceTipsSourceModel model = VoiceState.getInstance().sceneState;
        Random random = new Random();
        if (model != null) {
            if (searchFrom == searchFromMap) {
                if (model.fromMainPage != null && model.fromMainPage.length() != 0) {
                    int index = random.nextInt(model.fromMainPage.length());
                    return model.fromMainPage.optString(index);
                }
                int index = random.nextInt(bubbleDefaults.length);
                return bubbleDefaults[index];
            } else if (searchFrom == searchFromRoute) {
                if (model.fromRoutePage != null && model.fromRoutePage.length() != 0) {
                    int index = random.nextInt(model.fromRoutePage.length());
                    return model.fromRoutePage.optString(index);
                }
                int index = random.nextInt(bubbleDefaults.length);
                return bubbleDefaults[index];
            }
        }
        int index = random.nextInt(bubbleDefaults.length);
        return bubbleDefaults[index];
    }

    /**
     * Works like getCurrentPageTip but reads secondaryTips, and returns an empty string when there
     * is no live activity. The map frame page and PoiSearchPG share the main page array, and a
     * null top page gets the more-skills text at once.
     */
    public String getCurrentPageHint() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        String hint;
        if (activity != null && !activity.isFinishing()) {
            Stack<Page> pagestack = ((BaseTask) activity).getPageStack();
            Random random = new Random();
            VoiceTipsModel model = VoiceState.getInstance().secondaryTips;
            if (!pagestack.isEmpty() && model != null) {
                BasePage top = (BasePage) pagestack.peek();
                if (top == null) {
                    return "更多小度技能敬请期待";
                }
                String pageLogTag = top.getPageLogTag();
                if (!"MapframePage".equals(pageLogTag) && !"PoiSearchPG".equals(pageLogTag)) {
                    int index;
                    if ("RouteInputCarScene".equals(pageLogTag)) {
                        // For these tags an empty or null model array returns the more-skills text
                        // straight away instead of reaching the shared fallback at the end; the
                        // text is the same either way.
                        if (model.arrayRoutePageTips == null || model.arrayRoutePageTips.length() == 0) {
                            return "更多小度技能敬请期待";
                        }
                        index = random.nextInt(model.arrayRoutePageTips.length());
                        return model.arrayRoutePageTips.optString(index);
                    }
                    // The base route input scene reuses the car scene's route page tips.
                    if ("RouteInputBaseScene".equals(pageLogTag)) {
                        if (model.arrayRoutePageTips == null || model.arrayRoutePageTips.length() == 0) {
                            return "更多小度技能敬请期待";
                        }
                        index = random.nextInt(model.arrayRoutePageTips.length());
                        return model.arrayRoutePageTips.optString(index);
                    }
                    if ("RouteSearchInputPG".equals(pageLogTag)) {
                        if (model.arrayRouteInputPageTips == null || model.arrayRouteInputPageTips.length() == 0) {
                            return "更多小度技能敬请期待";
                        }
                        index = random.nextInt(model.arrayRouteInputPageTips.length());
                        return model.arrayRouteInputPageTips.optString(index);
                    }
                    if ("RouteResultScene".equals(pageLogTag)) {
                        if (model.arrayRouteResultPageTips == null || model.arrayRouteResultPageTips.length() == 0) {
                            return "更多小度技能敬请期待";
                        }
                        index = random.nextInt(model.arrayRouteResultPageTips.length());
                        return model.arrayRouteResultPageTips.optString(index);
                    }
                    if ("CarRouteGuidePG".equals(pageLogTag)) {
                        if (model.arrayNaviPageTips == null || model.arrayNaviPageTips.length() == 0) {
                            return "更多小度技能敬请期待";
                        }
                        index = random.nextInt(model.arrayNaviPageTips.length());
                        return model.arrayNaviPageTips.optString(index);
                    }
                    // Retry phrases come from the local array whatever the model holds.
                    if ("LightNaviScene".equals(pageLogTag)) {
                        index = random.nextInt(retryTips.length);
                        return retryTips[index];
                    }
                    // These two branches skip a null or empty model array and fall through to
                    // the default hint.
                    if ("RouteSearchResultListPage".equals(pageLogTag) && !isEmptyArray(model.arrayMultipleResultSelectPageTips)) {
                        index = random.nextInt(model.arrayMultipleResultSelectPageTips.length());
                        return model.arrayMultipleResultSelectPageTips.optString(index);
                    }
                    if ("PoiListPG".equals(pageLogTag) && !isEmptyArray(model.arrayPoiListPageTips)) {
                        index = random.nextInt(model.arrayPoiListPageTips.length());
                        return model.arrayPoiListPageTips.optString(index);
                    }
                } else {
                    if (model.arrayMainPageTips == null || model.arrayMainPageTips.length() == 0) {
                        return "更多小度技能敬请期待";
                    }
                    int index = random.nextInt(model.arrayMainPageTips.length());
                    return model.arrayMainPageTips.optString(index);
                }
            }
            // Reached for a null model, an empty stack, a tag with no branch, or the last two tags
            // when their arrays are empty.
            hint = "更多小度技能敬请期待";
            return hint;
        } else {
            hint = "";
            return hint;
        }
    }
}
