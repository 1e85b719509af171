/*
 * Stand-in for the speech and wake-word SDK. There is no recorder, no recognizer and no wake-word
 * model here; the engines only move the app through the SDK's event sequence:
 *  - "asr": asr.start answers asr.ready and then waits. The text to recognise is handed in with
 *    recognize(text) (or recognize(text, semanticForm) when a test supplies the semantic form that
 *    the SDK's language understanding would give; without it the text goes through Understanding,
 *    the stand-in of that service); it is reported as asr.begin, asr.end, the partial/final and
 *    understanding results (also as structured data) and asr.finish, then asr.exit. Empty text, or
 *    asr.stop with no text given, finishes with the "no result" error; asr.cancel answers
 *    asr.cancel and asr.exit.
 *  - "wp": wp.start answers wp.enter, wp.stop answers wp.exit; wakeUp(word) fires wp.data for that
 *    word while the engine is started, when it is one of the wake words given with wp.start
 *    ("words"); any other word is not heard.
 *  - "slot" (contact uploader): there is no upload service, every upload answers an error.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManagerFactory {

    /** Error and sub-error of a session that heard nothing it could recognise. */
    static final int NO_RESULT = 7;
    static final int NO_RESULT_SUB = 7001;
    /** Length of the header before each chunk of structured data. */
    static final int THIRD_HEADER = 12;

    private static final List<Engine> ENGINES = new CopyOnWriteArrayList<Engine>();

    public static EventManager create(Context context, String name) {
        Engine engine = new Engine(name);
        ENGINES.add(engine);
        return engine;
    }

    /**
     * Hands the text to every recognition session that is listening.
     *
     * @return whether a session was listening
     */
    public static boolean recognize(String text) {
        return recognize(text, null);
    }

    /**
     * @param semanticForm the "semantic_form" object of the understanding result, or null when only
     *                     the text is given
     */
    public static boolean recognize(String text, JSONObject semanticForm) {
        boolean handled = false;
        for (Engine engine : ENGINES) {
            if ("asr".equals(engine.name) && engine.listening) {
                engine.deliver(text == null ? "" : text, semanticForm);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Fires the word on every started wake-up engine that was given it as a wake word.
     *
     * @return whether an engine heard it
     */
    public static boolean wakeUp(String word) {
        boolean handled = false;
        for (Engine engine : ENGINES) {
            if ("wp".equals(engine.name) && engine.listening && engine.wakeWords.contains(word)) {
                JSONObject json = new JSONObject();
                try {
                    json.put("errorCode", 0);
                    json.put("word", word);
                    json.put("frameLen", 0);
                    json.put("oneshot", 0);
                } catch (JSONException e) {
                }
                engine.fire("wp.data", json.toString(), null);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Whether a recognition session is waiting for text.
     */
    public static boolean isListening() {
        for (Engine engine : ENGINES) {
            if ("asr".equals(engine.name) && engine.listening) {
                return true;
            }
        }
        return false;
    }

    private static class Engine implements EventManager {

        final String name;
        final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
        final Handler handler = new Handler(Looper.getMainLooper());
        volatile boolean listening;
        /** The start parameters of the session listening now. */
        volatile String startParams;
        /** The wake words the wake-up engine was started with. */
        volatile List<String> wakeWords = new ArrayList<String>();

        Engine(String name) {
            this.name = name;
        }

        @Override
        public void registerListener(EventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String cmd, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(cmd)) {
                listening = true;
                startParams = params;
                fire("asr.ready", "{}", null);
            } else if ("asr.stop".equals(cmd)) {
                if (listening) {
                    deliver("", null);
                }
            } else if ("asr.cancel".equals(cmd)) {
                if (listening) {
                    listening = false;
                    fire("asr.cancel", "{}", null);
                    fire("asr.exit", "{}", null);
                }
            } else if ("wp.start".equals(cmd)) {
                List<String> words = new ArrayList<String>();
                try {
                    JSONArray given = new JSONObject(params).optJSONArray("words");
                    for (int i = 0; given != null && i < given.length(); i++) {
                        words.add(given.getString(i));
                    }
                } catch (JSONException | NullPointerException e) {
                    // no wake words: nothing is heard
                }
                wakeWords = words;
                listening = true;
                fire("wp.enter", "{}", null);
            } else if ("wp.stop".equals(cmd)) {
                if (listening) {
                    listening = false;
                    fire("wp.exit", "{}", null);
                }
            } else if ("uploader.start".equals(cmd)) {
                fire("uploader.finish", "{\"errorCode\":-1,\"desc\":\"no upload service\"}", null);
            }
        }

        void deliver(String text, JSONObject semanticForm) {
            listening = false;
            try {
                if (text.length() > 0) {
                    fire("asr.begin", "{}", null);
                    fire("asr.end", "{}", null);
                    JSONObject partial = new JSONObject();
                    partial.put("result_type", "partial_result");
                    partial.put("best_result", text);
                    fire("asr.partial", partial.toString(), null);
                    JSONObject fin = new JSONObject();
                    fin.put("result_type", "final_result");
                    fin.put("best_result", text);
                    fire("asr.partial", fin.toString(), null);
                    JSONObject form = semanticForm != null ? semanticForm : Understanding.understand(text, startParams);
                    if (!form.has("raw_text")) {
                        form.put("raw_text", text);
                    }
                    JSONObject nlu = new JSONObject();
                    nlu.put("merged_res", new JSONObject().put("semantic_form", form));
                    JSONObject nluParams = new JSONObject();
                    nluParams.put("result_type", "nlu_result");
                    fire("asr.partial", nluParams.toString(), nlu.toString().getBytes("UTF-8"));
                    // The same understanding as the service's structured data: a header, then the
                    // JSON, in one chunk; a chunk of the header alone ends it.
                    byte[] json = form.toString().getBytes("UTF-8");
                    byte[] chunk = new byte[THIRD_HEADER + json.length];
                    System.arraycopy(json, 0, chunk, THIRD_HEADER, json.length);
                    String third = new JSONObject().put("result_type", "third_result").toString();
                    fire("asr.partial", third, chunk);
                    fire("asr.partial", third, new byte[THIRD_HEADER]);
                }
                JSONObject finish = new JSONObject();
                finish.put("error", text.length() > 0 ? 0 : NO_RESULT);
                finish.put("sub_error", text.length() > 0 ? 0 : NO_RESULT_SUB);
                finish.put("desc", text.length() > 0 ? "Speech Recognize success." : "No recognition result");
                fire("asr.finish", finish.toString(), null);
                fire("asr.exit", "{}", null);
            } catch (Exception e) {
                fire("asr.exit", "{}", null);
            }
        }

        void fire(final String event, final String params, final byte[] data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : listeners) {
                        listener.onEvent(event, params, data, 0, data == null ? 0 : data.length);
                    }
                }
            });
        }
    }
}
