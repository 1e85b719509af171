package com.baidu.baidumaps;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.baidu.baidumaps.voice.VoiceStreamManager;
import com.baidu.baidumaps.voice.stream.VoiceStreamConfig;
import com.baidu.localserver.LocalServer;
import com.baidu.platform.comapi.cloudcontrol.CloudControlManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The cloud-control manager starts with the app; a cloud message published while the map
 * runs reaches the listener registered for its type (silent login here) and lands in the store.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CloudServicesTest {

    static void publish(int id, String type, String content) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(LocalServer.start() + "/cloudcontrol").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String body = "id=" + id + "&type=" + type + "&content=" + URLEncoder.encode(content, "UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
    }

    @Test
    public void cloudMessageReachesItsListener() throws Exception {
        // Not the first start after install: the silent-login listener acts on the cloud result.
        RuntimeEnvironment.getApplication().getSharedPreferences("silenceData", Context.MODE_PRIVATE)
                .edit().putBoolean("first_login_flag", false).commit();
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();
        assertTrue(!SilentLoginManager.enabled);

        publish(5, "silencelogin", "{\"enable\":1,\"date_threshold\":30}");
        for (int i = 0; i < 50 && !SilentLoginManager.enabled; i++) {
            launcher.step("wait:200");
        }
        assertTrue(SilentLoginManager.enabled);
        assertEquals("{\"enable\":1,\"date_threshold\":30}", CloudControlManager.getInstance().getValue("silencelogin"));

        // Voice stream rules from the cloud: brand and model of another car first, then this car's brand.
        VoiceStreamConfig.getInstance().setStreamData(new JSONObject("{\"voiceStreamConfig\":["
                + "{\"streamType\":3,\"brandName\":\"other\",\"modelName\":\"other\",\"streamValue\":0},"
                + "{\"streamType\":1,\"brandName\":\"" + Build.BRAND + "\",\"streamValue\":4}]}"));
        assertEquals(AudioManager.STREAM_ALARM, VoiceStreamManager.getInstance().resolveStreamType());
    }
}
