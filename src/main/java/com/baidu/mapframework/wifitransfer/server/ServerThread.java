/*
 * Runs a TCP server loop that accepts one client at a time, checks a token handshake, then feeds
 * the client's commands to a `CommandHandler` until the connection ends. `shutdown` and `stop` are
 * called from other threads while `run` blocks on a socket, so the shared socket and flag fields
 * are volatile. Lifecycle events go to a `ServerListener`, whose `onConnected` supplies the
 * `Channel` for each session. The loop exits once `stop` closes the server socket or clears
 * `running`.
 */
package com.baidu.mapframework.wifitransfer.server;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import com.baidu.platform.comapi.util.LogUtil2;

public class ServerThread implements Runnable {
    public static final String TAG = ServerThread.class.getName();
    /**
     * The current client, or null between sessions. It is replaced on each accept and cleared by
     * `handleClient` and `shutdown`.
     */
    private volatile Socket clientSocket;
    private final ServerListener listener;
    private volatile boolean running;
    private volatile ServerSocket serverSocket;
    /**
     * Set by `shutdown` so the session loop throws and `handleClient` skips a second
     * `onDisconnected`. Reset on each verified accept.
     */
    private volatile boolean stopped = false;

    public ServerThread(ServerListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        setRunning(true);
        LogUtil2.log(TAG, "ServerSocket thread is Start!");
        // If no port can be bound, reports the error and clears `running`, so
        // `ServerManager.start` can submit the thread again.
        if (!initServerSocket()) {
            LogUtil2.log(TAG, "newServerSocket false, ServerSocket thread is close");
            notifyError();
            stop();
            return;
        }
        // Each pass serves one client to completion before accepting the next. A failed handshake
        // or accept error just loops back to accepting.
        while (isRunning() && isServerOpen()) {
            LogUtil2.log(TAG, "serverSocket is accepting...");
            notifyConnecting();
            if (acceptClient()) {
                LogUtil2.log(TAG, "serverSocket accept a client dialog!");
                handleClient();
            }
        }
        // Reached after `stop` closed the server socket or cleared `running`. Calling `stop` here
        // clears `running`, so a later `start` resubmits.
        stop();
        LogUtil2.log(TAG, "ServerSocket thread is Close!");
    }

    private boolean isServerOpen() {
        return (this.serverSocket == null || this.serverSocket.isClosed()) ? false : true;
    }

    private boolean initServerSocket() {
        try {
            if (this.serverSocket == null || this.serverSocket.isClosed()) {
                this.serverSocket = newServerSocket();
                // A timeout of 0 makes `accept` block until a client arrives or the socket is
                // closed.
                this.serverSocket.setSoTimeout(0);
                LogUtil2.log(TAG, "newServerSocket init success!");
            }
            return true;
        } catch (Exception e) {
            LogUtil2.log(TAG, "newServerSocket false, exception: " + e.getMessage());
            return false;
        }
    }

    private boolean acceptClient() {
        boolean accept = false;
        try {
            if (this.clientSocket != null && !this.clientSocket.isClosed()) {
                forceCloseSocket(this.clientSocket);
            }
            // Closing `serverSocket` from `stop` makes this throw `SocketException`, which is
            // caught below and yields false.
            this.clientSocket = this.serverSocket.accept();
            // short timeout for the handshake, longer one once the client is verified
            this.clientSocket.setSoTimeout(1000);
            // A client that fails the token check stays open here and is closed at the start of
            // the next `acceptClient`.
            if (verifyClient(this.clientSocket)) {
                this.clientSocket.setKeepAlive(true);
                // Once verified, a client silent for 5000 ms makes the next read throw
                // `SocketTimeoutException`, ending the session.
                this.clientSocket.setSoTimeout(5000);
                this.stopped = false;
                accept = true;
            }
        } catch (Exception e) {
            LogUtil2.log(TAG, "serverSocket accept exception:" + e.getMessage());
        }
        return accept;
    }

    private void handleClient() {
        if (this.listener != null) {
            // Asked once per session, so the listener can supply a channel for each client.
            Channel channel = this.listener.onConnected();
            try {
                holdSocket(this.clientSocket, channel);
            } catch (Exception e) {
                LogUtil2.log(TAG, "client socket exception: " + e.getMessage());
            } finally {
                // If `shutdown` ended the session, it already sent `onDisconnected`; this avoids a
                // duplicate.
                if (!this.stopped) {
                    notifyDisconnected();
                }
                // `clientSocket` may already be null after `shutdown`. `forceCloseSocket` swallows
                // the resulting exception.
                forceCloseSocket(this.clientSocket);
                this.clientSocket = null;
            }
        }
    }

    private void notifyError() {
        if (this.listener != null) {
            this.listener.onError();
        }
    }

    private void notifyConnecting() {
        // After a rejected handshake the old socket is still open, so the next pass does not
        // repeat `onConnecting`.
        if (this.listener != null && (this.clientSocket == null || this.clientSocket.isClosed())) {
            this.listener.onConnecting();
        }
    }

