/*
 * Lazily created singleton that owns at most one TurbonetEngine, built by init and released by
 * shutdownEngine. init, shutdownEngine and getTurbonetEngine synchronize on the instance.
 * getTurbonetEngine returns null until init succeeds and again after shutdown. getTurbonetUrl is
 * independent of the engine and only rewrites request URLs toward a QUIC host when asked.
 */
package com.baidu.speech.utils.quic;

import android.content.Context;

import com.baidu.speech.utils.LogUtil;
import com.baidu.turbonet.net.TurbonetEngine;

import java.net.MalformedURLException;
import java.net.URL;

public class QuicEngine {

    private static final String TAG = QuicEngine.class.getSimpleName();

    private TurbonetEngine mTurbonetEngine = null;

    private Context mContext;

    /**
     * Read only in init, so changing it later does not affect an engine that already exists.
     */
    public static boolean useTurbonet = true;

    // 是否使用测试环境
    public static boolean useTestUrl = false;

    private QuicEngine() {
    }

    private static QuicEngine mInstance;

    public static QuicEngine getInstance() {
        if (mInstance == null) {
            synchronized (QuicEngine.class) {
                if (mInstance == null) {
                    mInstance = new QuicEngine();
                }
            }
        }
        return mInstance;
    }

    public synchronized TurbonetEngine getTurbonetEngine() {
        return this.mTurbonetEngine;
    }

    /**
     * 通过turbonet和quic得到一个url
     * isQuic为true时, 切换url: host增加q前缀, 并增加_qc结尾
     * @param url
     * @param isQuic
     * @return
     * @throws MalformedURLException
     */
    public URL getTurbonetUrl(String url, boolean isQuic) throws MalformedURLException {
        URL realUrl = null;

        if (isQuic) {
            // Parsing first means a malformed url throws before any rewriting.
            URL apiUrl = new URL(url);
            String host = apiUrl.getHost();
            StringBuilder stringBuilder = new StringBuilder(url);
            String quicHost = "q" + host;
            url = stringBuilder.toString().replace(host, quicHost) + "_qc";
            realUrl = new URL(url);
        } else {
            realUrl = new URL(url);
        }
        LogUtil.i(TAG, "getTurbonetUrl url=" + url + " ,isQuic=" + isQuic);
        return realUrl;
    }

    public synchronized void init(Context context) {
        // Each early return leaves mTurbonetEngine unchanged, so repeated calls after a successful
        // build do nothing.
        if (!useTurbonet) {
            return;
        }

        if (mTurbonetEngine != null) {
            return;
        }

        if (context == null) {
            return;
        }
        // Keeping the application context avoids holding on to a shorter-lived context passed by
        // the caller.
        mContext = context.getApplicationContext();

        TurbonetEngine.Builder builder = new TurbonetEngine.Builder(mContext);

        builder.setAppName("vse");
        builder.setAppVersion("1.0");

        builder.enableBaiduDns(true);
        // 是否启动quic协议
        builder.enableQuic(true);

        // 设置quic域名
        StringBuilder quicUrls = new StringBuilder();
        quicUrls.append("qvse.speech.example:443,");

        builder.setForcedQuicHints(quicUrls.toString());

        builder.enablePreconn(true);

        StringBuilder preconnUrls = new StringBuilder();

        preconnUrls.append("https://vse.speech.example|1,");
        preconnUrls.append("https://qvse.speech.example|1,");
        builder.addPreconnPrefixes(preconnUrls.toString());

        String jsonStr = "{" +
                "  \"conn\": {" +
                "    \"preconnect_first_start_delay\": 500," +
                "    \"maintain_check_interval\": 7210," +
                "  },"+
                "  \"bdns\": {" +
                "    \"label\": \"vse\"," +
                "  },"+
                "}";

        builder.applyBaiduConfiguration(jsonStr);

        // Assigned only after build returns, so an exception here leaves the field null and a
        // later init can retry.
        mTurbonetEngine = builder.build();
    }

    public synchronized void shutdownEngine() {
        if (mTurbonetEngine != null) {
            mTurbonetEngine.shutdown();
            // Clearing the field lets a later init call build a fresh engine.
            mTurbonetEngine = null;
        }
    }
}
