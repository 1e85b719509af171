/*
 * Holds statistics key names, the string values written under some of those keys, and integer
 * codes, all as compile-time constants that the compiler inlines into callers, so changing a value
 * means recompiling every user. The members sit in blocks, most opening with an int code such as
 * 50003 or 50004 and followed by the strings declared after it. The class itself links no key to
 * any code or value. Several names hold the same text or number, so a map lookup, an equals test
 * or a switch on the value cannot tell those names apart.
 */
package com.baidu.navisdk.comapi.statistics;

/**
 * Unlike an interface, this class needs explicit static final on each member. It keeps the
 * implicit public no-argument constructor, but every member is static, so an instance carries no
 * state.
 */
public class StatKeys {

    /**
     * The four values that follow are Strings of digits. Compare them with equals, and note that
     * "1" here is not equal to the int modeOne.
     */
    public static final String calType = "cal_type";
    public static final String calTypeOne = "1";
    public static final String calTypeTwo = "2";
    public static final String calTypeThree = "3";
    public static final String calTypeFour = "4";

    public static final String rouTag = "rou_tag";

    /**
     * Holds the same text as routeDis further down, so both names address one map entry.
     */
    public static final String rouDis = "rou_dis";

    public static final String reTime = "re_time";

    public static final String selTimes = "sel_times";

    public static final String selPos = "sel_pos";

    public static final String switchTime = "switch_time";

    public static final String recommPos = "recomm_pos";

    public static final String rouWay = "rou_way";
    public static final String rouRet = "rou_ret";
    public static final String locType = "loc_type";

    public static final String hasS = "has_s";

    public static final String enTime = "en_time";

    public static final String osSrc = "os_src";

    public static final String startFrom = "start_from";

    public static final String enntTime = "ennt_time";

    public static final String rouDefsort = "rou_defsort";

    public static final String rouEntry = "rou_entry";
    /**
     * Holds the same "nt" as ntAlt, so a value put under one constant is read back under the
     * other.
     */
    public static final String ntKey = "nt";

    public static final String carnoType = "carno_type";
    public static final String serTime = "ser_time";
    public static final String entotalTime = "entotal_time";
    public static final String act = "act";
    public static final String destDis = "dest_dis";
    public static final String naviCostTime = "navi_costtime";
    public static final String naviCostTime2 = "navi_costtime2";
    public static final String naviCt = "navi_ct";
    public static final String naviUiStack = "navi_ui_stack";

    /**
     * Holds the same "df" text as dfCode.
     */
    public static final String dfKey = "df";
    public static final String ps0 = "ps0";
    public static final String bph = "bph";
    public static final String level = "level";
    public static final String cld = "cld";

    public static final String pn = "pn";
    public static final String vid = "vid";
    public static final String bt = "bt";
    public static final String pt = "pt";
    public static final String entry = "entry";
    public static final String city = "city";
    public static final String land = "land";
    public static final String fullt = "fullt";
    public static final String nort = "nort";

    /**
     * All three keys start with the pp_ prefix and end in _time. Lookups are case and character
     * exact, so the full text must match.
     */
    public static final String ppAllTime = "pp_all_time";
    public static final String ppEnTime = "pp_en_time";
    public static final String ppNsTime = "pp_ns_time";

    public static final String intimeType = "intime_type";
    public static final String intime = "intime";
    public static final String ipo = "ipo";
    public static final String ipof = "ipof";
    public static final String setDest = "set_dest";

    /**
     * These eight mode values are ints 1 to 8, unlike the digit Strings elsewhere. They suit int
     * comparisons and switch labels, but not String-keyed maps.
     */
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    public static final int modeFour = 4;
    public static final int modeFive = 5;
    public static final int modeSix = 6;
    public static final int modeSeven = 7;
    public static final int modeEight = 8;

