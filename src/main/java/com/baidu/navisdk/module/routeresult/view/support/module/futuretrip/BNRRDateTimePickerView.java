/*
 * Builds a departure time picker in code: a day column for the seven days starting today, hour and
 * minute columns, and a row of three buttons below. updateSelectedTime sets firstDay, which every
 * button needs to read the columns back, and the constructor calls it once. Each button turns the
 * columns into a Date through firstDay, formats it with PATTERN and hands both to the listener,
 * which may be null.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.futuretrip;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.baidu.navisdk.comapi.setting.BNSettingManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 未来出行的出发时间选择器：日期（今天起7天）、小时、分钟，以及取消 / 现在出发 / 确定三个按钮。
 * 选中的时间以 "yyyy年MM月dd日 HH:mm" 交给监听者；现在出发的 type 为 0，确定的 type 为 1。
 */
public class BNRRDateTimePickerView extends LinearLayout {

    /**
     * format and parseDate share this pattern, so a string written by the picker parses back;
     * Locale.CHINA keeps the 年月日 literals and the digits fixed.
     */
    private static final String PATTERN = "yyyy年MM月dd日 HH:mm";
    /**
     * The length of the day column; index i means firstDay plus i days.
     */
    private static final int DAY_COUNT = 7;

    /**
     * The type is 0 for leaving now and 1 for a picked time; the cancel button also passes the
     * picked time with type 1.
     */
    public interface OnPickerListener {
        void onCancel(String timeInfo, Date date, int... type);

        void onConfirm(String timeInfo, Date date, int... type);
    }

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private OnPickerListener listener;
    /** 日期列第0项对应的那一天（零点） */
    private Calendar firstDay;

    public BNRRDateTimePickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        // Hour and minute get fixed ranges here; the day column's range and labels are set in
        // updateSelectedTime because they depend on the current date.
        dayPicker = new NumberPicker(context);
        hourPicker = new NumberPicker(context);
        minutePicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        pickers.addView(dayPicker);
        pickers.addView(hourPicker);
        pickers.addView(minutePicker);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        // Each button has zero width and weight 1, so the three split the row evenly.
        Button cancelBtn = addButton(buttons, "取消");
        Button nowBtn = addButton(buttons, "现在出发");
        Button confirmBtn = addButton(buttons, "确定");
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Date date = getSelectedDate();
                    listener.onCancel(format(date), date, 1);
                }
            }
        });
        nowBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Leaving now ignores the columns and reports the current instant.
                    Date now = new Date();
                    listener.onConfirm(format(now), now, 0);
                }
            }
        });
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Date date = getSelectedDate();
                    listener.onConfirm(format(date), date, 1);
                }
            }
        });

        addView(pickers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Sets firstDay and the day labels before any click can call getSelectedDate.
        updateSelectedTime(false);
    }

    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        parent.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setFunctionBtnListener(OnPickerListener listener) {
        this.listener = listener;
    }

    /**
     * 重建日期列（从今天起），并选中用户上次设置的出发时间（selUserSettingTime 为 true 且仍在范围内时）或当前时间。
     */
    public void updateSelectedTime(boolean selUserSettingTime) {
        Calendar now = Calendar.getInstance();
        // firstDay is today at midnight, so the day index and getSelectedDate both count from a
        // day boundary.
        firstDay = (Calendar) now.clone();
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);

        String[] days = new String[DAY_COUNT];
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        for (int i = 0; i < DAY_COUNT; i++) {
            Calendar day = (Calendar) firstDay.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            // Index 0 reads 今天, index 1 reads 明天, and the rest read month and day, such as 03月05日.
            days[i] = i == 0 ? "今天" : i == 1 ? "明天" : dayFormat.format(day.getTime());
        }
        // The range is set while no labels are attached, and the seven labels are attached last,
        // one for each index 0 to 6.
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(DAY_COUNT - 1);
        dayPicker.setDisplayedValues(days);

        Calendar selected = now;
        if (selUserSettingTime) {
            Date userDate = parseDate(BNSettingManager.getFutureTripInfo(""));
            // A saved time earlier than today's midnight is ignored and the picker falls back to
            // now; a later one is kept, and the day index is clamped below.
            if (userDate != null && !userDate.before(firstDay.getTime())) {
                Calendar user = Calendar.getInstance();
                user.setTime(userDate);
                selected = user;
            }
        }
        // Whole days since midnight: a saved time two days ahead at 08:30 is about 2.35 days away
        // and truncates to 2.
        long dayIndex = (selected.getTimeInMillis() - firstDay.getTimeInMillis()) / (24L * 3600 * 1000);
        // Clamped to 0..6, so a time beyond the window selects the last day but keeps its own hour
        // and minute.
        dayPicker.setValue((int) Math.max(0, Math.min(DAY_COUNT - 1, dayIndex)));
        hourPicker.setValue(selected.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(selected.get(Calendar.MINUTE));
    }

    private Date getSelectedDate() {
        // Built from firstDay, so seconds and milliseconds stay zero: day 1, 14 and 05 give
        // tomorrow at 14:05:00. firstDay stays as it was at the last updateSelectedTime call.
        Calendar date = (Calendar) firstDay.clone();
        date.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        date.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        date.set(Calendar.MINUTE, minutePicker.getValue());
        return date.getTime();
    }

    private static String format(Date date) {
        // A new formatter on each call, because SimpleDateFormat keeps mutable state between uses.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    /**
     * 解析 "yyyy年MM月dd日 HH:mm" 格式的时间，空串或格式不符时返回 null。
     */
    public static Date parseDate(String timeInfo) {
        if (TextUtils.isEmpty(timeInfo)) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(timeInfo);
        } catch (ParseException e) {
            // Malformed text also yields null, so updateSelectedTime falls back to the current
            // time.
            return null;
        }
    }
}
