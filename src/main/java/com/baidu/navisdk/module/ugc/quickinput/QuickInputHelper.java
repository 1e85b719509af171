/*
 * Builds a bar of phrase buttons from a string-array resource, adds it hidden to a container
 * inside the given root, and appends a tapped phrase to the input field held in the params. Calls
 * run in order: attach first, then onKeyboardShown to reveal the bar, then release to remove it.
 * The two fields carry the bar and its parent between these calls.
 */
package com.baidu.navisdk.module.ugc.quickinput;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;

/**
 * 上报输入弹窗里的快捷短语：在输入区下方列出常用说法，点一下就追加到输入框；键盘弹出时显示。
 */
public class QuickInputHelper {
    private LinearLayout phraseBar;
    private ViewGroup parent;

    /**
     * Returns at once on a null context, root or params, which leaves both fields null, so later
     * calls do nothing either.
     */
    public void attach(Context context, ViewGroup root, int containerId, final QuickInputParams params) {
        if (context == null || root == null || params == null) {
            return;
        }
        View container = root.findViewById(containerId);
        // When containerId finds nothing, or finds a view that is not a ViewGroup, the bar goes
        // straight into root.
        parent = container instanceof ViewGroup ? (ViewGroup) container : root;
        phraseBar = new LinearLayout(context);
        // Only orientation 1 gives a vertical list; any other value, such as 2, gives a horizontal
        // row.
        phraseBar.setOrientation(params.orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // The bar starts hidden; onKeyboardShown makes it visible, and nothing here hides it
        // again.
        phraseBar.setVisibility(View.GONE);
        for (String phrase : context.getResources().getStringArray(R.array.nsdk_ugc_quick_input_phrases)) {
            TextView item = new TextView(context);
            item.setText(phrase);
            item.setPadding(16, 12, 16, 12);
            item.setBackgroundResource(R.drawable.bnav_common_cp_button_selector);
            final String text = phrase;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // params.inputEt is read at click time, so a field set after attach is still
                    // used; a null field makes the tap do nothing.
                    if (params.inputEt != null) {
                        Editable e = params.inputEt.getText();
                        e.append(text);
                        // Moves the cursor to the new end, so a second tap or further typing
                        // continues after the phrase.
                        params.inputEt.setSelection(e.length());
                    }
                }
            });
            phraseBar.addView(item);
        }
        parent.addView(phraseBar);
    }

    public void onKeyboardShown() {
        if (phraseBar != null) {
            phraseBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the bar only if attach set both fields. Clearing them afterwards makes a repeated
     * release, or a later onKeyboardShown, do nothing.
     */
    public void release() {
        if (parent != null && phraseBar != null) {
            parent.removeView(phraseBar);
        }
        phraseBar = null;
        parent = null;
    }
}
