package com.baidu.mapframework.wifitransfer.server;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.baidu.platform.comapi.util.LogUtil2;

/**
 * Owns one `ServerThread`, runs it on a single-thread executor, and forwards its lifecycle events
 * to the app's `Connection`. `start` creates the thread on first use and submits it only when it
 * is not already running. `stop` ends both the client session and the listening socket.
 * `disconnectClient` drops only the current client. After every disconnect the event handler calls
 * `start` again, so the server keeps listening; all three public methods are synchronized on the
 * manager.
 */
public class ServerManager {
    public static final String TAG = ServerManager.class.getName();
    private final Connection connection;
    private ExecutorService executor;
    /**
     * True after `stop` until the next `start`. It keeps `stop` and `disconnectClient` from acting
     * on a thread that was already stopped.
     */
    private boolean stopped = false;
    private ServerThread serverThread = null;

    public ServerManager(Connection serverListener) {
        this.connection = serverListener;
        // A single worker runs the blocking server loop. A later submission waits until the
        // current run returns.
        this.executor = Executors.newFixedThreadPool(1);
    }

    public synchronized void start() {
        LogUtil2.log(TAG, "start " + this.serverThread);
        if (this.serverThread == null) {
            this.serverThread = new ServerThread(new ServerEventHandler());
        }
        // `running` is set inside `run`, so this skips resubmitting while the loop is alive. The
        // same `ServerThread` object is reused after a stop.
        if (!this.serverThread.isRunning()) {
            this.executor.execute(this.serverThread);
        }
        this.stopped = false;
    }

    public synchronized void stop() {
        LogUtil2.log(TAG, "stop " + this.serverThread + " " + this.stopped);
        if (this.serverThread != null && !this.stopped) {
            // `shutdown` fires `onDisconnected`, whose handler re-enters `start` on this thread
            // (the lock is reentrant). `running` is still true then, so nothing is resubmitted.
            // `stopped` is set to true only after `shutdown` and `stop` return.
            this.serverThread.shutdown();
            this.serverThread.stop();
            this.stopped = true;
        }
    }

    public synchronized void disconnectClient() {
        if (this.serverThread != null) {
            if (!this.stopped) {
                this.serverThread.shutdown();
            }
        }
    }

    private class ServerEventHandler implements ServerThread.ServerListener {
        private ServerEventHandler() {
        }

        @Override // com.baidu.mapframework.wifitransfer.server.ServerThread.ServerListener
        public void onConnecting() {
            LogUtil2.log(ServerManager.TAG, "ServerThread onConnecting: ");
            ServerManager.this.connection.onConnecting();
        }

        @Override // com.baidu.mapframework.wifitransfer.server.ServerThread.ServerListener
        public Channel onConnected() {
            LogUtil2.log(ServerManager.TAG, "ServerThread onConnected: ");
            // The channel returned here serves the whole client session, through one
            // `CommandHandler`.
            return ServerManager.this.connection.getChannel();
        }

        @Override // com.baidu.mapframework.wifitransfer.server.ServerThread.ServerListener
        public void onDisconnecting() {
            LogUtil2.log(ServerManager.TAG, "ServerThread onDisconnecting: ");
        }

        @Override // com.baidu.mapframework.wifitransfer.server.ServerThread.ServerListener
        public void onDisconnected() {
            LogUtil2.log(ServerManager.TAG, "ServerThread onDisconnected: ");
            ServerManager.this.connection.onDisconnected();
            // While the loop is still running this only resets `stopped`. After the loop has
            // exited it resubmits the thread.
            ServerManager.this.start();
        }

        @Override // com.baidu.mapframework.wifitransfer.server.ServerThread.ServerListener
        public void onError() {
            LogUtil2.log(ServerManager.TAG, "ServerThread onError: ");
            ServerManager.this.connection.onError();
        }
    }

    public interface Connection {
        Channel getChannel();

        void onConnecting();

        void onDisconnected();

        void onError();
    }
}
