/*
 * Two halves make up a recording. A click starts ACTION_VIDEO_CAPTURE from the guidance activity
 * with REQUEST_CODE_VIDEO. That activity must then pass its result on to onActivityResult here.
 * That method turns the returned Uri into a VideoRecord, hands it to the callback with the
 * dialog's type, and dismisses. show and dismiss report to the page listener whether the dialog
 * covers the page.
 */
package com.baidu.navisdk.module.ugc.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.listener.UgcPageListener;
import com.baidu.navisdk.module.ugc.video.VideoRecord;
import com.baidu.navisdk.ui.routeguide.RouteGuideController;

/**
 * Dialog that records a video for a UGC report of the given type: its button starts the camera's
 * video capture from the guidance activity, and the clip taken is handed to the RecordCallback.
 * The page listener is told while the dialog covers the page.
 */
public class RecordDialog extends NavAwareDialog {
    /**
     * handlesRequestCode matches only this code, so a host can pass this dialog just its own
     * result.
     */
    public static final int REQUEST_CODE_VIDEO = 0x1011;

    public interface RecordCallback {
        void onRecorded(int type, VideoRecord record);
    }

    private final int type;
    private RecordCallback recordCallback;
    /**
     * Replaced by each accepted recording.
     */
    private VideoRecord videoRecord;
    private UgcPageListener pageListener;

    public RecordDialog(Context context, int type, int sourceFrom) {
        super(context);
        this.type = type;
        TextView record = new TextView(context);
        record.setText("录制视频");
        record.setPadding(48, 32, 48, 32);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a guidance activity the click does nothing; the capture result goes back
                // to that activity, not to the dialog.
                Activity activity = RouteGuideController.getInstance().getActivity();
                if (activity != null) {
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CODE_VIDEO);
                }
            }
        });
        setContentView(record);
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    /** A clip recorded before; a new recording replaces it. */
    public void setVideoRecord(VideoRecord videoRecord) {
        this.videoRecord = videoRecord;
    }

    public void setPageListener(UgcPageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void show() {
        super.show();
        if (pageListener != null) {
            pageListener.onPreviewShowing(true);
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss reports false, including the one that follows a recording.
        super.dismiss();
        if (pageListener != null) {
            pageListener.onPreviewShowing(false);
        }
    }

    public boolean handlesRequestCode(int requestCode) {
        return requestCode == REQUEST_CODE_VIDEO;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture, another request, or a result without a Uri leaves the stored clip
        // and the open dialog as they were.
        if (!handlesRequestCode(requestCode) || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        // The clip is kept by its Uri string. The callback runs before dismiss, so the page
        // listener hears of the close after the recording is delivered.
        videoRecord = new VideoRecord(data.getData().toString());
        if (recordCallback != null) {
            recordCallback.onRecorded(type, videoRecord);
        }
        dismiss();
    }
}
