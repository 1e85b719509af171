package com.baidu.navisdk.ui.routeguide.asr.assistant.manager;

import com.baidu.navisdk.ui.search.result.PoiResult2;

/**
 * Hands results that reach the navigation from outside the recognizer (such as a POI sent by the
 * host) to the voice page that waits for one. With no page waiting, the result is dropped.
 */
public final class AsrResultDispatcher {

    public interface ResultHandler {
        /**
         * @param source where the POI comes from: 1 for a point sent in by the host
         */
        void dispatchPoiResult(PoiResult2 poi, int source);
    }

    private static final AsrResultDispatcher INSTANCE = new AsrResultDispatcher();

    private static final ResultHandler NO_PAGE = new ResultHandler() {
        @Override
        public void dispatchPoiResult(PoiResult2 poi, int source) {
        }
    };

    private volatile ResultHandler resultHandler;

    public static AsrResultDispatcher getInstance() {
        return INSTANCE;
    }

    /** Set by the voice page that waits for a result; null when it is left. */
    public void setResultHandler(ResultHandler handler) {
        this.resultHandler = handler;
    }

    public ResultHandler getResultHandler() {
        ResultHandler handler = resultHandler;
        return handler != null ? handler : NO_PAGE;
    }
}
