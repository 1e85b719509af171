/*
 * Fetches remote options for the SDK and reports events whose replies carry new GID and DID
 * tokens. requestConfig downloads a JSON options document and stores it, with any new private key,
 * in GidPreferences. reportEvent later reads those stored options to decide whether to report at
 * all and which URL to post to. Both requests answer on the main looper, and the callbacks then
 * hand the parsing to TaskExecutor instead of doing it themselves. parseResponse decodes the
 * binary reply and saves the tokens it carries, while isMeetGray keeps a per-install random bucket
 * that the server's threshold admits or rejects.
 */
package com.baidu.pass.gid;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.pass.gid.util.NetworkUtils;
import com.baidu.pass.gid.util.PacketParser;
import com.baidu.pass.gid.util.RequestParamBuilder;
import com.baidu.pass.gid.util.SdkUtils;
import com.baidu.pass.gid.event.GidEvent;
import com.baidu.pass.http.HttpHashMap;
import com.baidu.pass.http.HttpResponseHandler;
import com.baidu.pass.http.PassHttpClient;
import com.baidu.pass.http.PassHttpParamDTO;
import com.baidu.pass.ndid.base.utils.Logger;
import com.baidu.pass.ndid.base.utils.RunnableTask;
import com.baidu.pass.ndid.base.utils.TaskExecutor;

import java.util.Date;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理获取GID,DID
 */
public class GidManager2 {

    /**
     * Log tag; it is public and not final, so any code may reassign it.
     */
    public static String TAG = GidManager2.class.getSimpleName();

    /**
     * Supplies the application context, app id, tpl and domains for every request; only the
     * constructor assigns it.
     */
    private GidConfig configuration;

    public GidManager2(GidConfig configuration) {
        this.configuration = configuration;
    }

