/*
 * Shows a video cover image and a play button, and hands the video URL to a listener when the
 * button is tapped. setVideo decides visibility from the cover URL alone and loads the cover
 * asynchronously, showing a default drawable until it arrives. The from value is passed to the
 * listener along with the URL, and setFrom(1) also resizes the play button.
 */
package com.baidu.navisdk.module.ugc.eventdetails.view;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.common.LogUtil2;
import com.baidu.navisdk.image.ImageDisplayUtils;
import com.baidu.navisdk.task.handler.MainLooperHandler2;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * Description:视频封面部分.
 */

public class VideoWidget extends FrameLayout implements View.OnClickListener {
    int videoDuration;
    /**
     * 封面预览图
     */
    private ImageView coverView;
    /**
     * 播放按钮
     */
    private ImageView playButton;
    /**
     * 视频播放地址
     */
    private String videoUrl;

    /**
     * 播放视频的监听
     */
    private OnPlayVideoListener playListener;

    /**
     * 来源
     */
    private int from = 1;

    public VideoWidget(Context context) {
        super(context);
        initViews(context);
    }

    public VideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        ViewInflater.inflate(context, R.layout.nsdk_layout_ugc_detail_video_info, this);
        coverView = (ImageView) findViewById(R.id.iv_ugc_detail_video_cover);
        playButton = (ImageView) findViewById(R.id.iv_ugc_detail_video_play_btn);
        playButton.setOnClickListener(this);
    }

    /**
     * 设置来源，来源为 1 时调整播放按钮尺寸
     */
    public void setFrom(int from) {
        this.from = from;
        // Only the value 1 changes the button size, to 30dp. Other values keep whatever size was
        // set earlier, including one from a previous setFrom(1).
        if (from == 1) {
            int playButtonSize =
                    ViewInflater.getResources().getDimensionPixelSize(R.dimen.navi_dimens_30dp);
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) playButton.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(playButtonSize, playButtonSize);
            } else {
                layoutParams.height = playButtonSize;
                layoutParams.width = playButtonSize;
            }
            playButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置视频内容
     *
     * @param coverUrl 封面图地址
     * @param videoUrl 视频播放地址
     * @param videoDur 视频时长
     */
    public void setVideo(String coverUrl, String videoUrl, int videoDur) {
        // An empty cover hides the widget even if videoUrl is present, and the stored videoUrl is
        // not updated in that case.
        if (TextUtils.isEmpty(coverUrl)) {
            hideVideo();
        } else {
            setVisibility(View.VISIBLE);
            this.videoUrl = videoUrl;
            loadServerVideoCover(coverUrl);
            playButton.setEnabled(true);
        }
    }

    /**
     * 隐藏视频内容
     */
    public void hideVideo() {
        // Disabling the button stops onClick from firing, so a hidden widget cannot send the stale
        // videoUrl left from an earlier setVideo.
        playButton.setEnabled(false);
        setVisibility(View.GONE);
        coverView.setImageDrawable(null);
    }

    private void loadServerVideoCover(String coverUrl) {
        // The handler only logs what the loader reports back, and only when logging is enabled;
        // the image itself is set into coverView by ImageDisplayUtils.
        ImageDisplayUtils.displayImage(coverUrl, R.drawable.nsdk_rc_img_default_bg, coverView,
                new MainLooperHandler2("UgcVideoCoverShow") {
                    @Override
                    public void onMessageReceived(Message msg) {
                        if (com.baidu.navisdk.util.common.LogUtil.LOGGABLE || LogUtil2.DEBUG) {
                            LogUtil2.logDebug("UgcModule",
                                    "video get cover pic: " + msg.toString());
                        }
                    }
                }, false, true);
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, a tap on the play button is ignored.
        if (playListener != null) {
            // 播放视频
            playListener.onPlayVideo(videoUrl, from);
        }
    }

    /**
     * 点击播放视频时处理
     */
    public void setClickPlayVideoListener(OnPlayVideoListener listener) {
        this.playListener = listener;
    }

    /**
     * 点击播放视频时处理
     */
    public interface OnPlayVideoListener {
        void onPlayVideo(String videoUrl, int from);
    }
}