    private void notifyDisconnecting() {
        if (this.listener != null) {
            this.listener.onDisconnecting();
        }
    }

    private void notifyDisconnected() {
        if (this.listener != null) {
            this.listener.onDisconnected();
        }
    }

    private ServerSocket newServerSocket() throws ServerSocketCreateException {
        LogUtil2.log(TAG, "newServerSocket: ");
        // Tries `PORT`, `PORT + 1` and `PORT + 2` in turn, that is 5273, 5274 and 5275, returning
        // the first that binds.
        for (int i = 0; i < 3; i++) {
            try {
                LogUtil2.log(TAG, "newServerSocket try: " + (ServerConfig.PORT + i));
                return new ServerSocket(ServerConfig.PORT + i);
            } catch (IOException e) {
                LogUtil2.log(TAG, "newServerSocket IOException " + (ServerConfig.PORT + i));
            }
        }
        LogUtil2.log(TAG, "newServerSocket failed");
        throw new ServerSocketCreateException("newServerSocket failed");
    }

    /**
     * Handshake: reads the client's token, sends the server's current token, and accepts only if
     * the received token passes `TokenGenerator.isValidToken`. The 1000 ms timeout set earlier
     * makes a silent client fail here.
     */
    private boolean verifyClient(Socket oppositeSocket) throws IOException {
        LogUtil2.log(TAG, "isMapClient: ");
        DataInputStream inputStream = new DataInputStream(oppositeSocket.getInputStream());
        DataOutputStream outputStream = new DataOutputStream(oppositeSocket.getOutputStream());
        String receiveMessage = inputStream.readUTF();
        LogUtil2.log(TAG, "isMapClient receiveMessage: " + receiveMessage);
        String sendContent = com.baidu.mapframework.wifitransfer.server.TokenGenerator.currentToken();
        LogUtil2.log(TAG, "isMapClient sendContent: " + sendContent);
        // The reply is written before validation, so the client receives the server token whether
        // or not it passes.
        outputStream.writeUTF(sendContent);
        boolean valid = com.baidu.mapframework.wifitransfer.server.TokenGenerator.isValidToken(receiveMessage);
        LogUtil2.log(TAG, "isMapClient: " + valid);
        return valid;
    }

    /**
     * Dispatches one command per pass. It returns normally only if `running` turns false between
     * commands. Otherwise it ends by exception: EOF or a socket error when the client closes, a
     * read timeout, or `ConnectionClosedException` after `shutdown`.
     */
    private void holdSocket(Socket oppositeSocket, Channel channel) throws IOException, ConnectionClosedException {
        LogUtil2.log(TAG, "holdSocket: ");
        com.baidu.mapframework.wifitransfer.server.CommandHandler dispatcher = new com.baidu.mapframework.wifitransfer.server.CommandHandler(channel);
        DataInputStream inputStream = new DataInputStream(oppositeSocket.getInputStream());
        DataOutputStream outputStream = new DataOutputStream(oppositeSocket.getOutputStream());
        while (isRunning()) {
            LogUtil2.log(TAG, "holdSocket loop");
            // Checked before each command, so a `shutdown` seen between commands ends the session
            // without another read.
            checkNotStopped();
            dispatcher.dispatch(inputStream, outputStream);
        }
        closeQuietly(inputStream);
        closeQuietly(outputStream);
    }

    private void checkNotStopped() throws ConnectionClosedException {
        if (this.stopped) {
            throw new ConnectionClosedException();
        }
    }

    private static void forceCloseSocket(Socket socket) {
        LogUtil2.log(TAG, "forceClose: Socket");
        try {
            socket.close();
        } catch (Throwable ignored) {
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    private static void forceCloseServer(ServerSocket server) {
        LogUtil2.log(TAG, "forceClose: ServerSocket");
        try {
            server.close();
        } catch (Throwable ignored) {
        }
    }

    private void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Ends only the current client session and leaves the server socket listening. The blocked
     * read fails, and `handleClient` sees `stopped` and skips its own `onDisconnected`. It does
     * nothing while no client is held.
     */
    public void shutdown() {
        if (this.clientSocket != null) {
            LogUtil2.log(TAG, "shutdown: ");
            notifyDisconnecting();
            this.stopped = true;
            forceCloseSocket(this.clientSocket);
            this.clientSocket = null;
            notifyDisconnected();
        }
    }

    /**
     * Closes both sockets and clears `running`, so the blocked `accept` or read fails and `run`
     * exits its loops.
     */
    public void stop() {
        if (this.clientSocket != null) {
            forceCloseSocket(this.clientSocket);
        }
        if (this.serverSocket != null) {
            forceCloseServer(this.serverSocket);
        }
        setRunning(false);
    }

    public boolean isRunning() {
        return this.running;
    }

    public interface ServerListener {
        Channel onConnected();

        void onConnecting();

        void onDisconnected();

        void onDisconnecting();

        void onError();
    }

    private class ConnectionClosedException extends Exception {
    }

    private class ServerSocketCreateException extends Exception {
        public ServerSocketCreateException(String detailMessage) {
            super(detailMessage);
        }
    }
}
