/*
 * Stand-in for the search engine's JNI (the native part that sends search requests to the
 * servers and returns their answers). The real engine is not rebuilt: requests go to the backend
 * installed, by default the local search replacement (LocalSearchServer), or one set with
 * setBackend; a request no backend answers fails as a network error, as it would with no server
 * reachable.
 */
package com.baidu.platform.comjni.map.search;

public class NASearchEngine {

    /** The answer to one request. */
    public static final class Response {
        /** 0 on success, else an error code (first of nine digits 2: network). */
        public int errorCode;
        /** The engine's number for the kind of data (11 POI list, 6 POI detail, ...). */
        public int resultType;
        /** "PROTOBUF", "JSON" or "BYTES". */
        public String dataFormat;
        public byte[] data;
    }

    /** Answers requests given in the JSON form of EngineParams. */
    public interface Backend {
        Response request(String paramsJson);
    }

    public static final int NETWORK_ERROR = 200000001;

    private static volatile Backend sBackend = new LocalSearchServer();

    public static void setBackend(Backend backend) {
        sBackend = backend;
    }

    public static Response request(String paramsJson) {
        Backend backend = sBackend;
        if (backend != null) {
            Response r = backend.request(paramsJson);
            if (r != null) {
                return r;
            }
        }
        Response r = new Response();
        r.errorCode = NETWORK_ERROR;
        return r;
    }
}
