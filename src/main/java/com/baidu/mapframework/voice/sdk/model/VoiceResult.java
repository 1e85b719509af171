/*
 * Turns a voice-recognition JSON reply into one shared, mutable VoiceResult whose public fields
 * callers read directly. getInstance lazily creates that single object. createFromJSON first calls
 * reset to restore almost every field to a default. It then copies the top-level text fields, and
 * from the first entry of the results array and its nested object it copies the intent, route,
 * search, phone-call, map-context and parameter fields. Because the object is reused, each parse
 * overwrites the last, and a parse that stops early leaves the remaining fields at their reset
 * defaults. The inner classes hold the list entries built while parsing.
 */
package com.baidu.mapframework.voice.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceResult extends BaseResult implements Serializable {

    // rawText 	用户输入的原始文本
    public String rawText;
    // parsedText	解析后的文本
    public String parsedText;
    // speechid	识别的唯一标志
    public String speechid;

    // domain 	意图领域
    public String domain;

    /**
     * Read from is_multiple with optInt, so a missing or non-numeric value gives 0, the same as
     * the reset value.
     */
    public int isMultiple = 0;

    /**
     * Read from the nested object inside the results entry, not from the entry itself as
     * isMultiple is.
     */
    public int haslocation = 0;

    // lng	经度
    public String lng;
    // lat	纬度
    public String lat;

    // title	页面标题
    public String title;

    // intent 	返回的意图
    public String intent;

    /**
     * Read from the top level of the reply, alongside rawText, parsedText and speechid.
     */
    public String entrySource;
    // tips	搜索结果提示语
    public String tips;
    public String answer;

    public String content;
    /**
     * tripNum comes from the key num and tripMultiReason from reason; both are read with explicit
     * defaults of 0 and "".
     */
    public int tripNum;
    public String tripMultiReason;
    // tts_tips 	搜索结果提示语，用于tts合成声音
    public String ttsTips;
    /**
     * Filled from the key partial_icon.
     */
    public String particleIcon;
    public String ttsHtmlTips;


    public String confirmTag;

    public String centre;

    public String centreCands;
    public int number;
    public String keywords;

    // mode	出行模式
    public String mode;

    /**
     * From need_confirm; 0 when the key is absent.
     */
    public int needConfirm;

    public String origin;
    public String originCands;
    public String destination;
    public String destinationCands;
    public int prefer;
    public String focus;
    // tactics 	推荐策略
    public String tactics;
    public String region;
    // subway	地铁搜索
    public String subway;
    // busline	公交搜索
    public String busline;
    // passPoi	途经的点
    public String passPoi;

    public String order;

    public String server;
    public String selectLastIntent;
    public String startList;
    public String endList;
    public String routeSelect;
    public String info;

    public String tplData;
    public String resultsJson;

    /**
     * createFromJSON never writes error, subError, errorDesc, region, passPoi, resultsJson or tag,
     * so after a parse they hold their reset values unless a caller assigns them.
     */
    public int error;

    public int subError;

    public String errorDesc;

    /**
     * Holds the raw text of map_context. selectLastIntent, startList, endList and routeSelect are
     * taken from the same key when it is a JSON object.
     */
    public String mapContext;

    /**
     * Created once in the constructor and afterwards only cleared and refilled, so a caller
     * holding this list sees the entries from later parses.
     */
    public ArrayList<Object> throughNodeList;

    public String category;
    public String baseParams;
    public String target;

    public String uid;
    public String searchType;// poi搜索类别
    public String poiName;// 检索关键字
    public String filter;
    public String poiType;
    public String openUrl;

    public String searchResult;

    public String action;

    // 音量百分比
    public int volPercentage = 0;
    // 亮度百分比
    public int brightPercentage = 0;
    public String tag;



    /**
     * -1 both after reset and when the reply has no index key, so a stored 0 came from the reply.
     */
    public int index = -1;// 选择的序号

    public String pgName;
    /**
     * Read with optInt and widened to long.
     */
    public long pgID;
    public String pgType;

    /**
     * This field and the other List fields are created only when their JSON array is present and
     * non-empty; otherwise they stay null from reset, so readers must check for null.
     */
    public ArrayList<String> list;

    public List<String> nameList;
    public List<String> pinyinsList;
    public List<CallPublicItem> publicList;
    /**
     * Holds PoiContact entries from call_poi; CallPublicItem entries from call_public go into
     * publicList.
     */
    public List<PoiContact> poiResultList;
    public List<String> goRoads;
    public List<String> avoidRoads;
    public String leftBottomX;
    public String leftBottomY;
    public String rightTopX;
    public String rightTopY;
    public String trafficDataset;

    public String voiceTag;

    /**
     * The through_node array from the most recent parse; reset sets it to null.
     */
    private JSONArray throughNodeArray;

    /**
     * Shared by getInstance and createFromJSON; createFromJSON reassigns it to getInstance's
     * result, which is the already existing object once one has been created.
     */
    private static VoiceResult instance = null;

    /**
     * Creates the object on the first call and returns that same object on every later call; no
     * locking is done around the check.
     */
    public static VoiceResult getInstance() {
        if (instance == null) {
            instance = new VoiceResult();
        }

        return instance;
    }

    /**
     * Private, so only code inside the class can create objects. throughNodeList is created here
     * because reset calls clear() on it.
     */
    private VoiceResult() {
        throughNodeList = new ArrayList<>();
    }

    /**
     * Returns null for null data and resets nothing. Otherwise reset runs on this object while
     * fields are written through instance; some lines below assign without the instance prefix, so
     * both must be the object from getInstance. Any exception is caught and swallowed, and the
     * method returns instance with the fields parsed before the failure and reset values for the
     * rest. Example: a results entry without an object key makes object null, so object.optString
     * throws after domain, isMultiple, intent, the pg fields and searchResult are set, and every
     * later field keeps its reset value.
     */
    public VoiceResult createFromJSON(JSONObject data) {
        if (data == null) {
            return null;
        }
        instance = VoiceResult.getInstance();
        // 新数据来了，重置
        reset();
        try {
            instance.rawText = data.optString("raw_text");
            instance.parsedText = data.optString("parsed_text");
            instance.speechid = data.optString("speechid");
            instance.entrySource = data.optString("entry_source");

            // Only element 0 of results is read and later elements are ignored. With no array, or
            // with a non-object first element, only the four top-level fields change from their
            // reset values.
            JSONArray results = data.optJSONArray("results");
            if (results != null) {
                JSONObject result = results.optJSONObject(0);

                if (result != null) {
                    instance.domain = result.optString("domain");
                    instance.isMultiple = result.optInt("is_multiple");
                    instance.intent = result.optString("intent");

                    instance.pgName = result.optString("pgname");
                    instance.pgID = result.optInt("pgid");
                    instance.pgType = result.optString("pgtype");

                    instance.searchResult = result.optString("search_result");
                    JSONObject object = result.optJSONObject("object");

                    instance.tips = object.optString("tips");
                    instance.answer = object.optString("answer");
                    instance.ttsTips = object.optString("tts_tips");
                    instance.particleIcon = object.optString("partial_icon");

                    instance.ttsHtmlTips = object.optString("tts_html_tips");
                    instance.confirmTag = object.optString("confirm_tag");
                    instance.number = object.optInt("number");

                    instance.needConfirm = object.optInt("need_confirm");// 是否需要确认

                    // The explicit defaults equal the ones optString and optInt use anyway, so the
                    // result matches reset when the keys are absent.
                    instance.content = object.optString("content", "");
                    instance.tripMultiReason = object.optString("reason", "");
                    instance.tripNum = object.optInt("num", 0);

                    instance.origin = object.optString("origin");
                    instance.originCands = object.optString("origin_cands");
                    instance.destination = object.optString("destination");
                    instance.destinationCands = object.optString("destination_cands");
                    instance.prefer = object.optInt("prefer");
                    instance.throughNodeArray = object.optJSONArray("through_node");
                    // throughNodeList is emptied here and in reset().
                    throughNodeList.clear();
                    // Each element must be a JSON object, otherwise getJSONObject throws and ends
                    // the parse. search_mode becomes the constructor's first argument and keywords
                    // its second.
                    for(int i = 0; instance.throughNodeArray!= null&&i<instance.throughNodeArray.length();i++){
                       JSONObject jsonObject = instance.throughNodeArray.getJSONObject(i);
                       String searchType = jsonObject.optString("search_mode");
                       String keywords = jsonObject.optString("keywords");
                       throughNodeList.add(new ThroughNode(searchType, keywords));
                    }

                    instance.mode = object.optString("mode");
                    instance.haslocation = object.optInt("haslocation");
                    instance.lng = object.optString("lng");
                    instance.lat = object.optString("lat");
                    instance.title = object.optString("title");
                    instance.focus = object.optString("focus");
                    instance.centre = object.optString("centre");
                    instance.centreCands = object.optString("centre_cands");
                    instance.keywords = object.optString("keywords");

                    instance.order = object.optString("order");
                    instance.server = object.optString("server");
                    instance.info = object.optString("info");

                    // tpl数据
                    instance.tplData = object.optString("tpl_data");

                    instance.subway = object.optString("subway");
                    instance.busline = object.optString("busline");
                    instance.tactics = object.optString("tactics");
                    instance.action = object.optString("action");

                    instance.volPercentage = object.optInt("volpercentage");

                    instance.brightPercentage = object.optInt("percentage");

                    // 选择的index
                    instance.index = object.optInt("index", -1);

                    instance.searchType = object.optString("search_type");
                    instance.uid = object.optString("uid");
                    instance.poiName = object.optString("poi_name");

                    instance.filter = object.optString("filter");
                    instance.poiType = object.optString("poi_type");

                    instance.voiceTag = object.optString("voice_tag");

                    // 拨电话数据处理
                    JSONObject phone = object.optJSONObject("call_book");
                    // name and pinyin_list are copied into new lists only when present and
                    // non-empty, and each is handled separately, so one list can be null while the
                    // other is filled and their lengths need not match.
                    if (phone != null) {
                        JSONArray name = phone.optJSONArray("name");
                        if (name != null && name.length() > 0) {
                            nameList = new ArrayList<String>();
                            for (int i = 0; i < name.length(); i++) {
                                nameList.add(name.getString(i));
                            }
                        }

                        JSONArray phoneNumber = phone.optJSONArray("pinyin_list");
                        if (phoneNumber != null && phoneNumber.length() > 0) {
                            pinyinsList = new ArrayList<String>();
                            for (int i = 0; i < phoneNumber.length(); i++) {
                                pinyinsList.add(phoneNumber.getString(i));
                            }
                        }
                    }

                    JSONObject publicPhoneObject = object.optJSONObject("call_public");
                    // Each list element becomes a CallPublicItem carrying number and name; a
                    // non-object element makes getJSONObject throw and ends the parse.
                    if (publicPhoneObject != null) {
                        JSONArray publicPhoneArray = publicPhoneObject.optJSONArray("list");
                        if (publicPhoneArray != null && publicPhoneArray.length() > 0) {
                            publicList = new ArrayList<CallPublicItem>();
                            for (int i = 0; i < publicPhoneArray.length(); i++) {
                                CallPublicItem hotName = new CallPublicItem();
                                JSONObject phoneObject = publicPhoneArray.getJSONObject(i);
                                hotName.setNumber(phoneObject.optString("number"));
                                hotName.setName(phoneObject.optString("name"));
                                publicList.add(hotName);
                            }
                        }
                    }

                    JSONObject poiObject = object.optJSONObject("call_poi");
                    // poi_result is used without a null check. A call_poi object without it throws
                    // here, leaving list, the bounding-box strings, the road lists, mapContext,
                    // openUrl and the base params at reset values.
                    if (poiObject != null) {
                        JSONObject poi = poiObject.optJSONObject("poi_result");
                        JSONArray contentArray = poi.optJSONArray("contents");
                        if (contentArray != null && contentArray.length() > 0) {
                            poiResultList = new ArrayList<PoiContact>();
                            for (int i = 0; i < contentArray.length(); i++) {
                                PoiContact contents = new PoiContact();
                                JSONObject contentObject = contentArray.getJSONObject(i);
                                JSONArray telArray = contentObject.optJSONArray("tel");
                                List<String> telList = new ArrayList<String>();
                                // A missing tel array gives an empty tel list, not null.
                                for (int j = 0; telArray != null && j < telArray.length(); j++) {
                                    telList.add(telArray.getString(j));
                                }
                                contents.setTelList(telList);
                                contents.setName(contentObject.optString("name"));
                                contents.setUid(contentObject.optString("uid"));
                                poiResultList.add(contents);
                            }
                        }
                    }

                    JSONArray arr = object.optJSONArray("list");
                    if (arr != null && arr.length() > 0) {
                        list = new ArrayList<String>();
                        for (int i = 0; i < arr.length(); i++) {
                            list.add(arr.getString(i));
                        }
                    }
                    leftBottomX = object.optString("left_bottom_x");
                    leftBottomY = object.optString("left_bottom_y");
                    rightTopX = object.optString("right_top_x");
                    rightTopY = object.optString("right_top_y");
                    trafficDataset = object.optString("traffic_dataset");
                    // Road arrays use optString per element; the lists are created only for
                    // non-empty arrays.
                    JSONArray goRoadsArray = object.optJSONArray("go_road");
                    if (goRoadsArray != null && goRoadsArray.length() > 0) {
                        goRoads = new ArrayList<String>();
                        for (int i = 0; i < goRoadsArray.length(); i++) {
                            goRoads.add(goRoadsArray.optString(i));
                        }
                    }

                    JSONArray avoidRoadArray = object.optJSONArray("avoid_road");
                    if (avoidRoadArray != null && avoidRoadArray.length() > 0) {
                        avoidRoads = new ArrayList<String>();
                        for (int i = 0; i < avoidRoadArray.length(); i++) {
                            avoidRoads.add(avoidRoadArray.optString(i));
                        }
                    }

                    // optString turns a JSON object value into its JSON text, so mapContext holds
                    // the whole object as a string; it is read again as an object just below.
                    instance.mapContext = object.optString("map_context");

                    instance.openUrl = object.optString("open_url");
                    JSONObject map_context = object.optJSONObject("map_context");
                    JSONObject andr_base_param = object.optJSONObject("andr_base_param");

                    // category, target and baseParams change only when andr_base_param is a JSON
                    // object; otherwise they keep the "" from reset.
                    if (andr_base_param != null) {
                        instance.category = andr_base_param.optString("category");
                        instance.target = andr_base_param.optString("target");
                        instance.baseParams = andr_base_param.optString("base_params");
                    }

                    // The four route fields come from map_context only when it is an object; if it
                    // is a plain string they stay "".
                    if (map_context != null) {
                        instance.selectLastIntent = map_context.optString("last_intent");

                        instance.startList = map_context.optString("start");

                        instance.endList = map_context.optString("end");

                        instance.routeSelect = map_context.optString("route_select");
                    }

                }
            }
        } catch (Exception e) {

        }

        // The shared object is returned even when parsing stopped early on an exception.
        return instance;
    }

    /**
     * Sets the parse defaults: "" for strings, 0 for numbers, null for lists (throughNodeList is
     * emptied), -1 for index and "lbs_none" for domain. entrySource is not assigned here and keeps
     * its previous value until createFromJSON writes it.
     */
    public void reset() {
        rawText = "";
        parsedText = "";
        speechid = "";

        // domain falls back to lbs_none rather than "", so a reply without a usable results entry
        // still has a non-empty domain.
        domain = "lbs_none";

        isMultiple = 0;
        haslocation = 0;
        intent = "";
        lng = "";
        lat = "";
        title = "";

        tips = "";
        answer = "";
        ttsTips = "";
        ttsHtmlTips = "";

        content = "";
        tripNum = 0;
        tripMultiReason = "";

        tag = "";

        centre = "";
        centreCands = "";
        keywords = "";
        mode = "";
        origin = "";
        originCands = "";
        destination = "";
        destinationCands = "";
        focus = "";
        tactics = "";
        region = "";
        subway = "";
        busline = "";
        passPoi = "";

        order = "";
        server = "";
        info = "";
        tplData = "";
        resultsJson = "";

        error = 0;
        subError = 0;

        errorDesc = "";

        // 执行route的上下文
        mapContext = "";

        selectLastIntent = "";
        startList = "";
        endList = "";
        routeSelect = "";

        confirmTag = "";
        number = 0;

        action = "";

        volPercentage = 0;
        brightPercentage = 0;
        index = -1;
        pgName = "";
        pgType = "";
        pgID = 0;

        openUrl = "";
        category = "";
        target = "";
        baseParams = "";

        list = null;

        uid = "";
        searchType = "";
        leftBottomX = "";
        leftBottomY = "";
        rightTopX = "";
        rightTopY = "";
        poiName = "";
        searchResult = "";
        needConfirm = 0;
        goRoads = null;
        avoidRoads = null;
        nameList = null;
        pinyinsList = null;
        publicList = null;
        poiResultList = null;
        particleIcon = "";
        prefer = 0;
        filter = "";
        poiType = "";
        voiceTag = "";
        trafficDataset = "";
        throughNodeArray = null;
        // The list is cleared, not replaced, which keeps the object made in the constructor; this
        // call needs that list to be non-null.
        throughNodeList.clear();
    }


    /**
     * A non-static inner class, so each node is tied to an enclosing VoiceResult; the constructor
     * takes searchMode first and keywords second, the reverse of the field order.
     */
    public class ThroughNode {
        public String keywords;
        public String searchMode;

        public ThroughNode(String searchMode, String keywords) {
            this.keywords = keywords;
            this.searchMode = searchMode;
        }
    }

    /**
     * A non-static inner class holding the name, uid and phone list of one call_poi entry; each
     * field is null until its setter runs.
     */
    public class PoiContact {
        private String name;
        private String uid;
        private List<String> telList;

        /**
         * 联系人名字
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * 联系人uid
         */
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * 所有电话号码
         */
        public List<String> getTelList() {
            return telList;
        }

        public void setTelList(List<String> telList) {
            this.telList = telList;
        }
    }

    /**
     * Declares its own private name and overrides getName and setName to use it, so the name
     * inherited from PoiContact stays null. createFromJSON sets only number and name on these
     * items, leaving uid and telList null.
     */
    public class CallPublicItem extends PoiContact {
        private String number;
        // 覆盖父类的名字存储
        private String name;

        /**
         * 热线号码
         */
        public String getNumber() {
            return number;
        }

        public void setNumber(String hot) {
            this.number = hot;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }
    }





    /**
     * Leaves out several fields, among them entrySource, needConfirm, prefer, voiceTag, goRoads,
     * avoidRoads and throughNodeList. List fields print through their own toString, or as null
     * when unset. PoiContact and CallPublicItem define no toString here, so their entries print in
     * the default Object form.
     */
    @Override
    public String toString() {
        return "VoiceResult{" +
                "rawText='" + rawText + '\'' +
                ", parsedText='" + parsedText + '\'' +
                ", speechid='" + speechid + '\'' +
                ", domain='" + domain + '\'' +
                ", isMultiple=" + isMultiple +
                ", haslocation=" + haslocation +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", title='" + title + '\'' +
                ", intent='" + intent + '\'' +
                ", tips='" + tips + '\'' +
                ", ttsTips='" + ttsTips + '\'' +
                ", ttsHtmlTips='" + ttsHtmlTips + '\'' +
                ", content='" + content + '\'' +
                ", tripNum='" + tripNum + '\'' +
                ", tripMultiReason='" + tripMultiReason + '\'' +
                ", tag='" + tag + '\'' +
                ", centre='" + centre + '\'' +
                ", centreCands='" + centreCands + '\'' +
                ", keywords='" + keywords + '\'' +
                ", mode='" + mode + '\'' +
                ", origin='" + origin + '\'' +
                ", originCands='" + originCands + '\'' +
                ", destination='" + destination + '\'' +
                ", destinationCands='" + destinationCands + '\'' +
                ", focus='" + focus + '\'' +
                ", tactics='" + tactics + '\'' +
                ", region='" + region + '\'' +
                ", subway='" + subway + '\'' +
                ", busline='" + busline + '\'' +
                ", passPoi='" + passPoi + '\'' +
                ", order='" + order + '\'' +
                ", server='" + server + '\'' +
                ", info='" + info + '\'' +
                ", tplDate='" + tplData + '\'' +
                ", answer='" + answer + '\'' +
                ", resultsJson='" + resultsJson + '\'' +
                ", error='" + error + '\'' +
                ", subError='" + subError + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", mapContext='" + mapContext + '\'' +
                ", selectLastIntent='" + selectLastIntent + '\'' +
                ", startList='" + startList + '\'' +
                ", endList='" + endList + '\'' +
                ", routeSelect='" + routeSelect + '\'' +
                ", confirmTag='" + confirmTag + '\'' +
                ", number='" + number + '\'' +
                ", action='" + action + '\'' +
                ", volPercentage='" + volPercentage + '\'' +
                ", brightPercentage='" + brightPercentage + '\'' +
                ", index='" + index + '\'' +
                ", pgName='" + pgName + '\'' +
                ", searchResult='" + searchResult + '\'' +
                ", pgID='" + pgID + '\'' +
                ", pgType='" + pgType + '\'' +
                ", openUrl='" + openUrl + '\'' +
                ", category='" + category + '\'' +
                ", target=" + target + '\'' +
                ", baseParams=" + baseParams + '\'' +
                ", uid='" + uid + '\'' +
                ", poiName='" + poiName + '\'' +
                ", searchType='" + searchType + '\'' +
                ", list='" + list + '\'' +
                ", leftBottomX='" + leftBottomX + '\'' +
                ", leftBottomY='" + leftBottomY + '\'' +
                ", rightTopX='" + rightTopX + '\'' +
                ", rightTopY='" + rightTopY + '\'' +
                ", nameList='" + nameList + '\'' +
                ", pinyinsList='" + pinyinsList + '\'' +
                ", publicList='" + publicList + '\'' +
                ", poiResultList='" + poiResultList + '\'' +
                '}';
    }
}
