/*
 * Writes voice-module logs to logcat and optionally to daily text files, with mutable public flags
 * controlling both. The enabled flag gates everything. fileLogEnabled adds file copies of level
 * logs and monitor entries, and wakeUpFileLogEnabled does the same for wake-up entries. Each file
 * is named by a date prefix plus a fixed name in the cache directory, and each call appends one
 * line. deleteOldLogs removes the three files dated exactly LOG_RETENTION_DAYS back. The two date
 * formatters are the only shared objects, and every use of them holds the DATE_FORMAT lock.
 */
package com.baidu.mapframework.voice.sdk.common;

import android.util.Log;

import com.baidu.mapframework.common.util.StorageSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 语音定制日志
 */
public class VoiceLogger {

    /**
     * 语音定制日志
     */
    private static final String TAG_MAP_VOICE = "MapVoiceLog";

    /**
     * 语音监控日志
     */
    private static final String TAG_MONITOR = "Monitor";
    /**
     * 语音唤醒日志
     */
    private static final String TAG_WAKE_UP = "WakeUp";

    /**
     * 定义日志保存天数
     */
    private static final int LOG_RETENTION_DAYS = 2;

    /**
     * 语音定制日志写入文件名
     */
    private static final String MAP_VOICE_LOG_FILE = "MapVoiceLog.txt";

    /**
     * 语音监控日志写入文件名
     */
    private static final String MONITOR_LOG_FILE = "Monitor.txt";

    /**
     * 语音唤醒日志写入文件名
     */
    private static final String WAKE_UP_LOG_FILE = "WakeUp.txt";

    /**
     * 是否启动内部包输出Log日志和长监控日志
     */
    public static boolean enabled = false;

    /**
     * 移动端写入日志文件开关
     */
    public static boolean fileLogEnabled = false;
    /**
     * 语音唤醒定制本地日志输出
     */
    public static boolean wakeUpFileLogEnabled = false;
    /**
     * 设置日志输出级别
     */
    private static char logLevelFilter  = 'v';
    /**
     * 日志文件输出目录;
     */
    private static final String LOG_DIR = StorageSettings.getInstance().getCurrentStorage().getPrimaryCachePath();

    /**
     * 精确到时分秒格式化时间
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 精确到日期用于日志文件命名
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Each logWarn, logError, logDebug, logInfo and logVerbose pair forwards to printLog with its
     * level letter. The one-argument forms use the MapVoiceLog tag.
     */
    public static void logWarn(String tag, String text) {
        printLog(tag, text, 'w');
    }

    public static void logWarn(String text) {
        printLog(TAG_MAP_VOICE, text, 'w');
    }

    public static void logError(String tag, String text) {
        printLog(tag, text, 'e');
    }

    public static void logError(String text) {
        printLog(TAG_MAP_VOICE, text, 'e');
    }

    public static void logDebug(String tag, String text) {
        printLog(tag, text, 'd');
    }

    public static void logDebug(String text) {
        printLog(TAG_MAP_VOICE, text, 'd');
    }

    public static void logInfo(String tag, String text) {
        printLog(tag, text, 'i');
    }

    public static void logInfo(String text) {
        printLog(TAG_MAP_VOICE, text, 'i');
    }

    public static void logVerbose(String tag, String text) {
        printLog(tag, text, 'v');
    }

    public static void logVerbose(String text) {
        printLog(TAG_MAP_VOICE, text, 'v');
    }

    /**
     * 打印监控日志
     *
     * @param key          监控采集的指标名称
     * @param timeInMillis 监控的时间，通常获取开始时间统一作为入参传入
     */
    public static void logMonitor(String key, long timeInMillis) {
        // Monitor entries skip logLevelFilter and always go to Log.i when enabled is set.
        if (enabled) {
            Log.i(TAG_MONITOR, key + " = " + timeInMillis);
            if (fileLogEnabled) {
                // Arguments are shifted: the Monitor tag takes the logtype slot and the key takes
                // the tag slot. A file line therefore reads as the timestamp, Monitor, the key,
                // then the milliseconds.
                appendToFile(TAG_MONITOR, key , timeInMillis + "", MONITOR_LOG_FILE);
            }
        }
    }

    /**
     * 打印唤醒日志
     */
    public static void logWakeUp(String key) {
        if(enabled){
            Log.e(TAG_WAKE_UP,key);
            if(wakeUpFileLogEnabled){
               // Writes to the WakeUp file depending only on wakeUpFileLogEnabled, with
               // fileLogEnabled having no effect, and the letter e fills the logtype slot.
               appendToFile("e",TAG_WAKE_UP,key,WAKE_UP_LOG_FILE);
            }
        }
    }

