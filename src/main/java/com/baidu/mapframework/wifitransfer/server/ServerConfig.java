/*
 * Fixed network settings. `PORT` is the first port `ServerThread` tries to bind.
 */
package com.baidu.mapframework.wifitransfer.server;

public class ServerConfig {
    public static final int CLIENT_TIMEOUT_MS = 5000;
    public static final int PORT = 5273;
    public static final int RETRY_COUNT = 3;
    public static final int SOCKET_TIMEOUT_MS = 1000;
}
