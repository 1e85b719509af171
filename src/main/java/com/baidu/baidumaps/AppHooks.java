/*
 * Static entry points that the rest of the app calls at fixed moments; most bodies are empty, so
 * calling them has no effect. The ones with bodies forward to shared singletons: a ready callback,
 * the navigation audio stream provider, the window's fullscreen flag and a home-screen intent.
 */
package com.baidu.baidumaps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.baidu.baidumaps.voice.stream.VoiceStreamConfig;
import com.baidu.baidunavis.control.NavAudioStreamController;

public class AppHooks {

    public static void initContext(Context context) {
    }

    public static void releaseResources() {
        ConnectProxy.getInstance().getCallback().onReady();
    }

    /**
     * When the configured voice stream is the music stream nothing is installed; otherwise the
     * navigation audio controller gets a provider that always returns the configured stream,
     * ignoring the type it is asked about.
     */
    public static void lockAudioStream() {
        final int streamType = VoiceStreamConfig.getInstance().getStreamType();
        if (streamType == AudioManager.STREAM_MUSIC) {
            return;
        }
        NavAudioStreamController.getInstance().setStreamTypeProvider(new NavAudioStreamController.StreamTypeProvider() {
            @Override
            public int getStreamType(int sreamType) {
                return streamType;
            }
        });
    }

    public static void clearCache(){
    }
    public static void refreshLayout(){
    }

    public static void resetState(){
    }

    public static void notifyReady(){
    }

    /**
     * Starts the launcher with an ACTION_MAIN plus CATEGORY_HOME intent, which moves the app to
     * the background without finishing it.
     */
    public static void goToHomeScreen(Context context) {
        Intent launchHomeIntent = new Intent(Intent.ACTION_MAIN, null);
        launchHomeIntent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(launchHomeIntent);
    }


    public static void invokeNavProxyCallback() {
        // Nothing happens if no callback has been registered yet.
        NavProxy.NavProxyCallback callback = NavProxy.getInstance().getCallback();
        if (callback != null) {
            callback.onReady();
        }
    }

    public static void attachContext(Context context) {
    }

    public static void prepareDisplay() {
    }

    public static boolean isSupported() {
        return true;
    }

    public static void hideStatusBar(Activity context) {
        context.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    public static void applyViewStyle(View contentView) {

    }

    public static void resumeBackground() {

    }

    public static void pauseBackground() {

    }

    public static void setChannel(Context context, String currentChannel) {

    }

    public static void updateRemoteViews(RemoteViews remoteViews) {

    }



}
