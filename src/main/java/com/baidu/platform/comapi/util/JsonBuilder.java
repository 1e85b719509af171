package com.baidu.platform.comapi.util;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Streaming JSON writer. object()/endObject() and arrayValue()/endArrayValue() open and close
 * containers; key(...) names the next value inside an object; commas are put in as needed.
 * objectValue and putObjectValue insert an already formed JSON text as a value.
 */
public class JsonBuilder {

    private final StringBuilder sb = new StringBuilder();
    /** One entry per open container: true once it holds a member. */
    private final Deque<boolean[]> stack = new ArrayDeque<boolean[]>();
    private boolean afterKey;

    public JsonBuilder() {
    }

    private void beforeValue() {
        if (afterKey) {
            afterKey = false;
            return;
        }
        boolean[] top = stack.peek();
        if (top != null) {
            if (top[0]) {
                sb.append(',');
            }
            top[0] = true;
        }
    }

    public JsonBuilder object() {
        beforeValue();
        sb.append('{');
        stack.push(new boolean[]{false});
        return this;
    }

    public JsonBuilder endObject() {
        stack.poll();
        sb.append('}');
        return this;
    }

    public JsonBuilder arrayValue() {
        beforeValue();
        sb.append('[');
        stack.push(new boolean[]{false});
        return this;
    }

    public JsonBuilder endArrayValue() {
        stack.poll();
        sb.append(']');
        return this;
    }

    public JsonBuilder key(String key) {
        beforeValue();
        sb.append(JSONObject.quote(key)).append(':');
        afterKey = true;
        return this;
    }

    public JsonBuilder value(String value) {
        beforeValue();
        sb.append(value == null ? "null" : JSONObject.quote(value));
        return this;
    }

    public JsonBuilder value(int value) {
        beforeValue();
        sb.append(value);
        return this;
    }

    public JsonBuilder value(long value) {
        beforeValue();
        sb.append(value);
        return this;
    }

    public JsonBuilder value(double value) {
        beforeValue();
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) {
            sb.append((long) value);
        } else {
            sb.append(value);
        }
        return this;
    }

    public JsonBuilder value(boolean value) {
        beforeValue();
        sb.append(value);
        return this;
    }

    public JsonBuilder value(Object value) {
        if (value == null || value instanceof String) {
            return value((String) value);
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return value(((Number) value).longValue());
        }
        if (value instanceof Number) {
            return value(((Number) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return value(((Boolean) value).booleanValue());
        }
        return value(value.toString());
    }

    /**
     * Inserts the given JSON text (object, array or literal) as the next value.
     */
    public JsonBuilder objectValue(String json) {
        beforeValue();
        sb.append(json == null ? "null" : json);
        return this;
    }

    /**
     * Writes "key":"value"; a null value is written as an empty string.
     */
    public JsonBuilder putStringValue(String key, String value) {
        key(key);
        return value(value == null ? "" : value);
    }

    /**
     * Writes "key":json with json already formed; nothing is written when json is null.
     */
    public JsonBuilder putObjectValue(String key, String json) {
        if (json == null) {
            return this;
        }
        key(key);
        return objectValue(json);
    }

    public void reset() {
        sb.setLength(0);
        stack.clear();
        afterKey = false;
    }

    public String getJson() {
        return sb.toString();
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