    /**
     * The int codes 50001 to 50015 are spread through the class out of numeric order. 50001 and
     * 50002 are declared only near the end.
     */
    public static final int code50003 = 50003;
    public static final String startRoute = "start_route";
    /**
     * Only the route-type values 1, 2, 8 and 9 are declared. A value from 3 to 7 has no named
     * constant in this class.
     */
    public static final int routeTypeOne = 1;
    public static final int routeTypeTwo = 2;
    public static final int routeTypeEight = 8;
    public static final int routeTypeNine = 9;

    /**
     * Holds the same "rou_dis" text as rouDis.
     */
    public static final String routeDis = "rou_dis";

    /**
     * Holds the same text as realDisKey further down.
     */
    public static final String realDis = "real_dis";

    public static final String rouTime = "rou_time";

    public static final String realTime = "real_time";

    /**
     * Holds the same "loc_time" text as locTimeKey and locTimeAlt, so all three name one key.
     */
    public static final String locTime = "loc_time";

    /**
     * Holds the same text as lostTimesKey.
     */
    public static final String lostTimes = "lost_times";

    public static final String outTimes = "out_times";

    public static final String pss = "pss";
    public static final String dfCode = "df";
    public static final String jph = "jph";
    /**
     * Unlike most keys here, this one is camel case rather than lower case with underscores.
     * String keys are case sensitive, so "hasdata" would be a different key.
     */
    public static final String hasData = "hasData";
    public static final String bu = "bu";
    public static final String ipol = "ipol";
    /**
     * Repeats ntKey's "nt" exactly.
     */
    public static final String ntAlt = "nt";
    public static final String ssid = "ssid";
    public static final String hud = "hud";

    public static final String dfd = "dfd";
    public static final String dft = "dft";

    public static final String lostTotalTime = "lost_totaltime";
    public static final String navifinishMode = "navifinish_mode";
    public static final String parkingService = "parking_service";

    /**
     * Many dd_ keys come in pairs whose names differ only by a _fail suffix, such as ddTrain and
     * ddTrainFail. ddStillSampleFail and ddDrivingSampleFail have no unsuffixed partner here, and
     * the class enforces no pairing.
     */
    public static final String ddStillSampleFail = "dd_still_sample_fail";
    public static final String ddDrivingSampleFail = "dd_driving_sample_fail";
    public static final String ddTrain = "dd_train";
    public static final String ddTrainFail = "dd_train_fail";
    public static final String ddInferFail = "dd_infer_fail";
    public static final String ddInfer = "dd_infer";
    public static final String ddInferRecall = "dd_infer_recall";

    public static final String ddFirstVerify = "dd_first_verify";
    public static final String ddFirstVerifyFail = "dd_first_verify_fail";
    public static final String ddPeriodVerify = "dd_period_verify";
    public static final String ddPeriodVerifyFail = "dd_period_verify_fail";

    public static final String ddSimpleInfer = "dd_simple_infer";
    public static final String ddSimpleInferFail = "dd_simple_infer_fail";
    public static final String ddSimpleInvalidateModel = "dd_simple_invalidate_model";
    public static final String ddInferStopRight = "dd_infer_stop_right";
    public static final String ddInferStopAll = "dd_infer_stop_all";
    public static final String ddOpenStopAll = "dd_open_stop_all";
    /**
     * The two rate keys differ only by the word simple. A caller picking one must match the stored
     * text exactly.
     */
    public static final String ddInferStopRightRate = "dd_infer_stop_right_rate";
    public static final String ddInferSimpleStopRightRate = "dd_infer_simple_stop_right_rate";

    public static final String ddInferRightRate = "dd_infer_right_rate";
    public static final String ddInferSimpleRightRate = "dd_infer_simple_right_rate";


    /**
     * Opens the next block. Its two route values below are the digit Strings "1" and "2", which
     * equal calTypeOne and calTypeTwo by value.
     */
    public static final int code50004 = 50004;
    public static final String stRoute = "st_route";
    public static final String stRouteOne = "1";
    public static final String stRouteTwo = "2";

    /**
     * Repeats realDis, so either name reads the same entry.
     */
    public static final String realDisKey = "real_dis";

    public static final String realTimeKey = "real_time";

    /**
     * Third name for "loc_time" alongside locTime and locTimeAlt.
     */
    public static final String locTimeKey = "loc_time";

