/*
 * Keys and names for the speech engine: command names, request parameter keys, resource paths,
 * callback event names, POI result counts, reply prompts and sound cue names. Constants not marked
 * final are public static fields, so they can be reassigned at runtime.
 */
package com.baidu.mapframework.voice.sdk;

public class VoiceConstant {
    
    /**
     * Commands for the engine: asr.* controls recognition and wp.* controls the wake-up engine.
     */
    public static String ASR_START = "asr.start";
    public static String ASR_STOP = "asr.stop";
    public static String ASR_CANCEL = "asr.cancel";
    public static String WAKEUP_START = "wp.start";
    public static String WAKEUP_STOP = "wp.stop";
    public static String WAKEUP_LOAD_ENGINE = "wp.load";
    public static String WAKEUP_UNLOAD_ENGINE = "wp.unload";
    public static String VAD = "vad";
    
    /**
     * Request parameter keys, mostly for the decoder server that performs online recognition.
     */
    public static String URL = "decoder-server.url";
    public static String PID = "pid";
    public static String AUTH = "decoder-server.auth";
    public static String APP_NAME = "decoder-server.app";
    public static String PFM = "decoder-server.pfm";
    public static String UID = "decoder-server.uid";
    public static String VER = "decoder-server.ver";
    public static String NLU = "nlu";
    public static String PTC = "decoder-server-ptc";
    public static String SERVER_VAD = "server-vad";
    public static final String DECODER = "decoder";
    public static final String DISABLE_PUNCTUATION = "disable-punctuation";
    public static final String LICENSE_FILE_PATH = "license-file-path";
    public static final String MODEL_VAD_DAT_FILE = "model-vad_dat_filepath";
    /**
     * Same string as VoiceExtraKeys.ENABLE_EARLY_RETURN_KEY, so both names carry the same key.
     */
    public static String ENABLE_EARLY_RETURN = "enable-early-return";
    public static String BUA = "bua";
    public static String COK = "cok";
    public static String PU = "pu";
    public static String FRM = "frm";
    public static String RSV = "rsv";
    public static String PROP = "prop";

    /**
     * Offline recognition settings: algorithm and language model resource paths, the grammar, and
     * the engine type parameter.
     */
    public static final String ASR_BASR_FILE_PATH = "asr-base-file-path";// 识别算法资源文件所在目录
    public static final String LM_RES_FILE_PATH = "lm-res-file-path";// 语言模型文件目录资源
    public static final String GRAMM = "grammar";
    public static final String APP_CODE = "appcode";
    public static final String ENABLE_LONG_SPEECH = "enable.long-speech";
    public static final String OFF_GRAMM_LM = "off_gramm_lm";
    public static final String OFFLINE_ENGINE = "kws_param_key_type.int";

    /**
     * Wake-up settings: the wake-word text file, its data file, and the words themselves.
     */
    public static final String WP_WORDS_FILE = "kws-file";          //唤醒文本文件路径
    public static final String WP_DAT_FILEPATH = "wakeup_dat_filepath";
    public static final String WP_WORDS = "words"; //        唤醒文本

    //callback event
    /**
     * 录音开始事件
     */
    public static final String CALLBACK_EVENT_ASR_READY = "asr.ready";

    /**
     * 用户说话开始事件
     */
    public static final String CALLBACK_EVENT_ASR_BEGIN = "asr.begin";

    /**
     * 用户说话结束事件
     */
    public static final String CALLBACK_EVENT_ASR_END = "asr.end";

    /**
     * ASR 发生错误事件
     */
    public static final String CALLBACK_EVENT_ASR_ERROR = "asr.error";

    /**
     * ASR 输出结果事件
     */
    public static final String CALLBACK_EVENT_ASR_FINISH = "asr.finish";
    
    /**
     * Key under which the application key is passed.
     */
    public static String APP_KEY = "key";

    /**
     * 用于获取音量事件
     */
    public static final String CALLBACK_EVENT_ASR_VOLUME = "asr.volume";

    /**
     * 识别结果音频
     */
    public static final String CALLBACK_EVENT_ASR_AUDIO = "asr.audio";

    /**
     * Event reporting the serial number of a recognition session.
     */
    public static final String CALLBACK_EVENT_ASR_SERIALNUMBER = "asr.sn";

    /**
     * ASR 输出结果事件(中间临时结果)
     */
    public static final String CALLBACK_EVENT_ASR_PARTIAL = "asr.partial";

    /**
     * 语音音频文件上传完成
     */
    public static final String CALLBACK_EVENT_UPLOAD_FINISH = "uploader.finish";

    /**
     * Event that carries engine log output.
     */
    public static final String CALLBACK_EVENT_ASR_LOG = "asr.log";

    /**
     * Wake-up lifecycle events: wp.enter when listening for the wake word begins, wp.exit when it
     * stops, and wp.data when the wake word is detected.
     */
    public static final String CALLBACK_EVENT_WAKEUP_STARTED = "wp.enter";

    public static final String CALLBACK_EVENT_WAKEUP_STOPED = "wp.exit";

    public static final String CALLBACK_EVENT_WAKEUP_SUCCESS = "wp.data";

    /**
     * 唤醒引擎加载完成事件
     */
    public static final String CALLBACK_EVENT_WAKEUP_LOADED = "wp.loaded";

    /**
     * 唤醒引擎卸载事件
     */
    public static final String CALLBACK_EVENT_WAKEUP_UNLOADED = "wp.unloaded";

    /**
     * Error event from the wake-up engine.
     */
    public static final String CALLBACK_EVENT_WAKEUP_ERROR = "wp.error";

    /**
     * Load and unload events for the recognition engine, paired with the wake-up ones above.
     */
    public static final String CALLBACK_EVENT_ASR_LOADED = "asr.loaded";

    public static final String CALLBACK_EVENT_ASR_UNLOADED = "asr.unloaded";

    // 识别录音结束，中间回调，CALLBACK_EVENT_ASR_FINISH标示最终结果结束
    public static final String CALLBACK_EVENT_ASR_EXIT = "asr.exit";

    /**
     * Same string as the ASR_CANCEL command, so the value alone does not show whether a cancel
     * command or a cancel event is meant.
     */
    public static final String CALLBACK_EVENT_ASR_CANCEL = "asr.cancel";
    
    // slot
    public static final String SLOT_DATA = "slot-data";
    /**
     * Key for the recognition language.
     */
    public static final String LANGUAGE = "language";
    /**
     * Result-count cases: 1 for a single POI, 2 for several, and 3 for several only.
     */
    public static final int ONEPOI = 1;
    public static final int MOREPOI = 2;
    public static final int MOREPOIONLY = 3;
    /**
     * Spoken replies: ONEREPLAY asks whether to navigate, and MOREREPLAY asks which numbered
     * result to navigate to.
     */
    public static final String ONEREPLAY = "需要导航吗？";
    public static final String MOREREPLAY = "导航去第几个";
    
    
    /**
     * Names of the sound cues for the start, cancel, end, success and error of a session.
     */
    public static final String SOUND_START = "sound_start";
    public static final String SOUND_CANCEL = "sound_cancel";
    public static final String SOUND_END = "sound_end";
    public static final String SOUND_SUCCESS = "sound_success";
    public static final String SOUND_ERROR = "sound_error";
}