    /**
     * Sends a GET with appid and tpl to the fixed config URL and, on a non-empty reply, persists
     * the parsed options. A failed request only runs the base handler, so previously stored
     * options stay in use.
     */
    public void requestConfig() {
        HttpHashMap params = new HttpHashMap();
        params.put("appid", configuration.getAppId());
        params.put("tpl", configuration.getTpl());
        PassHttpParamDTO paramDTO = RequestParamBuilder.buildParams(
                configuration.getApplication(),
                getConfigUrl(),
                params, null, SdkUtils.getSdkTag(configuration), 0);

        new PassHttpClient().get(configuration.getApplication(), paramDTO, new HttpResponseHandler(Looper.getMainLooper()) {
            @Override
            protected void onSuccess(int statusCode, final String response) {
                // Parsing and the preference writes run as a task on TaskExecutor instead of
                // inside the main-looper callback.
                TaskExecutor.getInstance().execute(new RunnableTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                Logger.debug(TAG, "response", response);
                                // A malformed body throws JSONException before anything is saved,
                                // so the stored options and keys stay as they were.
                                GidOptions options = GidOptions.fromJson(new JSONObject(response));
                                GidPreferences.getInstance(configuration.getApplication()).setOptions(options);
                                Map<Integer, String> keyMap = GidPreferences.getInstance(configuration.getApplication()).getRsaKeyMap();
                                // A key id already in the map keeps its first key; only an unseen
                                // id with a non-empty key is added and made the current key id.
                                // Example: with map {1→A}, a reply with keyId 1 and key B leaves
                                // A; a reply with keyId 2 and key B adds it and selects 2.
                                if (!keyMap.containsKey(options.getKeyId()) && !TextUtils.isEmpty(options.getPrivateKey())) {
                                    keyMap.put(options.getKeyId(), options.getPrivateKey());
                                    GidPreferences.getInstance(configuration.getApplication()).setRsaKeyMap(keyMap);
                                    GidPreferences.getInstance(configuration.getApplication()).setRsaKeyId(options.getKeyId());
                                }
                                // Date.getDate returns the day of the month (1–31), so that is the
                                // value stored, not a full timestamp.
                                GidPreferences.getInstance(configuration.getApplication()).setUpdateConfigDate(new Date(System.currentTimeMillis()).getDate());
                            }
                        } catch (JSONException e) {
                            Logger.logException(e);
                        }
                    }
                }));
            }

            @Override
            protected void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    /**
     * 向服务端上报数据
     *
     * @param event 事件
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void reportEvent(final GidEvent event) {
        // Each early return below drops the report silently; only a collection failure is sent on
        // as an error log.
        if (!NetworkUtils.isNetworkConnected(configuration.getApplication())) {
            return;
        }

        // Options come from whatever requestConfig last stored. The cast makes -1 a boxed Short,
        // so contains matches only a Short -1 in the list.
        GidOptions options = GidPreferences.getInstance(configuration.getApplication()).getOptions();
        // 检查是否屏蔽此passid，屏蔽直接退出
        if (options.getForbidReportIds().contains((short) -1)) {
            Logger.info(TAG, new Object[]{"ForbidReportIDList"});
            return;
        }

        // 检查事件id是否已经被屏蔽，屏蔽直接退出
        if (options.getForbidReportEvents().contains(event.getEventId())) {
            Logger.info(TAG, new Object[]{"ForbidReportEventsList"});
            return;
        }
        // The gray check runs after both forbid lists, so a blocked report never draws or stores a
        // bucket.
        if (!isMeetGray()) {
            Logger.info(TAG, new Object[]{"MeetGray"});
            return;
        }

        // A throwing collector leaves data null, which the emptiness check below turns into a
        // return.
        String data = null;
        try {
            // 收集数据
            data = PacketParser.collectItemInfos(configuration.getApplication(), event);
        } catch (Exception e) {
            Logger.logException(e);
            SdkUtils.reportError(Log.getStackTraceString(e));
        }

        if (TextUtils.isEmpty(data)) {
            Logger.info(TAG, new Object[]{"colItemInfos empty"});
            return;
        }

        // The collected packet is sent as the single form field data.
        HttpHashMap postData = new HttpHashMap();
        postData.put("data", data);
        PassHttpParamDTO paramDTO = RequestParamBuilder.buildParams(
                configuration.getApplication(),
                getReportUrl(),
                postData, null, SdkUtils.getSdkTag(configuration), 0);
        Logger.debug(TAG, "reportUrl", getReportUrl());

        // On success the body goes to parseResponse on TaskExecutor; start, finish and failure
        // only run the base handler.
        new PassHttpClient().post(configuration.getApplication(), paramDTO, new HttpResponseHandler(Looper.getMainLooper()) {
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onSuccess(int statusCode, final String response) {
                super.onSuccess(statusCode, response);
                TaskExecutor.getInstance().execute(new RunnableTask(new Runnable() {
                    @Override
                    public void run() {
                        parseResponse(response);
                    }
                }));
            }

            @Override
            protected void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private void parseResponse(String response) {
        // Created before the try so that fields decoded before an exception still reach the save
        // step after the catch.
        PacketParser.UnpackedPacket unpackedPacket = new PacketParser.UnpackedPacket();

        try {
            // Written before decoding, so the report time advances even when the reply turns out
            // to be malformed.
            GidPreferences.getInstance(configuration.getApplication()).setLastReportTime(System.currentTimeMillis());
            // The body is Base64 text of a binary packet: magic (4 bytes), version (1), 2 skipped
            // bytes, status (1), code (2), message length (1), the message, then token records.
            byte[] data = Base64.decode(response.getBytes(), Base64.DEFAULT);
            Logger.debug(TAG, "reportSystemInfo suc", data.length);

            int offset = 0;

            /** magic number */
            unpackedPacket.magicNum = PacketParser.unpackUint32(data, offset);
            offset += 4;
            Logger.debug(TAG, "unpackByte2Uint32 magicNum", unpackedPacket.magicNum);

            /** 版本号 */
            unpackedPacket.version = PacketParser.unpackUint8(data, offset);
            offset += 1;
            Logger.debug(TAG, "unpackByte2Uint32 version", unpackedPacket.version);

            /** 跳过2字节 */
            offset += 2;

            /** 状态 */
            unpackedPacket.status = PacketParser.unpackUint8(data, offset);
            offset += 1;
            Logger.debug(TAG, "unpackByte2Uint32 status", unpackedPacket.status);

            /** code */
            unpackedPacket.code = PacketParser.unpackUint16(data, offset);
            offset += 2;
            Logger.debug(TAG, "unpackByte2Uint32 code", unpackedPacket.code);

            // code不为1时不处理
            if (unpackedPacket.code != 1) {
                return;
            }

            /** msg */
            unpackedPacket.msgLength = PacketParser.unpackUint8(data, offset);
            offset += 1;
            Logger.debug(TAG, "unpackByte2Uint32 msgLength", unpackedPacket.msgLength);

            // After the fixed header the message starts at offset 11; with msgLength 3 the token
            // records begin at offset 14.
            unpackedPacket.msg = PacketParser.unpackString(data, offset, unpackedPacket.msgLength);
            offset += unpackedPacket.msgLength;
            Logger.debug(TAG, "unpackByte2Uint32 msg", unpackedPacket.msg);

            // 解析token
            while (offset < data.length) {
                // Each record is a key id byte, a length byte, then that many bytes. Records with
                // other key ids are read past and ignored, and a repeated id overwrites the
                // earlier token.
                int keyID = PacketParser.unpackUint8(data, offset);
                offset += 1;
                int dataLength = PacketParser.unpackUint8(data, offset);
                offset += 1;
                String packedToken = PacketParser.unpackString(data, offset, dataLength);
                offset += dataLength;

                if (keyID == PacketParser.TokenType.GID_TOKEN.getValue()) {
                    unpackedPacket.gidKeyId = keyID;
                    unpackedPacket.gidDataLength = dataLength;
                    unpackedPacket.gidToken = packedToken;
                    Logger.debug(TAG, "GIDToken", "key id", keyID, "dataLength", dataLength, packedToken);
                } else if (keyID == PacketParser.TokenType.DID_TOKEN.getValue()) {
                    unpackedPacket.didKeyId = keyID;
                    unpackedPacket.didDataLength = dataLength;
                    unpackedPacket.didToken = packedToken;
                    Logger.debug(TAG, "DIDToken", "key id", keyID, "dataLength", dataLength, packedToken);
                }
            }
        } catch (Exception e) {
            // Any decode failure is only logged; execution falls through to the save step with
            // whatever was decoded.
            Logger.logException(e);
        }

        // 保存新的gid，did
        if (unpackedPacket.code == 1) {
            if (!TextUtils.isEmpty(unpackedPacket.gidToken)) {
                GidPreferences.getInstance(configuration.getApplication()).setGid(unpackedPacket.gidToken);
            }
            if (!TextUtils.isEmpty(unpackedPacket.didToken)) {
                GidPreferences.getInstance(configuration.getApplication()).setDid(unpackedPacket.didToken);
            }
        }
    }

    /**
     * Decides whether this install falls within the server's rollout. A stored value of 1000000 is
     * treated as not yet drawn: a random bucket in 0–999999 is drawn and persisted, so the device
     * keeps the same answer on later calls. The report passes when bucket <= server repGray.
     * Example: server 300000 admits buckets 0–300000, about 30%; a server value of 1000000 or more
     * admits every bucket.
     */
    private boolean isMeetGray() {
        int maxGray = 1000000;
        int effeGray = 0;
        boolean isMeet = true;
        // 内部判断
        int currentGray = GidPreferences.getInstance(configuration.getApplication()).getRepGray();
        if (currentGray == maxGray) {
            Random random = new Random();
            // The drawn value is persisted, so this seeding and draw run only until a bucket has
            // been stored.
            random.setSeed(System.currentTimeMillis());
            currentGray = random.nextInt(maxGray);
            GidPreferences.getInstance(configuration.getApplication()).setRepGray(currentGray);
        }
        Logger.debug(TAG, "checkMeetGray()", "gray", currentGray);

        // 服务端判断
        GidOptions options = GidPreferences.getInstance(configuration.getApplication()).getOptions();
        effeGray = options.getRepGray();

        // 本地灰度值不大于服务端灰度值时才符合
        if (currentGray > effeGray) {
            isMeet = false;
        }

        return isMeet;
    }

    /**
     * Config is fetched from a fixed path under the static domain.
     */
    private String getConfigUrl() {
        return configuration.getDomain().getStaticUrl()
                + "/6bMWfDe8BsgCpNKfpU_Y_D3/"
                + "static/appsapi/conf/appgid/android.json";
    }

    /**
     * The server-supplied push URL wins; the service domain plus /v1/push is used when the options
     * carry none.
     */
    private String getReportUrl() {
        String reportUrl = GidPreferences.getInstance(configuration.getApplication()).getOptions().getUrlPush();
        if (TextUtils.isEmpty(reportUrl)) {
            reportUrl = configuration.getDomain().getServiceUrl() + "/v1/push";
        }

        return reportUrl;
    }
}