    /**
     * Same text as lostTimes.
     */
    public static final String lostTimesKey =  "lost_times";

    /**
     * Because of the deprecation mark, javac warns at each use. The value still compiles, and it
     * stays inlined in classes that already use it.
     */
    @Deprecated
    public static final int code50005 = 50005;
    /**
     * Two-letter keys such as these are plain lower-case strings. Several of them also have
     * longer-named twins later in the class, such as sd and sdKey, or bl and blKey.
     */
    public static final String ds = "ds";
    public static final String dc = "dc";

    public static final String dd = "dd";

    public static final String sd = "sd";
    public static final String sx = "sx";
    public static final String td = "td";
    public static final String sst = "sst";
    public static final String sxt = "sxt";
    public static final String gb = "gb";
    public static final String gs = "gs";
    public static final String bl = "bl";



    /**
     * Opens the block that starts with the key lk. The digit String appIdA follows it.
     */
    public static final int code50006 = 50006;
    public static final String lk = "lk";

    /**
     * Stored as a String of digits, not an int, so it cannot be compared with the int codes
     * without parsing.
     */
    public static final String appIdA = "20182";
    public static final String bb = "bb";
    public static final String sj = "sj";
    public static final String ry = "ry";

    /**
     * Holds the same "sd" as sd.
     */
    public static final String sdKey = "sd";

    public static final String zd = "zd";

    public static final String tc = "tc";

    public static final String sjt = "sjt";

    public static final String cl = "cl";

    public static final String al = "al";

    public static final String pre = "pre";

    public static final String cn = "cn";

    public static final String wcn = "wcn";

    public static final String ol = "ol";

    public static final String rd = "rd";

    public static final String slk = "slk";

    /**
     * Holds the same "bl" as bl.
     */
    public static final String blKey = "bl";

    public static final String bn = "bn";

    public static final String sort = "sort";

    /**
     * The keys from here to callingTts use lower case with underscores. They hold only names and
     * have no paired value constants.
     */
    public static final String lightWin = "light_win";

    public static final String redLine = "red_line";

    public static final String musicMode = "music_mode";

    public static final String voiceMode = "voice_mode";

    public static final String guidePanel = "guide_panel";

    public static final String btMode = "bt_mode";

    public static final String callingTts = "calling_tts";


    /**
     * Opens a block of three keys, all with the _m or _city suffix style.
     */
    public static final int code50007 = 50007;
    public static final String downM = "down_m";

    public static final String leftM = "left_m";

    public static final String downCity = "down_city";

    /**
     * code50008b holds this same 50008. A switch cannot list both as case labels, and == treats
     * them as identical.
     */
    public static final int code50008 = 50008;
    /**
     * The four pg type values "1" to "4" are declared before their key pgType.
     */
    public static final String pgTypeOne = "1";
    public static final String pgTypeTwo = "2";
    public static final String pgTypeThree = "3";
    public static final String pgTypeFour = "4";
    public static final String pgType = "pg_type";
    public static final String topVc = "top_vc";
    public static final String subVc = "sub_vc";
    public static final String target = "target";
    /**
     * Same number as code50008, so nothing comparing by value can distinguish the two names.
     */
    public static final int code50008b = 50008;
    public static final String lj = "lj";
    public static final String rg = "rg";

    /**
     * Six consecutive int codes, 50009 to 50014, with no keys between them. Each keeps a distinct
     * value.
     */
    public static final int code50009 = 50009;
    public static final int code50010 = 50010;
    public static final int code50011 = 50011;
    public static final int code50012 = 50012;
    public static final int code50013 = 50013;
    public static final int code50014 = 50014;
    public static final String sn = "sn";
    public static final String en = "en";
    public static final String sc = "sc";
    public static final String ec = "ec";
    public static final String navAct = "nav_act";


