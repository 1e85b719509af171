/*
 * Maps numeric search error codes to user-facing Chinese hint messages, and keeps a small debug
 * log of error details. getErrInfo picks a handler from the hundred-millions digit of the code.
 * Route codes go through exact matches first, then prefix and last-five-digit rules, while network
 * and data codes are decided by their last six digits. saveErrorDetailDebug works on its own on a
 * background task, writing a JSON record per error into a text file in the output directory, with
 * each record preceded by "_$_".
 */
package com.baidu.mapframework.provider.search.util;

import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.LogUtil2;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

/**
 * 搜索错误码工具
 */
public class ErrNoUtil {


    /**
     * File name under SysOSAPIv2's output directory where saveErrorDetailDebug keeps its records.
     */
    private static final String ERROR_FILE_NAME = "searchError.txt";

    /**
     * 由错误码获取错误信息
     *
     * @param errno 错误码
     * @return 错误信息
     */
    public static String getErrInfo(int errno) {
        String msg;
        // Integer division keeps only the leading digit of a nine-digit code, so 111100001 gives 1
        // and 201001004 gives 2. Codes below 100000000, negative codes (division truncates toward
        // zero) and codes of 400000000 or more all get the default no-result message.
        int type = errno / 100000000;
        switch (type) {
            case 1:
                msg = getRouteErrorInfo(errno);
                break;
            case 2:
                msg = getNetworkErrorInfo(errno);
                break;
            case 3:
                msg = getUpperError(errno);
                break;
            default:
                msg = "未搜索到结果";
                break;
        }
        return msg;
    }

    /**
     * 由路线错误码获取提示信息
     */
    private static String getRouteErrorInfo(int errno) {
        String errInfo = null;

        // Exact codes are checked first, so they win over the prefix rules in the default branch;
        // e.g. 111100005 returns the no-bus-service message even though its prefix is 111.
        switch (errno) {
            // 距离太近，建议步行前往
            case 111100001:
                errInfo = "距离太近，建议步行前往";
                break;
            // 当前城市暂不支持公交服务
            case 111100005:
                errInfo = "当前城市暂不支持公交服务";
                break;
            // 未找到合适的公交方案
            case 111110902:
            case 111100006:
                errInfo = "未找到合适的公交方案";
                break;
            // 未查询到公交方案
            case 111110002:
            case 111110003:
                errInfo = "未查询到公交方案";
                break;
            // 没有地铁优先方案
            case 111111113:
                errInfo = "没有地铁优先方案";
                break;
            // 路线规划失败
            case 111100100:
            case 111190002:
            case 111290001:
            case 111190001:
                errInfo = "路线规划失败";
                break;
            default:
                // 取前三位
                int num = errno / 1000000;
                if (num == 111) {
                    switch (errno) {
                        // 未查询到公交方案
                        case 111200001:
                        case 111200002:
                        case 111200003:
                        case 111200004:
                            errInfo = "未查询到公交方案";
                            // Returns directly because a break would only leave this inner switch,
                            // and the last-five-digit mapping below would then overwrite the
                            // message. Other 111 codes fall through to that mapping.
                            return errInfo;
                        default:
                            break;
                    }
                }
                // 113、114
                if (num == 113 || num == 114) {
                    // 后五位
                    int lastFiveDigits = errno % 100000;
                    switch (lastFiveDigits) {
                        // 当前城市不支持公交
                        case 33190:
                            errInfo = "当前城市暂不支持公交服务";
                            break;
                        // 暂不支持室内路线规划
                        case 31162:
                            errInfo = "此处不支持室内路线规划";
                            break;
                        // 请求服务失败
                        case 20000:
                        case 30000:
                        case 31000:
                        case 31010:
                        case 11100:
                        case 11110:
                        case 11111:
                        case 21000:
                            errInfo = "请求服务失败";
                            break;
                        // 服务异常
                        case 10000:
                        case 31100:
                        case 31110:
                        case 31140:
                        case 31150:
                        case 31101:
                        case 31102:
                        case 11000:
                            errInfo = "服务异常，请稍后重试";
                            break;
                        default:
                            errInfo = "未搜索到结果";
                            break;
                    }
                    // Leaves the outer switch, so prefixes 113 and 114 never reach the generic
                    // mapping below.
                    break;
                }
                // 后五位决定部分逻辑
                int lastFiveDigits = errno % 100000;
                LogUtil2.e("ErrorNo", "后几位: " + lastFiveDigits);
                switch (lastFiveDigits) {
                    // 服务异常
                    case 600:
                    case 500:
                        errInfo = "服务异常，请稍后重试";
                        break;
                    // 请求服务失败
                    case 403:
                        errInfo = "请求服务失败";
                        break;
                    case 90001:
                        errInfo = "未搜索到结果";
                        break;
                    default:
                        // 其他情况msg都为没有搜索结果
                        errInfo = "未搜索到结果";
                        break;
                }
                break;
        }

        return errInfo;
    }

