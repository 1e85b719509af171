/*
 * Shows the next-manoeuvre text from RouteGuideInfo above a GPS signal line in a vertical box, and
 * attaches itself, hidden, to the given container. show and update always redraw the guide text.
 * refresh only redraws it between start (or resume) and stop. The signal line changes only through
 * updateGpsSignal or updateSignalLevel.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo;
import com.baidu.navisdk.ui.routeguide.subview.SubViewEventListener;
import com.baidu.navisdk.ui.widget.BaseWidgetView;

/**
 * 高速诱导的极简样式：一行下一步诱导文字，一行 GPS 信号。start 后随 update 刷新，stop 后不再刷新。
 */
public class SimpleModeGuideView extends BaseWidgetView {
    private final TextView guideText;
    private final TextView signalText;
    private boolean running;

    public SimpleModeGuideView(Context context, ViewGroup container, SubViewEventListener listener) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(24, 12, 24, 12);
        guideText = new TextView(context);
        guideText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        signalText = new TextView(context);
        signalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        box.addView(guideText);
        box.addView(signalText);
        addView(box);
        setDayMode(true);
        setVisibility(GONE);
        setContainer(container, 0);
    }

    public void setContainer(ViewGroup container, int orientation) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (container != null) {
            container.addView(this);
        }
    }

    public void setDayMode(boolean day) {
        setBackgroundColor(day ? Color.argb(0xF2, 0xFF, 0xFF, 0xFF) : Color.argb(0xF2, 0x23, 0x28, 0x33));
        guideText.setTextColor(day ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE);
        signalText.setTextColor(day ? Color.rgb(0x66, 0x66, 0x66) : Color.rgb(0xB0, 0xB8, 0xC4));
    }

    public boolean show() {
        update();
        showGuideView();
        return true;
    }

    public void hide() {
        hideGuideView();
    }

    public void start() {
        running = true;
        update();
    }

    public void stop() {
        running = false;
    }

    public void resume() {
        start();
    }

    public void update() {
        String text = RouteGuideInfo.getInstance().getSimpleGuideText();
        // Null or empty text falls back to a fixed follow-the-road line, so the row is never
        // blank.
        guideText.setText(text == null || text.length() == 0 ? "沿当前道路行驶" : text);
    }

    public void setOptimizeForSimple(boolean optimize) {
        // True grows the guide text from 22 sp to 26 sp; false restores 22, the size the
        // constructor sets.
        guideText.setTextSize(TypedValue.COMPLEX_UNIT_SP, optimize ? 26 : 22);
    }

    public void updateGpsSignal(Drawable icon, String text, int color) {
        signalText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        signalText.setText(text);
        // The color passed in replaces the day/night signal color until setDayMode runs again.
        signalText.setTextColor(color);
    }

    public void updateSignalLevel(int level) {
        // Only fills an empty line, so text set by updateGpsSignal is kept. For example, level 3
        // appears only when the line was blank.
        if (signalText.getText().length() == 0) {
            signalText.setText("GPS信号 " + level);
        }
    }

    @Override
    public void refresh() {
        // Between stop and the next start the text stays as last drawn, while the base refresh
        // still runs.
        if (running) {
            update();
        }
        super.refresh();
    }
}
