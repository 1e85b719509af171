/*
 * String tags naming the action a voice command asks for within its domain, from opening and
 * closing to searching, confirming and asking.
 */
package com.baidu.mapframework.voice.sdk;

public class Intent {

    public static final String OPEN = "open";
    public static final String CLOSE = "close";
    public static final String FILL_TEXT = "fill_text";
    public static final String SEARCH = "search";
    public static final String ORDER = "order";
    public static final String CONFIRM = "confirm";
    public static final String ASK = "ask";
}
