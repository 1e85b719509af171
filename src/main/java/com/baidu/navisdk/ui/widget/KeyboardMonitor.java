package com.baidu.navisdk.ui.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the visible height of a root view to tell when the soft keyboard shows (the view loses
 * more than a quarter of the screen) and hides.
 */
public class KeyboardMonitor implements ViewTreeObserver.OnGlobalLayoutListener {
    /** Told when the keyboard shows (with its height) and hides. */
    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    private final View root;
    private final int screenHeight;
    private final CopyOnWriteArrayList<KeyboardListener> listeners = new CopyOnWriteArrayList<KeyboardListener>();
    private boolean shown;

    public KeyboardMonitor(View root, int screenHeight) {
        this.root = root;
        this.screenHeight = screenHeight;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int hidden = screenHeight - r.height();
        boolean nowShown = hidden > screenHeight / 4;
        if (nowShown != shown) {
            shown = nowShown;
            for (KeyboardListener l : listeners) {
                if (shown) {
                    l.onKeyboardShown(hidden);
                } else {
                    l.onKeyboardHidden();
                }
            }
        }
    }
}
