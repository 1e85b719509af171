/*
 * Process-wide singleton that registers a NetworkReceiver for connectivity broadcasts. It runs the
 * receiver's work on one background thread, which calls NetworkUtils.notifyNetworkChange.
 * Listeners added here are handed to NetworkUtils' registry.
 */
package com.baidu.pass.gid.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.baidu.pass.gid.util.NetworkUtils;
import com.baidu.pass.gid.util.NetworkUtils.NetworkChangeListener;
import com.baidu.pass.gid.util.process.ContextHelper;
import com.baidu.pass.ndid.base.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * 网络引擎，监听网络状态，并回调各注册的监听器。
 */
public class NetworkEngine implements NetworkReceiver.TaskExecutor {

    private static final String TAG = "NetworkEngineService";
    /**
     * A single thread runs network-change tasks one at a time, in the order the broadcasts arrive.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private NetworkReceiver receiver;
    private Context context;

    public static NetworkEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance lazily
     * without explicit locking.
     */
    private static class SingletonHolder {
        public static NetworkEngine INSTANCE = new NetworkEngine();
    }

    private NetworkEngine() {
    }

    /**
     * Must run before start and stop, which use the context and receiver set here.
     */
    public void init(Context context) {
        this.context = context;
        receiver = new NetworkReceiver(this);
    }

    public void start() {
        Logger.info(TAG, "start()");
        // start receiver
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each start registers the receiver once more, and each stop undoes one registration.
        context.registerReceiver(receiver, intentFilter);
    }

    public void stop() {
        Logger.info(TAG, "stop()");

        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so each stop needs a matching start.
        context.unregisterReceiver(receiver);
        ContextHelper.release(context);
    }

    public void addListener(NetworkChangeListener onChange) {
        NetworkUtils.registerListener(onChange);
    }

    @Override
    public void execute(Runnable runnable) {
        // NetworkReceiver calls this for each connectivity broadcast; submit queues the task
        // without blocking the caller.
        executor.submit(runnable);
    }

}
