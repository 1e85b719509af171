package com.baidu.navisdk.module.ugc.report.data.model;

import com.baidu.navisdk.module.ugc.report.ui.navi.UploadCallback;
import com.baidu.navisdk.module.ugc.upload.UgcReportHelper;
import com.baidu.navisdk.module.ugc.upload.UgcUploader;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 上报的中枢：导航中标在图上、待补充的"马意"上报点（MayiMark），正在上传的上报，以及不经面板的直接提交（语音上报）。
 */
public class UgcReportManager {

    /**
     * A report place marked during navigation, to be filled in later.
     */
    public static class MayiMark {
        public int type;
        public String eventId;
        public int x;
        public int y;
        public GeoPoint location;

        public MayiMark(int type, String eventId, int x, int y, GeoPoint location) {
            this.type = type;
            this.eventId = eventId;
            this.x = x;
            this.y = y;
            this.location = location;
        }
    }

    private static final UgcReportManager INSTANCE = new UgcReportManager();

    public static UgcReportManager getInstance() {
        return INSTANCE;
    }

    private final ArrayList<MayiMark> marks = new ArrayList<>();
    private final Set<String> uploading = new HashSet<>();

    private UgcReportManager() {
    }

    public synchronized void addMark(MayiMark mark) {
        if (mark != null) {
            marks.add(mark);
        }
    }

    public synchronized ArrayList<MayiMark> getMarks() {
        return new ArrayList<>(marks);
    }

    public synchronized void removeMark(String eventId) {
        Iterator<MayiMark> it = marks.iterator();
        while (it.hasNext()) {
            String id = it.next().eventId;
            if (id != null && id.equals(eventId)) {
                it.remove();
            }
        }
    }

    public synchronized void clearMarks() {
        marks.clear();
    }

    public synchronized void startUpload(MayiMark mark) {
        if (mark != null && mark.eventId != null) {
            uploading.add(mark.eventId);
        }
    }

    public synchronized void finishUpload(String eventId) {
        uploading.remove(eventId);
    }

    public synchronized boolean isUploading(String eventId) {
        return uploading.contains(eventId);
    }

    /**
     * A report made without the panel (e.g. by voice) at the car's position.
     *
     * @param type    report type (ReportConstants.TYPE_*)
     * @param name    the road or place it concerns, may be null
     * @param detail  the user's words, may be null
     * @param voiceId id of the recording, may be null
     * @param source  where it came from
     * @param from    the page (3 light navigation)
     */
    public void submit(int type, String name, String detail, String voiceId, int source,
                       final UgcReportListener listener, int from) {
        ReportPackage report = new ReportPackage();
        report.type = type;
        report.source = source;
        report.reportSource = from;
        report.address = name;
        report.content = detail;
        if (voiceId != null) {
            report.extraData = new HashMap<>();
            report.extraData.put("voice_id", voiceId);
        }
        UgcReportHelper.beforeUpload(report, false);
        UgcUploader.upload(report, new UploadCallback(from) {
            @Override
            public void onSuccess(JSONObject response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(String failResult) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }
}
