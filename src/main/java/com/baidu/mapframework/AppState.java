package com.baidu.mapframework;

/**
 * The app's current state: in the foreground, in the background, or exiting.
 */
public enum AppState {
    FORGROUND, BACKGROUND, EXIT;

    private static volatile AppState current = BACKGROUND;

    public static AppState getState() {
        return current;
    }

    public static AppState getCurrent() {
        return current;
    }

    public static void setState(AppState state) {
        current = state;
    }
}
