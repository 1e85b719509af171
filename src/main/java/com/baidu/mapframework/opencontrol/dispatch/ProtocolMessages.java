/*
 * Defines the JSON wire format between client and library. Request parses an incoming string into
 * a method name and a param object, and ResponseMessage serializes method, status and result back
 * to a string. The Responder subclasses act as result callbacks: each turns a success value or a
 * failure into that string and passes it to a ResponseCallback. Because each Responder is bound to
 * one method name, every reply echoes the method of the request that created it.
 */
package com.baidu.mapframework.opencontrol.dispatch;

import com.baidu.mapframework.opencontrol.ControlActionDispatcher;
import com.baidu.mapframework.opencontrol.defaults.UnsupportedException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This is how response message between client and library is defined.<br>
 */
public class ProtocolMessages {

    /**
     * Key read from requests. KEY_METHOD_NAME holds the same text for writing replies, so a reply
     * echoes the request's method under the same key.
     */
    private static final String KEY_METHOD = "method";

    private static final String KEY_PARAM = "param";

    private static final String KEY_METHOD_NAME = "method";

    private static final String KEY_STATUS = "status";

    private static final String KEY_RESULT = "result";

    public static class Request {
        private String method;
        private JSONObject param;

        private Request() {
            // do not create directly
        }

        /**
         * Throws JSONException when the text is not a JSON object or has no method; method is the
         * only mandatory key.
         */
        public static Request parse(String request) throws JSONException {
            Request result = new Request();
            JSONObject json = new JSONObject(request);
            result.method = json.getString(KEY_METHOD);
            // A missing param is replaced with an empty object; a param that exists but is not an
            // object still throws.
            if (json.has(KEY_PARAM)) {
                result.param = json.getJSONObject(KEY_PARAM);
            } else {
                result.param = new JSONObject();
            }
            return result;
        }

        public String getMethod() {
            return method;
        }

        public JSONObject getParam() {
            return param;
        }
    }

    /**
     * Each constant carries the lower-case text written as status in replies.
     */
    public enum Status {
        SUCCESS("success"), FAILED("failed"), PAGE_UNSUPPORTED("page_unsupported");

        private final String value;

        Status(String s) {
            value = s;
        }
    }

    public static class ResponseMessage {
        private final String method;
        private final Status status;
        private final JSONObject result;

        public ResponseMessage(String method, Status status, JSONObject result) {
            this.method = method;
            this.status = status;
            this.result = result;
        }

        /**
         * For example, a successful StringResponse for aheadRoadName with value X yields method
         * aheadRoadName, status success and result {value: X}.
         */
        public String toJsonString() {
            try {
                JSONObject json = new JSONObject();
                json.put(KEY_METHOD_NAME, method);
                json.put(KEY_STATUS, status.value);
                json.put(KEY_RESULT, result);
                return json.toString();
            } catch (JSONException ignorred) {
                return "json error";
            }
        }
    }

    /**
     * One instance per request, bound to its method name, turning onSuccess or onFailure into a
     * single ResponseMessage sent through the callback. Subclasses only decide how a success value
     * becomes the result object.
     */
    public abstract static class Responder<T> implements ControlActionDispatcher.ResultCallback<T> {

        private ResponseCallback callback;
        private String method;

        public Responder(String method, ResponseCallback callback) {
            this.callback = callback;
            this.method = method;
        }

        @Override
        public void onSuccess(T value) {
            ResponseMessage respond = new ResponseMessage(method, Status.SUCCESS, toJson(value));
            callback.onResponse(respond.toJsonString());
        }

        @Override
        public void onFailure(Exception error) {
            ResponseMessage respond;
            // UnsupportedException, as thrown by MapHandler's default zoom methods, maps to
            // page_unsupported, and any other error maps to failed. In both cases the result is an
            // empty object with no error details.
            if (error instanceof UnsupportedException) {
                respond = new ResponseMessage(method, Status.PAGE_UNSUPPORTED, new JSONObject());
            } else {
                respond = new ResponseMessage(method, Status.FAILED, new JSONObject());
            }
            callback.onResponse(respond.toJsonString());
        }

        public abstract JSONObject toJson(T value);
    }

    public static class VoidResponse extends Responder<Void> {
        public VoidResponse(String method, ResponseCallback callback) {
            super(method, callback);
        }

        @Override
        public JSONObject toJson(Void value) {
            return buildJson(value);
        }

        /**
         * The Void value is ignored, so success always yields an empty result.
         */
        public JSONObject buildJson(Void value) {
            return new JSONObject();
        }
    }

    public static class StringResponse extends Responder<String> {
        public StringResponse(String method, ResponseCallback callback) {
            super(method, callback);
        }

        @Override
        public JSONObject toJson(String value) {
            return buildJson(value);
        }

        /**
         * The string goes under the key value; a put failure is caught, leaving that key out.
         */
        public JSONObject buildJson(String value) {
            JSONObject json = new JSONObject();
            try {
                json.put("value", value);
            } catch (JSONException e) {
            }
            return json;
        }
    }

    public static class BooleanResponse extends Responder<Boolean> {
        public BooleanResponse(String method, ResponseCallback callback) {
            super(method, callback);
        }

        @Override
        public JSONObject toJson(Boolean value) {
            return buildJson(value);
        }

        /**
         * Same shape as StringResponse, with the boolean under value.
         */
        public JSONObject buildJson(Boolean value) {
            JSONObject json = new JSONObject();
            try {
                json.put("value", value);
            } catch (JSONException e) {
            }
            return json;
        }
    }
}
