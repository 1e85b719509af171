/*
 * Records timing points for a speech-recognition session, all under the single
 * PerformanceMonitorForMultiSteps key Perf_MS_VoiceTime. startAsrTiming opens the sequence with a
 * start point, and the mark methods and logAsrLog add passing points at each recognition stage.
 * finishAsrTiming then closes the sequence with a last point, so within a session the calls are
 * expected in that order. Each timestamp comes from SystemClock.elapsedRealtime, which counts
 * milliseconds since boot and ignores wall-clock changes. Every step also attaches the current
 * network type as a network comment, and some steps attach text such as the recognized query.
 */
package com.baidu.mapframework.voice.sdk.common;

import android.os.SystemClock;

import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class VoicePerfLog {

	/**
	 * Monitor key shared by every method in this class, so all points land in the same sequence.
	 */
	public static class PerfKeys {
		public final static String PERF_KEY_VOICE_TIME = "Perf_MS_VoiceTime";
	}
	
	/**
	 * Point labels: ASR_START labels the start point and ASR_FINISH the last point, while the
	 * others label passing points.
	 */
	public static class AsrStepKeys {
		public final static String ASR_START = "asr_start";
		public final static String ASR_READY = "asr_ready";
		public final static String ASR_BEGIN = "asr_begin";
		public final static String PARTIAL_RESULT = "partial_result";
		public final static String ASR_END = "asr_end";
		public final static String FINAL_RESULT = "final_result";
		public final static String THIRD_RESULT = "third_result";
		public final static String ASR_FINISH = "asr_finish";
	}
	
	/**
	 * 开始计时语音打点
	 */
	public static void startAsrTiming() {
		PerformanceMonitorForMultiSteps.getInstance().addStartPoint(PerfKeys.PERF_KEY_VOICE_TIME,
				AsrStepKeys.ASR_START, SystemClock.elapsedRealtime());
		PerformanceMonitorForMultiSteps.getInstance().addComment(VoicePerfLog.PerfKeys.PERF_KEY_VOICE_TIME,
				"network", SysOSAPIv2.getInstance().getNetType());
	}

	/**
	 * Marks the ready step and stores the message under the asr_log comment, alongside the network
	 * type.
	 */
	public static void logAsrLog(String message) {
		PerformanceMonitorForMultiSteps.getInstance().addPassingPoint(PerfKeys.PERF_KEY_VOICE_TIME,
				AsrStepKeys.ASR_READY, SystemClock.elapsedRealtime());
		PerformanceMonitorForMultiSteps.getInstance().addComment(PerfKeys.PERF_KEY_VOICE_TIME,
				"asr_log", message);
		PerformanceMonitorForMultiSteps.getInstance().addComment(VoicePerfLog.PerfKeys.PERF_KEY_VOICE_TIME,
				"network", SysOSAPIv2.getInstance().getNetType());
	}

	public static void markAsrBegin() {
		PerformanceMonitorForMultiSteps.getInstance().addPassingPoint(PerfKeys.PERF_KEY_VOICE_TIME,
				AsrStepKeys.ASR_BEGIN, SystemClock.elapsedRealtime());
		PerformanceMonitorForMultiSteps.getInstance().addComment(VoicePerfLog.PerfKeys.PERF_KEY_VOICE_TIME,
				"network", SysOSAPIv2.getInstance().getNetType());
	}

	public static void markPartialResult() {
		PerformanceMonitorForMultiSteps.getInstance().addPassingPoint(PerfKeys.PERF_KEY_VOICE_TIME,
				AsrStepKeys.PARTIAL_RESULT, SystemClock.elapsedRealtime());
		PerformanceMonitorForMultiSteps.getInstance().addComment(VoicePerfLog.PerfKeys.PERF_KEY_VOICE_TIME,
				"network", SysOSAPIv2.getInstance().getNetType());
	}

	public static void markAsrEnd() {
		PerformanceMonitorForMultiSteps.getInstance().addPassingPoint(PerfKeys.PERF_KEY_VOICE_TIME,
				AsrStepKeys.ASR_END, SystemClock.elapsedRealtime());
		PerformanceMonitorForMultiSteps.getInstance().addComment(VoicePerfLog.PerfKeys.PERF_KEY_VOICE_TIME,
				"network", SysOSAPIv2.getInstance().getNetType());
	}

	/**
	 * The recognized query is attached under the final_result comment, next to the final_result
	 * point.
	 */
	public static void markFinalResult(String query) {
		PerformanceMonitorForMultiSteps.getInstance().addPassingPoint(PerfKeys.PERF_KEY_VOICE_TIME,
				AsrStepKeys.FINAL_RESULT, SystemClock.elapsedRealtime());
		PerformanceMonitorForMultiSteps.getInstance().addComment(VoicePerfLog.PerfKeys.PERF_KEY_VOICE_TIME,
				"final_result", query);
		PerformanceMonitorForMultiSteps.getInstance().addComment(VoicePerfLog.PerfKeys.PERF_KEY_VOICE_TIME,
				"network", SysOSAPIv2.getInstance().getNetType());
	}

	/**
	 * Unlike markFinalResult, the query is stored under the partial_result comment key, while the
	 * point itself is labeled third_result.
	 */
	public static void markThirdResult(String query) {
		PerformanceMonitorForMultiSteps.getInstance().addPassingPoint(PerfKeys.PERF_KEY_VOICE_TIME,
				AsrStepKeys.THIRD_RESULT, SystemClock.elapsedRealtime());
		PerformanceMonitorForMultiSteps.getInstance().addComment(VoicePerfLog.PerfKeys.PERF_KEY_VOICE_TIME,
				"partial_result", query);
		PerformanceMonitorForMultiSteps.getInstance().addComment(VoicePerfLog.PerfKeys.PERF_KEY_VOICE_TIME,
				"network", SysOSAPIv2.getInstance().getNetType());
	}

	/**
	 * Here the network comment is added before the last point, whereas every other method adds it
	 * after its point.
	 */
	public static void finishAsrTiming() {
		PerformanceMonitorForMultiSteps.getInstance().addComment(VoicePerfLog.PerfKeys.PERF_KEY_VOICE_TIME,
				"network", SysOSAPIv2.getInstance().getNetType());
		PerformanceMonitorForMultiSteps.getInstance().addLastPoint(PerfKeys.PERF_KEY_VOICE_TIME,
				AsrStepKeys.ASR_FINISH, SystemClock.elapsedRealtime());
	}
	
}