    /**
     * 由网络错误码获取提示信息
     */
    private static String getNetworkErrorInfo(int errno) {
        String errInfo = null;

        // 后6位决定部分逻辑
        int lastSixDigits = errno % 1000000;
        LogUtil2.e("ErrorNo", "后几位: " + lastSixDigits);

        switch (lastSixDigits) {
            // 网络无法连接
            case 1004:
            case 1005:
            case 1006:
            case 1007:
                errInfo = "网络无法连接";
                break;
            // 网络传输异常
            case 1008:
            case 1009:
                errInfo = "网络传输异常";
                break;
            case 1012:
            case 1013:
            case 1014:
            case 1011:
            case 1017:
                errInfo = "网络连接超时，请稍后重试";
                break;
            case 1016:
            case 1015:
            case 1040:
            case 1041:
                errInfo = "网络连接失败，请检查网络设置";
                break;
            case 1020:
            case 1021:
            case 1030:
                errInfo = "数据解析失败";
                break;
            default:
                errInfo = "网络连接失败，请检查网络设置";
                break;
        }

        return errInfo;
    }

    /**
     * 由数据错误码获取提示信息
     */
    public static String getUpperError(int errno) {
        // Returned for any ending other than 1, 2 or 10; e.g. 300000010 gives the
        // data-parse-failed message while 300000011 keeps this one. Only the last six digits are
        // read, so the leading digit is not checked here.
        String msg = "未搜索到结果";

        int lastSixDigits = errno % 1000000;
        LogUtil2.e("ErrorNo", "后几位: " + lastSixDigits);

        switch (lastSixDigits) {
            case 1:
            case 10:
            case 2:
                msg = "数据解析失败";
                break;
            default:
                break;
        }

        return msg;
    }

    /**
     * 保存错误码详情
     */
    public static void saveErrorDetailDebug(final int error, final int requestId) {
        // The file work runs on a task handed to ConcurrentManager, so the caller returns before
        // the file is read or written, and any exception inside the task is caught there and not
        // reported to the caller.
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                File file = new File(SysOSAPIv2.getInstance().getOutputDirPath() + "/" + ERROR_FILE_NAME);
                try {
                    String allStr = "";
                    if (file.exists()) {
                        allStr = IOUitls.readFile(file, "utf8");
                        String[] allArray = allStr.split("_\\u0024_");
                        // 记录达到10条时去掉最早的一条
                        if (allArray.length >= 10) {
                            // Drops the text of the first split segment together with the
                            // three-character separator that follows it.
                            allStr = allStr.substring(allArray[0].length() + 3, allStr.length());
                        }
                    } else {
                        file.createNewFile();
                    }
                    JSONObject obj = new JSONObject();
                    // Each record holds the error code plus SearchResolver's request info for
                    // requestId, and the local time string. It is appended after "_$_", and the
                    // whole text is written back to the file.
                    obj.put("detail", "错误码: (" + error + ")"
                            +  "\n" + SearchResolver.getInstance().getRequestInfo(requestId));
                    obj.put("time", new Date().toLocaleString());
                    IOUitls.writeToFile(file, allStr + "_$_" + obj.toString(), "utf-8");
                } catch (Exception e) {
                }
            }
        };
        ConcurrentManager.executeTask(Module.LOG_STATISTICS_MODULE, task, ScheduleConfig.forData());
    }

}
