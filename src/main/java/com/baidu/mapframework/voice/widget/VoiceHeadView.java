/*
 * Shows the head image of the voice panel and forwards each voice phase to an optional
 * VoiceContentAnimView. Callers attach it with setContentAnimView; until then each phase method
 * only updates the head image or does nothing. Listening, recognizing, understanding, text and
 * reset all set the same voice_listen drawable, and three of them set it again through a
 * zero-delay Handler post.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;

import java.util.Random;

/**
 * 气泡绘制,人的头
 */

public class VoiceHeadView extends RelativeLayout {

    private ImageView headImage;
    private boolean listenWave = true; //是否监听波纹
    private VoiceContentAnimView contentAnimView;
    private Random random = new Random();

    public VoiceHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VoiceHeadView(Context context) {
        this(context, null);
    }

    public VoiceHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The content view is optional; each forwarding method checks it for null.
     */
    public void setContentAnimView(VoiceContentAnimView animView) {
        this.contentAnimView = animView;
    }

    private void initView() {
        // Inflated with the application-wide context and attached to this layout; headImage comes
        // from that layout.
        LayoutInflater.from(BaiduMapApplication.getInstance()).inflate(R.layout.voice_head_view, this);
        headImage = (ImageView) findViewById(R.id.iv_head);
    }

    /**
     * isInCar does not affect the result.
     */
    public void startListening(boolean isInCar) {
        if (contentAnimView != null) {
            contentAnimView.startStateAnimation();
        }
        headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.voice_listen));
    }

    //回复原始状态
    public void resetHeadImage() {
        if (contentAnimView != null) {
            contentAnimView.showIdleState();
        }
        headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.voice_listen));
        final int interval = 0;
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the UI thread.
        Handler handler = new Handler();
        // A zero delay still defers the runnable until the looper's current message finishes, so
        // the drawable is set again after that.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.voice_listen));
            }
        }, interval);
    }

    private void finishListening() {
        // Private alias that only calls stopListening.
        stopListening();
    }

    public void stopListening() {
        if (contentAnimView != null) {
            contentAnimView.hideBallAnimation();
        }
        headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.voice_listen));
    }

    public void showTextHead(String text) {
        if (contentAnimView != null) {
            contentAnimView.showTextState(text);
        }
        headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.voice_listen));
    }

    public void updateVolume(int vol) {
        // Adds up to 10% random jitter before truncation: vol 50 with nextFloat 0.6 gives 50 + 3.0
        // = 53.
        int volume = (int) (vol + random.nextFloat() * 0.1F * vol);
        if (contentAnimView != null) {
            contentAnimView.updateVolume(volume);
        }
    }

    public void showRecognizing() {
        if (contentAnimView != null) {
            contentAnimView.showRecognizeState();
        }
        headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.voice_listen));
        final int interval = 0;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.voice_listen));
            }
        }, interval);
    }


    public void showUnderstanding() {
        if (contentAnimView != null) {
            contentAnimView.showBallState();
        }
        headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.voice_listen));
        final int interval = 0;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                headImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.voice_listen));
            }
        }, interval);
    }

    public void showLightResult(boolean isInCar) {
        // Same result as showUnderstanding; isInCar is not used.
        showUnderstanding();
    }


    public void showWaitingHead() {
        // Waiting, error and cancel touch only the content view and leave the head image as it
        // was.
        if (contentAnimView != null) {
            contentAnimView.showWaitingState();
        }
    }

    public void showErrorHead() {
        if (contentAnimView != null) {
            contentAnimView.showErrorState();
        }
    }

    public void showCancelHead() {
        if (contentAnimView != null) {
            contentAnimView.showCancelState();
        }
    }

    public void setListenWave(boolean isAnimator) {
        listenWave = isAnimator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
