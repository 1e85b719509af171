package com.baidu.baidumaps;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.wifi.WifiTransferManager;
import com.baidu.baiduauto.wifi.LocalMapFileUtils;
import com.baidu.mapframework.wifitransfer.server.ServerConfig;
import com.baidu.platform.comapi.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a Wi-Fi the status bar shows it and the transfer server listens;
 * the phone link page opened from the user centre keeps the server up; a phone on
 * loopback that passes the token handshake shows as connected and gets answers to its tick,
 * string and file commands; a client with a wrong token is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiTransferTest {

    @Test
    public void phoneLinksOverLoopback() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.startHome();

        // The car joins a Wi-Fi: the status bar shows it and the link server starts listening.
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        launcher.settle();
        assertTrue(launcher.foreground().findViewById(R.id.auto_home_status_wifi).isShown());
        assertTrue(WifiTransferManager.getInstance().isListening());

        launcher.step("click:user_head_portrait_icon");
        launcher.step("click:连接手机");
        assertTrue(launcher.topPage(), launcher.topPage().contains("AutoWifiTransferPage"));

        // A client with a wrong token gets the server's token and is dropped.
        try (Socket stranger = connect()) {
            DataOutputStream out = new DataOutputStream(stranger.getOutputStream());
            DataInputStream in = new DataInputStream(stranger.getInputStream());
            out.writeUTF("not a token");
            in.readUTF();
            try {
                // The server may have closed the link before these writes reach it.
                out.writeUTF("tick-command");
                out.writeUTF("");
                in.readUTF();
                fail("a client without the token was answered");
            } catch (EOFException | java.net.SocketException expected) {
                // dropped
            }
        }

        try (Socket phone = connect()) {
            DataOutputStream out = new DataOutputStream(phone.getOutputStream());
            DataInputStream in = new DataInputStream(phone.getInputStream());
            out.writeUTF(phoneToken());
            in.readUTF();
            launcher.step("wait:300");
            assertTrue(launcher.texts().toString(), launcher.foreground().findViewById(R.id.auto_rl_conn_success_phone) != null
                    && launcher.foreground().findViewById(R.id.auto_rl_conn_success_phone).isShown());

            out.writeUTF("tick-command");
            out.writeUTF("");
            assertEquals("0", in.readUTF());

            out.writeUTF("string-command");
            out.writeUTF("what");
            assertEquals("-1", in.readUTF());

            byte[] data = new byte[100];
            Arrays.fill(data, (byte) 7);
            out.writeUTF("file-command");
            out.writeUTF("1310");
            out.writeLong(data.length);
            out.writeInt(64);
            out.write(data, 0, 64);
            out.writeInt(36);
            out.write(data, 64, 36);
            assertEquals("1310", in.readUTF());
            File received = new File(LocalMapFileUtils.getSvcFilePath("1310"));
            assertTrue(Arrays.equals(data, Files.readAllBytes(received.toPath())));

            out.writeUTF("string-command");
            out.writeUTF("md5:1310");
            assertEquals(MD5.getFileMD5String(received), in.readUTF());

            // A transfer the phone cancels (a zero chunk) gets no answer and leaves no file.
            out.writeUTF("file-command");
            out.writeUTF("1311");
            out.writeLong(data.length);
            out.writeInt(64);
            out.write(data, 0, 64);
            out.writeInt(0);
            out.writeUTF("tick-command");
            out.writeUTF("");
            assertEquals("0", in.readUTF());
            assertFalse(new File(LocalMapFileUtils.getSvcFilePath("1311")).exists());
        }
    }

    private static Socket connect() throws IOException {
        IOException last = null;
        for (int i = 0; i < ServerConfig.RETRY_COUNT; i++) {
            try {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress("127.0.0.1", ServerConfig.PORT + i), 2000);
                socket.setSoTimeout(5000);
                return socket;
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    /** The phone's token: the digest of the start of the current window, its digits grouped. */
    private static String phoneToken() {
        long window = 3897894;
        long now = System.currentTimeMillis();
        char[] digits = String.valueOf(now - now % window).toCharArray();
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < digits.length; i++) {
            content.append(digits[i]);
            int count = i + 1;
            if (digits.length - count > 3) {
                if (count % 6 == 0) {
                    content.append('&');
                } else if (count % 3 == 0) {
                    content.append('=');
                }
            }
        }
        return MD5.getSignMD5String(content.toString());
    }
}
