/*
 * Connects voice-assistant results to the POI detail page held by a PoiDetailMapController.
 * showVoiceCard reads a cached Voice message, builds a VoiceIntentResponse whose upload info is
 * the JSON from toJsonString, and hands it to the voice session. When a result returns,
 * handleVoiceResult adds the POI to favorites for a collect request, logging in first if needed.
 * Every other case, including a collect request made before login, resolves the spoken index into
 * a point, name and uid for VoiceSearchDispatcher. The index refers to the list that
 * buildPoiListJson uploaded, and both are drawn from getChildrenBtns.
 */
package com.baidu.baidumaps.poi.newpoi.auto.voice;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.poi.controller.PoiDetailMapController;
import com.baidu.entity.pb.PoiResult.Contents;
import com.baidu.entity.pb.Template;
import com.baidu.entity.pb.Template.ChildrenBtn;
import com.baidu.entity.pb.Template.SingleCardTemplate;
import com.baidu.entity.pb.Voice;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.place.PlaceUtils;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.dispatch.VoiceSearchDispatcher;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.sapi2.ui.util.LoginCallListener;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceResultHandler {
    /**
     * Every method reads the current POI's detail info, template and child contents through this
     * controller.
     */
    PoiDetailMapController controller;

    public VoiceResultHandler(PoiDetailMapController controller) {
        this.controller = controller;
    }

    /**
     * Index -1 targets the POI itself; a non-negative index picks a child button, or the POI
     * itself when there are no buttons; an index below -1 or past the list leaves point null with
     * empty name and uid. Example: index 2 with three buttons uses the third button's title and
     * uid, and the point of the child content with that uid.
     */
    public void handleVoiceResult(VoiceResult result) {
        if (result.domain.equals("lbs_favorite")
                && result.action.equals("collect")) {
            if (AccountManager.getInstance().isLoggedIn()) {// 已登录 直接收藏
                addToFavorite();
                // Aborting ends the voice session once the favorite is added, and the return skips
                // dispatching the collect action.
                VoiceSessionManager.getInstance().abort();
                return;
            } else {// 登陆后再试
                VoiceTtsPlayer.getInstance().playText("请您登录后试试");
                Activity activity = TaskManagerFactory.getTaskManager()
                        .getContainerActivity();
                Bundle bundle = new Bundle();
                bundle.putString("fav_type", "poi_fav");
                PassSDKLoginUtil loginUtil = new PassSDKLoginUtil(bundle);
                LoginCallback lcl = new LoginCallback();
                // The login outcome arrives through LoginCallback, which adds the favorite later;
                // this call does not wait and falls through to dispatch the result now.
                loginUtil.startLogin(activity, "show_qrcode", lcl);
            }
        }

        Point point = null;
        String name = "";
        String uid = "";
        if (result.index > -1) {
            List<ChildrenBtn> list = getChildrenBtns();
            if (list == null || list.isEmpty()) {
                // With no child buttons the uploaded list holds only the POI itself, so any
                // non-negative index maps to it.
                point = controller.poiState.detailInfo.geo;
                name = controller.poiState.detailInfo.name;
                uid = controller.poiState.detailInfo.uid;
            } else if (result.index < list.size()) {
                // The index selects from the button list, whose order matches the uploaded list
                // from buildPoiListJson. An index past the end leaves point null and name and uid empty.
                ChildrenBtn btn = list.get(result.index);
                name = btn.getTitle();
                uid = btn.getUid();
                // The point comes from the matching child content, not the button, and is null if
                // no content shares the uid.
                point = findPointByUid(uid);
            }
        } else if (result.index == -1) {
            point = controller.poiState.detailInfo.geo;
            name = controller.poiState.detailInfo.name;
            uid = controller.poiState.detailInfo.uid;
        }

        VoiceSearchDispatcher.handleVoiceAction(result, point, name, uid);
    }

    /**
     * On success it checks the login state again before adding the favorite and closing the
     * session; a failed login is ignored.
     */
    private class LoginCallback implements LoginCallListener {

        @Override
        public void loginSuc() {
            if (AccountManager.getInstance().isLoggedIn()) {
                addToFavorite();
                VoiceSessionManager.getInstance().abort();
            }
        }

        @Override
        public void loginFail() {
        }

    }

    /**
     * The confirmation is spoken only if isFavorited reports true after the add, so an add that
     * did not take effect stays silent.
     */
    private void addToFavorite() {
        if (AccountManager.getInstance().isLoggedIn()) {
            PoiDetailInfo detailInfo = controller.getPoiState().detailInfo;
            PlaceUtils.addToFavorite(detailInfo, detailInfo.name);
            if (controller.isFavorited()) {
                VoiceTtsPlayer.getInstance().playText("已为您添加到收藏夹");
            }
        } else {
            VoiceTtsPlayer.getInstance().playText("登录失败，请稍后重试");
        }
    }

    /**
     * A shared POI reports type address_poi with an empty list; any other POI reports one_poi with
     * the button list. poi_uid is added only when detail info exists, and a JSONException leaves
     * the result as an empty string.
     */
    public String toJsonString() {
        String result = "";
        try {
            JSONObject object = new JSONObject();
            object.put("pgname", "POIListPage");
            object.put("pgid", this.getClass().getSimpleName());
            if (controller.poiState.isShared) {
                object.put("pgtype", "address_poi");
                object.put("list", new JSONArray());
            } else {
                object.put("pgtype", "one_poi");
                object.put("list", buildPoiListJson());
            }
            if (controller != null && controller.getPoiState() != null
                    && controller.getPoiState().detailInfo != null) {
                object.put("poi_uid", controller.getPoiState().detailInfo.uid);
            }
            result = object.toString();
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Without child buttons the array holds one object for the POI itself, which is empty if there
     * is no detail info. Otherwise it holds one uid and name object per button, in list order,
     * which is the order handleVoiceResult indexes. A JSONException returns the entries added so
     * far.
     */
    private JSONArray buildPoiListJson() {
        JSONArray array = new JSONArray();
        List<ChildrenBtn> list = getChildrenBtns();
        try {
            if (list == null || list.isEmpty()) {
                JSONObject obj = new JSONObject();
                if (controller != null && controller.poiState != null
                        && controller.poiState.detailInfo != null) {
                    obj.put("uid", controller.poiState.detailInfo.uid);
                    obj.put("name", controller.poiState.detailInfo.name);
                }
                array.put(obj);
            } else {
                List<ChildrenBtn> listBtns = new ArrayList<ChildrenBtn>();
                for (ChildrenBtn btn : list) {
                    listBtns.add(btn);
                    JSONObject obj = new JSONObject();
                    obj.put("uid", btn.getUid());
                    obj.put("name", btn.getTitle());
                    array.put(obj);
                }
            }
        } catch (JSONException e) {
        }
        return array;
    }

    /**
     * Follows detail info, template and single card to the L5 list, returning null if any link is
     * missing; both callers treat null and an empty list alike.
     */
    private List<ChildrenBtn> getChildrenBtns() {
        List<ChildrenBtn> btns = null;
        if (controller.poiState.detailInfo != null
                && controller.poiState.detailInfo.template != null) {
            Template t = controller.poiState.detailInfo.template;
            SingleCardTemplate sct = t.getSinglecard();
            if (sct != null) {
                btns = sct.getL5List();
            }
        }
        return btns;
    }

    /**
     * Does nothing when the search result cache has no item for type 36.
     */
    public void showVoiceCard() {
        ResultCache.Item item = SearchResolver.getInstance()
                .querySearchResultCache(36);
        if (item != null) {
            Voice voice = (Voice) item.messageLite;
            VoiceIntentResponse response;
            VoiceIntentResponse.Builder builder = new VoiceIntentResponse.Builder();
            if (voice != null) {
                // Voice input reopens only when the message asks for it and has content text; an
                // empty text forces it off below, overriding getReopen. With a null voice the
                // builder keeps its defaults but still carries the upload info and success.
                if (voice.getReopen()) {
                    builder.needVoiceInput(true);
                } else {
                    builder.needVoiceInput(false);
                }
                builder.ttsString(voice.getContentText());
                if (TextUtils.isEmpty(voice.getContentText())) {
                    builder.needVoiceInput(false);
                }
            }
            builder.uploadInfo(toJsonString());
            builder.success(true);
            response = builder.build();

            VoiceSessionManager.getInstance().handleIntentResponse(response);
        }
    }

    /**
     * Scans for the first child content whose uid equals the given one and converts its geo with
     * PBConvertUtil.decryptPoint; it returns null when the list is null or nothing matches.
     */
    private Point findPointByUid(String uid) {
        Contents poiInfo = null;
        int index = -1;
        List<Contents> contentsList = controller.getChildrenContents();
        if (contentsList != null) {
            for (int i = 0; i < contentsList.size(); i++) {
                if (contentsList.get(i).getUid().equals(uid)) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                poiInfo = contentsList.get(index);
            }
        }

        if (poiInfo != null) {
            return PBConvertUtil.decryptPoint(poiInfo.getGeo());
        }
        return null;
    }

}