    /**
     * Digit String like appIdA. It is followed directly by a run of six-digit String codes from
     * 410274 to 410299.
     */
    public static final String appIdB = "30003";
    /**
     * These codes are Strings, so a value held as an int must be converted before an equals test
     * against them.
     */
    public static final String code410274 = "410274";
    public static final String code410275 = "410275";
    public static final String code410276 = "410276";
    public static final String code410277 = "410277";
    public static final String code410278 = "410278";
    public static final String code410279 = "410279";
    public static final String code410280 = "410280";
    public static final String code410281 = "410281";
    public static final String code410282 = "410282";
    public static final String code410283 = "410283";
    public static final String code410284 = "410284";
    public static final String code410285 = "410285";
    public static final String code410286 = "410286";
    public static final String code410287 = "410287";
    public static final String code410288 = "410288";
    public static final String code410289 = "410289";
    public static final String code410290 = "410290";
    public static final String code410291 = "410291";
    public static final String code410292 = "410292";
    public static final String code410293 = "410293";
    public static final String code410294 = "410294";
    public static final String code410295 = "410295";
    public static final String code410296 = "410296";
    public static final String code410297 = "410297";
    public static final String code410298 = "410298";
    public static final String code410299 = "410299";

    public static final String navNet = "nav_net";
    public static final String navEnter = "nav_enter";
    public static final String mode = "mode";
    public static final String daSrc = "da_src";
    public static final String ctm = "ctm";
    public static final String naviCity = "navi_city";

    /**
     * Opens a block whose keys include locTimeAlt, which holds the same "loc_time" as locTime and
     * locTimeKey.
     */
    public static final int code50015 = 50015;
    public static final String sdkTime = "sdk_time";
    public static final String locTimeAlt = "loc_time";
    public static final String engTime = "eng_time";
    /**
     * The String codes run 410019 to 410028, then jump to 410268 to 410273.
     */
    public static final String code410019 = "410019";
    public static final String code410020 = "410020";
    public static final String code410021 = "410021";
    public static final String code410022 = "410022";
    public static final String code410023 = "410023";
    public static final String code410024 = "410024";
    public static final String code410025 = "410025";
    public static final String code410026 = "410026";
    public static final String code410027 = "410027";
    public static final String code410028 = "410028";
    public static final String code410268 = "410268";
    public static final String code410269 = "410269";
    public static final String code410270 = "410270";
    public static final String code410271 = "410271";
    public static final String code410272 = "410272";
    public static final String code410273 = "410273";

    /**
     * Third digit-String app id. It precedes 410326 to 410351, which are declared before the lower
     * run 410300 to 410325.
     */
    public static final String appIdC = "30004";
    public static final String code410326 = "410326";
    public static final String code410327 = "410327";
    public static final String code410328 = "410328";
    public static final String code410329 = "410329";
    public static final String code410330 = "410330";
    public static final String code410331 = "410331";
    public static final String code410332 = "410332";
    public static final String code410333 = "410333";
    public static final String code410334 = "410334";
    public static final String code410335 = "410335";
    public static final String code410336 = "410336";
    public static final String code410337 = "410337";
    public static final String code410338 = "410338";
    public static final String code410339 = "410339";
    public static final String code410340 = "410340";
    public static final String code410341 = "410341";
    public static final String code410342 = "410342";
    public static final String code410343 = "410343";
    public static final String code410344 = "410344";
    public static final String code410345 = "410345";
    public static final String code410346 = "410346";
    public static final String code410347 = "410347";
    public static final String code410348 = "410348";
    public static final String code410349 = "410349";
    public static final String code410350 = "410350";
    public static final String code410351 = "410351";
    public static final String code410300 = "410300";
    public static final String code410301 = "410301";
    public static final String code410302 = "410302";
    public static final String code410303 = "410303";
    public static final String code410304 = "410304";
    public static final String code410305 = "410305";
    public static final String code410306 = "410306";
    public static final String code410307 = "410307";
    public static final String code410308 = "410308";
    public static final String code410309 = "410309";
    public static final String code410310 = "410310";
    public static final String code410311 = "410311";
    public static final String code410312 = "410312";
    public static final String code410313 = "410313";
    public static final String code410314 = "410314";
    public static final String code410315 = "410315";
    public static final String code410316 = "410316";
    public static final String code410317 = "410317";
    public static final String code410318 = "410318";
    public static final String code410319 = "410319";
    public static final String code410320 = "410320";
    public static final String code410321 = "410321";
    public static final String code410322 = "410322";
    public static final String code410323 = "410323";
    public static final String code410324 = "410324";
    public static final String code410325 = "410325";