    /**
     * 记录当前时间的监控日志，用于快速调用
     *
     * @param markKey 监控指标
     */
    public static void logMonitorNow(String markKey) {
        // The timestamp is taken here at the call, not when the line is printed or written.
        logMonitor(markKey, System.currentTimeMillis());
    }

    /**
     * Log以级别w.e.d.i.v..输出，同时将日志存储至文本以便分析
     *
     * @param tag 日志标签
     * @param msg 消息主体
     * @param level 日志级别
     */
    private static void printLog(String tag, String msg, char level) {
        // Every branch condition also accepts the default filter v. Any level and filter pair that
        // matches no branch falls through to Log.v, so nothing is dropped from logcat; for
        // example, filter e with level w prints through Log.v.
        if (enabled) {
            // 交由Log输出
            // 根据日志级别输出不同等级的日志
            if ('e' == level && ('e' == logLevelFilter || 'v' == logLevelFilter)) { // 输出错误信息
                Log.e(tag, msg);
            } else if ('w' == level && ('w' == logLevelFilter || 'v' == logLevelFilter)) {
                Log.w(tag, msg);
            } else if ('d' == level && ('d' == logLevelFilter || 'v' == logLevelFilter)) {
                Log.d(tag, msg);
            } else if ('i' == level && ('d' == logLevelFilter || 'v' == logLevelFilter)) {
                Log.i(tag, msg);
            } else {
                Log.v(tag, msg);
            }

            // The file line records the requested level letter, even when logcat output went
            // through a different Log method.
            if (fileLogEnabled) {
                // 写入日志文件
                writeLogFile(String.valueOf(level), tag, msg);
            }
        }
    }

    /**
     * 写日志
     */
    private static void writeLogFile(String logtype, String tag, String msg) {
        appendToFile(logtype, tag, msg, MAP_VOICE_LOG_FILE);
    }

    /**
     * 将日志内容追加写入以日期和 logFileName 命名的日志文件
     *
     * @param logtype 日志类型
     * @param tag 日志标签
     * @param msg 日志内容
     */
    private static void appendToFile(String logtype, String tag, String msg, String logFileName) {
        Date nowtime = new Date();
        String needWriteFiel;
        String needWriteMessage;
        // SimpleDateFormat instances are not thread-safe. Both formatters are therefore used only
        // inside this one lock, which deleteOldLogs also takes.
        synchronized (DATE_FORMAT) {
            needWriteFiel = DATE_FORMAT.format(nowtime);
            needWriteMessage = DATE_TIME_FORMAT.format(nowtime) + "    " + logtype + "    " + tag + "    " + msg;
        }
        // The date string is joined straight onto the file name with no separator, giving one file
        // per day for each log kind.
        File file = new File(LOG_DIR, needWriteFiel + logFileName);
        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            // 创建FileWriter对象，用来写入字符流
            filerWriter = new FileWriter(file, true); // 写入文件
            bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the BufferedWriter also closes the FileWriter it wraps. The FileWriter
                // is closed on its own only when wrapping it failed. IOExceptions are printed and
                // not rethrown.
                if (bufWriter != null) {
                    bufWriter.close();
                } else if (filerWriter != null) {
                    filerWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除废弃的老日志
     */
    public static void deleteOldLogs() {
        // Only the files for the single day exactly LOG_RETENTION_DAYS back are removed. With 2
        // days, a call on the 10th deletes the 8th's files, and older files stay unless an earlier
        // call removed them.
        String needDelFiel;
        synchronized (DATE_FORMAT) {
            needDelFiel = DATE_FORMAT.format(getDateDaysAgo());
        }

        File logFile = new File(LOG_DIR,needDelFiel + MAP_VOICE_LOG_FILE);
        if (logFile.exists()){
            logFile.delete();
        }

        File monitorFile = new File(LOG_DIR,needDelFiel + MONITOR_LOG_FILE);
        if (monitorFile.exists()){
            monitorFile.delete();
        }

        File wakeUpFile = new File(LOG_DIR,needDelFiel + WAKE_UP_LOG_FILE);
        if (wakeUpFile.exists()){
            wakeUpFile.delete();
        }
    }

    private static Date getDateDaysAgo() {
        Date nowtime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowtime);
        // Calendar is lenient here, so going below day 1 rolls into the previous month; for
        // example, March 1 minus 2 gives February 27 in a non-leap year.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - LOG_RETENTION_DAYS); // LOG_RETENTION_DAYS为定义日志保存天数
        return now.getTime();
    }
}
