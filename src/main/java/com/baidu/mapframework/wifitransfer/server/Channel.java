/*
 * Callback contract the command handlers receive. `process` turns a text string into a reply
 * string. `openResponse` gives an output stream plus its request details, including progress
 * callbacks, for a name.
 */
package com.baidu.mapframework.wifitransfer.server;

import java.io.OutputStream;

public interface Channel {

    public interface Request {
        String getName();

        String getPath();

        void onProgress(long current, long total);
    }

    public static class Response {
        public OutputStream output;
        public Request request;
    }

    Response openResponse(String name);

    String process(String content);
}