    /**
     * Fourth app id. It heads a run from 410376 upward, with code419999 placed among the 4103xx
     * values.
     */
    public static final String appIdD = "20183";
    public static final String code410376 = "410376";
    public static final String code410377 = "410377";
    public static final String code410378 = "410378";
    public static final String code410379 = "410379";
    public static final String code410380 = "410380";
    public static final String code410381 = "410381";
    public static final String code410382 = "410382";
    public static final String code419999 = "419999";
    public static final String code410383 = "410383";
    public static final String code410384 = "410384";
    public static final String code410385 = "410385";
    public static final String code410386 = "410386";
    /**
     * 410387 and 410388 are declared further down, and no constant in this class holds "410389".
     */
    public static final String code410390 = "410390";
    public static final String code410391 = "410391";

    /**
     * Event types are ints 1 to 4. They share numbers with modeOne to modeFour but are separate
     * names.
     */
    public static final int eventTypeOne = 1;
    public static final int eventTypeTwo = 2;
    public static final int eventTypeThree = 3;
    public static final int eventTypeFour = 4;

    /**
     * Declared out of numeric order: 410365 comes before 410364, and 410387 and 410388 sit among
     * the 4103xx codes. Order has no effect on the values.
     */
    public static final String code410352 = "410352";
    public static final String code410353 = "410353";
    public static final String code410354 = "410354";
    public static final String code410355 = "410355";
    public static final String code410356 = "410356";
    public static final String code410387 = "410387";
    public static final String code410357 = "410357";
    public static final String code410358 = "410358";
    public static final String code410359 = "410359";
    public static final String code410360 = "410360";
    public static final String code410361 = "410361";
    public static final String code410362 = "410362";
    public static final String code410363 = "410363";
    public static final String code410365 = "410365";
    public static final String code410364 = "410364";
    public static final String code410366 = "410366";
    public static final String code410367 = "410367";
    public static final String code410368 = "410368";
    public static final String code410369 = "410369";
    public static final String code410370 = "410370";
    public static final String code410371 = "410371";
    public static final String code410372 = "410372";
    public static final String code410373 = "410373";
    public static final String code410388 = "410388";

    public static final String code410374 = "410374";

    public static final String code410375 = "410375";


    /**
     * Six consecutive String codes, 410132 to 410137. They fall below every other 410xxx code
     * except the 410019 to 410028 run.
     */
    public static final String code410132 = "410132";
    public static final String code410133 = "410133";
    public static final String code410134 = "410134";
    public static final String code410135 = "410135";
    public static final String code410136 = "410136";
    public static final String code410137 = "410137";

    /**
     * Opens the block of sea_ keys. reTimeAlt below repeats the text of reTime.
     */
    public static final int code50001 = 50001;
    public static final String seaType = "sea_type";
    public static final String seaResult = "sea_result";
    /**
     * Same "re_time" as reTime.
     */
    public static final String reTimeAlt = "re_time";
    public static final String seaRet = "sea_ret";
    /**
     * The four sea values "1" to "4" are Strings.
     */
    public static final String seaOne = "1";
    public static final String seaTwo = "2";
    public static final String seaThree = "3";
    public static final String seaFour = "4";
    /**
     * seaOneAlt and seaOneB hold the same "1" as seaOne, and seaTwoAlt the same "2" as seaTwo. An
     * equals test cannot tell which name produced a stored value.
     */
    public static final String seaOneAlt = "1";
    public static final String seaTwoAlt = "2";
    public static final String seaZero = "0";
    public static final String seaOneB = "1";

    /**
     * Last int code. No keys are declared after it.
     */
    public static final int code50002 = 50002;

}
