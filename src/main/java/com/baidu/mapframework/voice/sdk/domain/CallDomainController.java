/*
 * Handles call-domain voice results, and only those with domain "lbs_call" and intent "call". Such
 * a result starts a spoken prompt, cancels the session, or picks a candidate by index from
 * comma-joined names and numbers kept in VoicePrefs. Contact or POI phone lists are routed by how
 * many entries and numbers they hold. A single number is dialed at once; several are dialed from
 * the first entry during navigation, or else stored in VoicePrefs for a later select. Every dial
 * first speaks the name, and a TTS end listener starts the ACTION_CALL intent. Activation checks
 * runtime permissions, then uploads the contact names through the speech SDK when they differ from
 * the stored copy and config allows it.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.baidu.baidumaps.voice2.helper.VoicePrefs;
import com.baidu.baidumaps.voice2.model.ContactModel;
import com.baidu.baidunavis.NaviLauncher;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTtsPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceSessionManager;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceViewManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallDomainController extends BaseDomainController implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String INTENT_CALL = "call";
    private static final String ACTION_START_CALL = "start_call";
    private static final String ACTION_CANCEL = "cancel";
    private static final String ACTION_SELECT = "select";

    /**
     * Set by handleContactResultsWithPoi; when true, dialNumber announces the POI name saved in
     * VoicePrefs instead of the contact name.
     */
    private boolean isPoiSearch;
    private ArrayList<ContactModel> pendingContacts;
    private int selectedIndex;
    private Context activityContext;
    private String queryName;
    private ArrayList<HashMap> numberMaps;
    private HashMap<String, String> numberMap;
    /**
     * Rebuilt by collectPoiTelInfos and read by buildResultJson, so buildResultJson needs
     * collectPoiTelInfos to have run first.
     */
    private List<PoiTelInfo> poiTelList;
    /**
     * Names that syncContactsChanged hashes against the stored list and that uploadContacts sends
     * as words.
     */
    private ArrayList<String> contactList;
    private ArrayList<ContactModel> contactResults;
    private ArrayList<ContactModel> contactModels;
    private List<String> pendingNames;
    private VoiceResult lastResult;

    /**
     * Same text as the speech id used in openPermissionSettings, whose play-end callback matches
     * on it.
     */
    private final String permissionHint = "请设置需要的指定权限";

    /**
     * One callable entry: public entries carry a single number, and POI entries carry their tel
     * list and uid.
     */
    public class PoiTelInfo {
        private String name;
        private String uid;
        private List<String> phoneNumbers;

        private boolean isPublic;

        public boolean isPublic() {
            return isPublic;
        }

        public void setPublic(boolean aPublic) {
            isPublic = aPublic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public List<String> getPhoneNumbers() {
            return phoneNumbers;
        }

        public void setPhoneNumbers(List<String> tel) {
            phoneNumbers = tel;
        }
    }

    public CallDomainController(VoiceResult voiceResult) {
        super(voiceResult);
        activityContext = AppContext.getContext();
        isPoiSearch = false;
        // Replaces the application context set two lines above with the task manager's container
        // activity.
        activityContext = TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    @Override
    public void handleVoiceResult() {
        // Reset on every call, including results the guard below rejects.
        pendingNames = new ArrayList<>();

        if (voiceResult == null || !"lbs_call".equals(voiceResult.domain) || !INTENT_CALL.equals(voiceResult.intent)) {
            return;
        }

        if (ACTION_START_CALL.equals(voiceResult.action)) {
            // 开始应答
            VoiceTtsPlayer.getInstance().playText(voiceResult.ttsTips);
        } else if (voiceResult.action.equals(ACTION_CANCEL)) {
            // 用户主动取消
            VoiceSessionManager.getInstance().abort();
        } else if (voiceResult.action.equals(ACTION_SELECT)) {
            // 对候选序号进行选择
            selectedIndex = voiceResult.index;
            // A negative index is taken as no usable choice, so the session stops voice and
            // resumes instead of dialing.
            if (selectedIndex >= 0) {
                dialByIndex(selectedIndex);
            } else {
                VoiceSessionManager.getInstance().stopVoiceAndResume();
            }
        } else if (voiceResult.nameList != null && voiceResult.nameList.size() > 0) {
            queryName = voiceResult.nameList.get(0);
            lastResult = voiceResult;
            showUnsupportedQuery();
        } else {
            super.handleVoiceResult();
        }
    }

    /**
     * Reads the parallel comma-joined lists written by storeContactData and takes the entry at
     * index from each. Example: names "A,B", numbers "111,222", index 1 dials 222 announced as B.
     */
    private void dialByIndex(int index) {
        VoiceViewManager.getInstance().onCandidateSelected();
        String phoneNumber = VoicePrefs.getContactsResultList(AppContext.getContext());
        String phoneName = VoicePrefs.getContactsNameSelectList(AppContext.getContext());
        String[] nameStr = phoneName.split(",");
        String[] phoneStr = phoneNumber.split(",");

        // If no names are stored, phoneName stays the empty string; an index past the name list
        // falls back to the first name.
        if (!TextUtils.isEmpty(phoneName)) {
            if (nameStr.length > 0 && index < nameStr.length) {
                phoneName = nameStr[index];
            } else {
                phoneName = nameStr[0];
            }
        }

        // An index past the number list plays the fixed prompt and aborts instead of dialing.
        if (phoneStr.length > 0 && index < phoneStr.length) {
            String phoneCall = phoneStr[index];
            dialNumber(phoneCall, phoneName, true);
        } else {
            VoiceTtsPlayer.getInstance().playText("暂不支持该查询");
            VoiceSessionManager.getInstance().abort();
        }
    }

    /**
     * Chooses the announced name, speaks it under a fixed speech id, and builds the call intent;
     * the call itself starts only in the end listener below.
     */
    private void dialNumber(String phoneNumber, String name, boolean isTts) {
        String PoiName;
        String phoneName;
        PoiName = VoicePrefs.getPoiName(AppContext.getContext());
        // The POI name is read and then cleared on every dial, so a name saved for one POI search
        // is not reused by a later call.
        VoicePrefs.setPoiName(AppContext.getContext(), "");
        if (isPoiSearch && !TextUtils.isEmpty(PoiName)) {
            phoneName = PoiName;
        } else {
            // Punctuation is removed so that the spoken name reads cleanly.
            phoneName = stripPunctuation(name);
        }
        VoiceViewManager.getInstance().onDialStarted();
        VoiceTtsPlayer.getInstance().playTextWithId("正在打给" + phoneName, "正在拨打给指定用户");
        final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Reacts only to the announcement's speech id. It removes itself, starts the call and
        // aborts the session once that prompt has finished. Without the call permission or a
        // dialer the call fails and is only logged.
        VoiceTtsPlayer.getInstance().setSpeechEndListener(new VoiceTtsPlayer.TtsSpeechEndListener() {
            @Override
            public void onSpeechEnd(String speechId) {
                if (speechId.equals("正在拨打给指定用户")) {
                    VoiceTtsPlayer.getInstance().setSpeechEndListener(null);
                    try {
                        AppContext.getContext().startActivity(callIntent);
                    } catch (Exception e) {
                        VoiceLogger.logError("dialNumber Exception e = " + e);
                    }
                    VoiceSessionManager.getInstance().abort();
                }
            }
        });
    }

    /**
     * Empty contact results fall back to the public and POI phone entries in voiceResult;
     * otherwise contacts are dialed and a "contacts" statistic is logged.
     */
    private void handleContactResults(ArrayList<ContactModel> contactsResultList) {
        if (contactsResultList == null || contactsResultList.size() == 0) {
            List<PoiTelInfo> poiSearchResult = collectPoiTelInfos();
            if (poiSearchResult != null && poiSearchResult.size() > 0) {
                // Saving queryName makes dialNumber announce the queried name when isPoiSearch is
                // set.
                VoicePrefs.setPoiName(AppContext.getContext(), queryName);
                handlePoiResults(poiSearchResult);
            } else {
                VoiceTtsPlayer.getInstance().playText("暂未获取到电话数据");
                VoiceSessionManager.getInstance().abort();
            }
        } else {
            if (contactsResultList != null && contactsResultList.size() > 0) {
                dialContacts(contactsResultList);
                JSONObject params = new JSONObject();
                try {
                    params.put("type", "contacts");
                } catch (Exception e) {
                }
                ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.call", params);
            }
        }
    }

    /**
     * A count other than one turns each entry into a ContactModel holding only its first number.
     * One entry with exactly one number is dialed directly. One entry with several numbers becomes
     * a single model with all of them. Example: one POI with tels [a, b] gives one model with two
     * "number" maps.
     */
    private void handlePoiResults(List<PoiTelInfo> poiList) {
        if (poiList == null || poiList.size() != 1) {
            contactModels = new ArrayList<>();
            for (int i = 0; i < poiList.size(); i++) {
                ContactModel poiModel = new ContactModel();
                poiModel.setContactsName(poiList.get(i).getName());
                ArrayList<HashMap> numberHashList = new ArrayList<>();
                HashMap<String, String> numberHashMap = new HashMap<>();
                numberHashMap.put("number", poiList.get(i).getPhoneNumbers().get(0));
                numberHashList.add(numberHashMap);
                poiModel.setContactsNumberList(numberHashList);
                poiModel.setPublicNum(poiList.get(i).isPublic());
                contactModels.add(poiModel);
            }
            handleContactResultsWithPoi(contactModels, true);
        } else {
            if (poiList.get(0).getPhoneNumbers() != null && poiList.get(0).getPhoneNumbers().size() == 1) {
                String phoneNumber = "";
                String phoneName = "";
                if (poiList.get(0).getPhoneNumbers() != null && poiList.get(0).getPhoneNumbers().size() > 0) {
                    phoneNumber = poiList.get(0).getPhoneNumbers().get(0);
                }
                if (!TextUtils.isEmpty(poiList.get(0).getName())) {
                    phoneName = poiList.get(0).getName();
                }
                dialNumber(phoneNumber, phoneName, true);
            } else {
                contactModels = new ArrayList<>();
                ContactModel poiModel = new ContactModel();
                poiModel.setContactsName(poiList.get(0).getName());
                poiModel.setPublicNum(poiList.get(0).isPublic());
                ArrayList<HashMap> numberHashList = new ArrayList<>();
                for (int i = 0; i < poiList.get(0).getPhoneNumbers().size(); i++) {
                    HashMap<String, String> numberHashMap = new HashMap<>();
                    numberHashMap.put("number", poiList.get(0).getPhoneNumbers().get(i));
                    numberHashList.add(numberHashMap);
                }
                poiModel.setContactsNumberList(numberHashList);
                contactModels.add(poiModel);
                handleContactResultsWithPoi(contactModels, true);
            }


        }
    }

    /**
     * Fills poiTelList with public entries first, marked public, each with its single number; POI
     * results follow, marked non-public, with their tel list and uid. One statistics event is
     * logged for each non-empty source. The returned list is the field itself, so the caller and
     * buildResultJson see the same order.
     */
    public List<PoiTelInfo> collectPoiTelInfos() {
        poiTelList = new ArrayList<>();
        if (voiceResult.publicList != null && voiceResult.publicList.size() > 0) {
            for (int i = 0; i < voiceResult.publicList.size(); i++) {
                PoiTelInfo poiTelInfo = new PoiTelInfo();
                if (!TextUtils.isEmpty(voiceResult.publicList.get(i).getName())) {
                    poiTelInfo.setName(voiceResult.publicList.get(i).getName());
                }
                if (!TextUtils.isEmpty(voiceResult.publicList.get(i).getNumber())) {
                    List<String> listTel = new ArrayList<>();
                    listTel.add(voiceResult.publicList.get(i).getNumber());
                    poiTelInfo.setPhoneNumbers(listTel);
                }
                poiTelInfo.setPublic(true);
                poiTelList.add(poiTelInfo);
            }
            JSONObject params = new JSONObject();
            try {
                params.put("type", "common");
            } catch (Exception e) {
            }
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.call", params);
        }

        if (voiceResult.poiResultList != null && voiceResult.poiResultList.size() > 0) {
            for (int i = 0; i < voiceResult.poiResultList.size(); i++) {
                PoiTelInfo poiTelInfo = new PoiTelInfo();
                if (!TextUtils.isEmpty(voiceResult.poiResultList.get(i).getName())) {
                    poiTelInfo.setName(voiceResult.poiResultList.get(i).getName());
                }
                if (voiceResult.poiResultList.get(i).getTelList() != null && voiceResult.poiResultList.get(i).getTelList().size() > 0) {
                    poiTelInfo.setPhoneNumbers(voiceResult.poiResultList.get(i).getTelList());
                }
                if (!TextUtils.isEmpty(voiceResult.poiResultList.get(i).getUid())) {
                    poiTelInfo.setUid(voiceResult.poiResultList.get(i).getUid());
                }
                poiTelInfo.setPublic(false);
                poiTelList.add(poiTelInfo);
            }
            JSONObject params = new JSONObject();
            try {
                params.put("type", "poi");
            } catch (Exception e) {
            }
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.call", params);
        }

        return poiTelList;
    }


    /**
     * One contact with one number is dialed at once, using the contact's name. One contact with
     * several numbers, or several contacts, goes to handleContactResultsWithPoi as non-POI. A
     * single contact with no numbers does nothing.
     */
    private void dialContacts(ArrayList<ContactModel> contactsResultList) {
        String phoneNumber = "";
        if (contactsResultList.size() > 0 && contactsResultList != null) {
            if (contactsResultList.size() == 1) {
                if (contactsResultList.get(0).getContactsNumberList().size() == 1) {
                    HashMap nameMap = contactsResultList.get(0).getContactsNumberList().get(0);

                    if (nameMap.containsKey("number")) {
                        phoneNumber = (String) nameMap.get("number");
                    }
                    dialNumber(phoneNumber, contactsResultList.get(0).getContactsName(), false);
                } else if (contactsResultList.get(0).getContactsNumberList().size() > 1) {
                    handleContactResultsWithPoi(contactsResultList, false);
                }
            } else if (contactsResultList.size() > 1) {
                handleContactResultsWithPoi(contactsResultList, false);
            }
        }
    }


    private void showUnsupportedQuery() {
        VoiceTtsPlayer.getInstance().playText("暂不支持该查询");
        VoiceSessionManager.getInstance().abort();
    }

    /**
     * On Android M and later, a missing READ_CONTACTS permission either opens app settings, when a
     * rationale is due, or requests it with code 13. The answer to that request arrives in
     * onRequestPermissionsResult. When granted, or below M, the flow continues with the
     * call-permission check; with no container activity the session aborts.
     */
    private void checkContactsPermission(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity != null) {
                int checkPermission = activity.checkSelfPermission(Manifest.permission.READ_CONTACTS);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                        MToast.show("请设置通讯录权限");
                        openPermissionSettings(activity, false);
                    } else {
                        MToast.show("请设置通讯录权限");
                        activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 13);
                    }
                } else {
                    checkCallPermissionAndUpload();
                }
            } else {
                VoiceSessionManager.getInstance().abort();
            }
        } else {
            checkCallPermissionAndUpload();
        }
    }

    /**
     * Targets the app-details settings page on Gingerbread and later, or the older
     * InstalledAppDetails screen on Froyo and earlier. isCallPermission only chooses which prompt
     * is spoken; both prompts use the permissionHint speech id.
     */
    private void openPermissionSettings(final Activity activity, boolean isCallPermission) {
        final Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MToast.show("请设置权限");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        if (isCallPermission) {
            VoiceTtsPlayer.getInstance().playTextWithId("请设置电话权限", "请设置需要的指定权限");
        } else {
            VoiceTtsPlayer.getInstance().playTextWithId("请设置通讯录权限", "请设置需要的指定权限");
        }

        // Opens the app settings once the permission prompt has been spoken
        VoiceTtsPlayer.getInstance().setStateListener(new VoiceTtsPlayer.TtsPlayCallback() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onPlayEnd(String speechId) {
                if (speechId.equals("请设置需要的指定权限")) {
                    VoiceTtsPlayer.getInstance().setStateListener(null);
                    activity.startActivity(localIntent);
                }
            }

            @Override
            public void onPlayError(int code, String message) {

            }
        });
    }

    private void uploadContactsIfNeeded() {
        prepareUpload();
        // syncContactsChanged runs first and saves the new name list even when the config flag
        // later disables the upload.
        if (syncContactsChanged() && GlobalConfig.getInstance().isVoiceUploadContacts()) {
            uploadContacts();
        }
    }

    private void checkCallPermissionAndUpload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            // With no container activity the permission counts as granted, so no prompt or request
            // is made.
            int checkPermission = activity != null ? activity.checkSelfPermission(Manifest.permission.CALL_PHONE) : PackageManager.PERMISSION_GRANTED;
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                    MToast.show("请设置电话权限");
                    openPermissionSettings(activity, true);
                } else {
                    MToast.show("请设置电话权限");
                    // onRequestPermissionsResult reacts only to code 13, so the result of this
                    // code-14 request is not handled there.
                    activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 14);
                }
            }
            // The contacts upload runs whether or not the call permission was granted.
            uploadContactsIfNeeded();
        } else {
            uploadContactsIfNeeded();
        }
    }

    /**
     * Sends the contact names to the speech SDK's "slot" event manager as an "uploader.start"
     * event, with name, pid, url and a JSON array of words. The listener parses each event's
     * params. errorCode 0 marks the upload as successful. Any other code marks it failed and
     * clears the stored name list, so the next syncContactsChanged sees no stored copy and reports
     * a change again. JSON parse failures are ignored.
     */
    private void uploadContacts() {
        EventManager asr = EventManagerFactory.create(AppContext.getContext(), "slot");
        asr.registerListener(new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                VoiceLogger.logDebug("voiceSDK", params);
                JSONObject jsonReult;
                try {
                    jsonReult = new JSONObject(params);
                    int errorCode = jsonReult.getInt("errorCode");
                    if (errorCode == 0) {
                        VoiceLogger.logDebug("voiceUpload", "通讯录上传成功");
                        GlobalConfig.getInstance().setVoiceContactsUploadSuccess(true);
                    } else {
                        VoiceLogger.logDebug("voiceUpload", jsonReult.getString("desc"));
                        GlobalConfig.getInstance().setVoiceContactsUploadSuccess(false);
                        VoicePrefs.setContactsNameList(AppContext.getContext(), "");
                    }
                } catch (JSONException e) {

                }
            }
        });
        HashMap<String, Object> uploadParamsMap = new HashMap();
        String contactsUrl = "https://upload.example/words/add";
        JSONArray words = new JSONArray();
        if (contactList != null && contactList.size() > 0) {
            for (Object word : contactList) {
                words.put(word);
            }
        }

        uploadParamsMap.put("name", "contacts");
        uploadParamsMap.put("pid", "" + UrlProviderFactory.getUrlProvider().getVoiceUploadContactsPID());
        uploadParamsMap.put("url", contactsUrl);
        uploadParamsMap.put("words", words);
        String params = (new JSONObject(uploadParamsMap)).toString();
        asr.send("uploader.start", params, (byte[]) null, 0, 0);
    }

    private void prepareUpload() {
    }

    /**
     * Removes every ASCII and full-width punctuation character in the class, then trims. Example:
     * "Bob, (home)" becomes "Bob home".
     */
    public String stripPunctuation(String str) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 13) {
            // An empty grantResults array, as from an interrupted request, leaves the session
            // untouched.
            if (grantResults != null  && grantResults.length != 0) {
                // Granted contacts access continues to the call-permission check and upload; a
                // denial speaks a prompt and aborts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkCallPermissionAndUpload();
                } else {
                    VoiceTtsPlayer.getInstance().playText("无法读取通讯录，联系人姓名可能无法准确识别");
                    VoiceSessionManager.getInstance().abort();
                }
            }
        }
    }

    /**
     * Records whether the list came from a POI search, for dialNumber. During active navigation
     * the first entry is dialed right away. Otherwise the lists are stored in VoicePrefs for a
     * later select by index.
     */
    private void handleContactResultsWithPoi(ArrayList<ContactModel> contactsSearchList, boolean isPoi) {
        isPoiSearch = isPoi;
        if (NaviLauncher.getInstance().isNaviActive()) {
            dialSingleContact(contactsSearchList);
        } else {
            storeContactData(contactsSearchList);
            onCleanup();
        }

    }

    /**
     * Dials the first number of the first entry, and only when both that name and that number are
     * non-empty.
     */
    private void dialSingleContact(ArrayList<ContactModel> contactsSearchList) {
        if (contactsSearchList.size() > 0 && contactsSearchList != null) {
            String phoneNumber = "";
            String phoneName;
            if (contactsSearchList.size() == 1) {
                phoneName = contactsSearchList.get(0).contactsName;
            } else {
                phoneName = contactsSearchList.get(0).getContactsName();
            }
            ArrayList<HashMap> numHash = contactsSearchList.get(0).getContactsNumberList();
            if (numHash != null && numHash.get(0) != null) {
                phoneNumber = (String) numHash.get(0).get("number");
            }
            if (!TextUtils.isEmpty(phoneName) && !TextUtils.isEmpty(phoneNumber)) {
                dialNumber(phoneNumber, phoneName, false);
            }
        }
    }

    /**
     * Hands the session manager a successful response that speaks the dialing text and asks for
     * more voice input; no call is started here.
     */
    private void announceDialing(String phoneName) {
        String item = "正在打给" + phoneName;
        VoiceIntentResponse oneResponse = (new VoiceIntentResponse.Builder())
                .success(true).ttsString(item).needVoiceInput(true).build();
        VoiceSessionManager.getInstance().handleIntentResponse(oneResponse);
    }

    /**
     * One contact stores its name and all of its non-empty numbers; several contacts store each
     * name and only the first number of each. Example: A with {111, 112} stores names "A" and
     * numbers "111,112". Select index 1 then dials 112, and the name falls back to A.
     */
    private void storeContactData(ArrayList<ContactModel> contactsSearchList) {
        HashMap<String, String> numberMap = new HashMap<>();
        ArrayList<String> numberList = new ArrayList<>();
        ArrayList<String> contactsNameList = new ArrayList<>();
        if (contactsSearchList.size() > 0 && contactsSearchList != null) {
            if (contactsSearchList.size() == 1) {
                contactsNameList.add(contactsSearchList.get(0).contactsName);
                for (int i = 0; i < contactsSearchList.get(0).getContactsNumberList().size(); i++) {
                    HashMap<String, String> nameMap = contactsSearchList.get(0).getContactsNumberList().get(i);
                    if (nameMap != null && nameMap.size() > 0) {
                        String phoneNumber = nameMap.get("number");
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            numberList.add(phoneNumber);
                        }
                    }
                }
            } else {
                for (int j = 0; j < contactsSearchList.size(); j++) {
                    contactsNameList.add(contactsSearchList.get(j).getContactsName());
                    HashMap<String, String> nameMap = contactsSearchList.get(j).getContactsNumberList().get(0);
                    if (nameMap != null && nameMap.size() > 0) {
                        String phoneNumber = nameMap.get("number");
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            numberList.add(phoneNumber);
                        }
                    }
                }
            }

        }
        // The name list is written only when non-empty, while the number list is always written
        // and may be the empty string.
        if (contactsNameList != null && contactsNameList.size() > 0) {
            VoicePrefs.setContactsNameSelectList(AppContext.getContext(), joinWithComma(contactsNameList));
        }
        VoicePrefs.setContactsResultList(AppContext.getContext(), joinWithComma(numberList));
    }

    @Override
    public void onActivated() {
        super.onActivated();
        // Every activation re-runs the call-permission check and the conditional contacts upload.
        checkCallPermissionAndUpload();
    }

    /**
     * Joins with commas and no trailing separator: ["a", "b"] gives "a,b", and an empty list gives
     * "".
     */
    private String joinWithComma(List<String> numberList) {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (String string : numberList) {
            if (first)
                first = false;
            else
                result.append(",");
            result.append(string);
        }
        return result.toString();
    }


    /**
     * need_call_select is always "1"; for POI results a list of name objects is added in
     * poiTelList order, the same order the indices refer to. JSON errors are ignored, so whatever
     * was added before the error is returned.
     */
    public String buildResultJson(boolean isPoi) {
        String need_call_select = "1";
        JSONObject object = new JSONObject();
        try {
            object.put("need_call_select", need_call_select);
            if (isPoi) {
                JSONArray jsonArrayName = new JSONArray();
                for (int i = 0; i < poiTelList.size(); i++) {
                    JSONObject jsonObjectName = new JSONObject();
                    jsonObjectName.put("name", poiTelList.get(i).getName());
                    jsonArrayName.put(jsonObjectName);
                }
                object.put("list", jsonArrayName);
            }
        } catch (JSONException e) {
        }
        return object.toString();
    }

    /**
     * Compares the MD5 of the stored joined names with the MD5 of the current contactList joined
     * the same way. A difference, or no stored value with a non-empty list, saves the new list and
     * returns true. An empty current list always returns false and leaves the stored value as it
     * is.
     */
    private boolean syncContactsChanged() {
        boolean isChanged = false;
        String oldNameVersion = "";
        String contactsList = VoicePrefs.getContactsNameList(AppContext.getContext());
        if (!TextUtils.isEmpty(contactsList)) {
            oldNameVersion = MD5.getMD5String(contactsList);
            if (contactList != null && contactList.size() > 0 && !MD5.getMD5String(joinWithComma(contactList)).equals(oldNameVersion)) {
                VoicePrefs.setContactsNameList(AppContext.getContext(), joinWithComma(contactList));
                isChanged = true;
            }
        } else if (contactList != null && contactList.size() > 0) {
            VoicePrefs.setContactsNameList(AppContext.getContext(), joinWithComma(contactList));
            isChanged = true;
        }
        return isChanged;
    }

    private void onCleanup() {
    }

}
