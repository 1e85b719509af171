/*
 * Builds and drives the cruise settings panel: four voice-prompt check boxes plus two tappable
 * rows, one for offline data and one for a Q&A dialog. The constructor loads or seeds each setting
 * into an in-memory Bundle. inflate() must run before the view exists; until then show, hide and
 * styling do nothing. Each check box is bound by array position to one preference key, one
 * statistics key and one pair of toast strings. A stored value of 0 means the item is on (checked)
 * and 1 means off. On each toggle the whole Bundle is pushed to BNRouteGuider and the changed
 * value is saved.
 */
package com.baidu.navisdk.ui.cruise;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.version.StatisticsManager;
import com.baidu.navisdk.ui.cruise.CruiseController;
import com.baidu.navisdk.ui.toast.DrawableUtils;
import com.baidu.navisdk.ui.toast.ToastUtil;
import com.baidu.navisdk.common.NetworkUtils;
import com.baidu.navisdk.common.PreferenceUtil;
import com.baidu.navisdk.common.ScreenUtils2;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * 设置面板
 */
public class CruiseMenu implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = CruiseMenu.class.getSimpleName();
    public View menuView;
    public View listView;
    private Button closeButton;
    /**
     * The view arrays are sized from the static id arrays, so they always line up index for index
     * with those ids.
     */
    private View[] lineViews = new View[lineIds.length];
    private TextView settingTitle;
    private View[] itemViews = new View[emptyIds.length];
    private TextView[] titleViews = new TextView[tvIds.length];
    private CheckBox[] checkBoxes = new CheckBox[checkBoxIds.length];

    //Listener
    private Listener listener = null;
    private boolean dayStyle = true;
    private Activity activity;
    private Context context;

    /**
     * Holds the current value of every preference key so that SetCruiseSetting always receives the
     * full set of settings, not just the one that changed.
     */
    private Bundle cruiseSettings = null;
    private PreferenceUtil prefs = null;
    //列表行分隔线
    private static final int[] lineIds = new int[]{
            R.id.bnav_cruise_menu_line1,
            R.id.bnav_cruise_menu_line2,
            R.id.bnav_cruise_menu_line3
    };
    //列表行(无阴影背景的特殊项目)
    private static final int[] emptyIds = new int[]{
            R.id.layout_cruise_menu_offline_data,
            R.id.layout_cruise_menu_qa
    };
    //列表项标题
    private static final int[] tvIds = new int[]{
            R.id.bnav_cruise_menu_tv_data,
            R.id.bnav_cruise_menu_tv_qa
    };
    //复选框
    private static final int[] checkBoxIds = new int[]{
            R.id.checkbox_cruise_menu_speed,
            R.id.checkbox_cruise_menu_camera,
            R.id.checkbox_cruise_menu_break_rules,
            R.id.checkbox_cruise_menu_safe
    };
    /**
     * Position i must match checkBoxIds[i], statKeys[i] and voiceStringIds[i]; adding a check box
     * means extending all four arrays together.
     */
    public static final String[] prefKeys = new String[]{
            "",
            "",
            "",
            ""
    };
    private static final String[] statKeys = new String[]{
            "",
            "",
            "",
            ""
    };

    /**
     * One row per check box; column 0 is the toast shown when the item is switched on and column 1
     * when it is switched off.
     */
    private static final int[][] voiceStringIds = new int[][]{
            {
                    R.string.nsdk_string_cruise_voice_speed_open,
                    R.string.nsdk_string_cruise_voice_speed_close
            },
            {
                    R.string.nsdk_string_cruise_voice_camera_open,
                    R.string.nsdk_string_cruise_voice_camera_close
            },
            {
                    R.string.nsdk_string_cruise_voice_break_rules_open,
                    R.string.nsdk_string_cruise_voice_break_rules_close
            },
            {
                    R.string.nsdk_string_cruise_voice_safe_open,
                    R.string.nsdk_string_cruise_voice_safe_close
            }
    };

    public CruiseMenu(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.context = context;

        prefs = PreferenceUtil.getInstance(context);

        cruiseSettings = new Bundle();

        //在此处设置默认值
        int defaultValue = prefs.getInt("CloseCamera", 0);
        // Every key not yet stored is seeded with the "CloseCamera" value, or 0 (on) if that is
        // absent too; keys already stored keep their value.
        for (String preKey : prefKeys) {
            syncPref(preKey, defaultValue);
        }
    }

    public void inflate() {

        menuView = ViewInflater.inflate(activity, R.layout.nsdk_layout_cruise_menu, null);

        // Returning true consumes every touch on the panel, so taps do not fall through to the
        // views beneath it.
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        closeButton = (Button) menuView.findViewById(R.id.btn_cruise_menu_close);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        listView = menuView.findViewById(R.id.layout_cruise_menu_list);

        if (listView != null) {

            settingTitle = (TextView) listView.findViewById(R.id.text_cruise_menu_voice_setting_title);

            View settingView = listView.findViewById(R.id.layout_cruise_menu_voice_setting);
            if (settingView != null) {
                int checkBoxPadding = DrawableUtils.getDimensionPixelSize(R.dimen.nsdk_checkbox_padding_left);
                // On API 17 and later the left padding is reduced by 20dp from the dimension
                // resource.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    checkBoxPadding -= ScreenUtils2.getInstance().dip2px(20);
                }
                for (int i = 0; i < checkBoxIds.length; ++i) {
                    checkBoxes[i] = (CheckBox) settingView.findViewById(checkBoxIds[i]);
                    if (checkBoxes[i] != null) {
                        checkBoxes[i].setOnCheckedChangeListener(this);
                        int value = prefs.getInt(prefKeys[i], 0);
                        // The listener is attached first, but this initial setChecked does not
                        // rewrite anything: the state it sets agrees with the stored value, and
                        // onCheckedChanged only acts on a disagreement.
                        checkBoxes[i].setChecked(value == 0);
                        checkBoxes[i].setPadding(checkBoxPadding, checkBoxes[i].getPaddingTop(), checkBoxes[i].getPaddingRight(), checkBoxes[i].getPaddingBottom());
                    }
                }
            }

            for (int i = 0; i < emptyIds.length; ++i) {
                itemViews[i] = listView.findViewById(emptyIds[i]);
                if (itemViews[i] != null)
                    itemViews[i].setOnClickListener(this);
            }

            for (int i = 0; i < lineIds.length; ++i)
                lineViews[i] = listView.findViewById(lineIds[i]);

            for (int i = 0; i < tvIds.length; ++i)
                titleViews[i] = (TextView) listView.findViewById(tvIds[i]);

            // Reapplies whatever style was last set, including a setDayStyle call made before
            // inflate().
            setDayStyle(dayStyle);

        }

    }

    // 已保存的设置项读入 Bundle,未保存的写入默认值
    private void syncPref(String prefKey, int defaultValue) {
        // For example, a key already stored as 1 is copied into the Bundle as 1, while a missing
        // key is written to both prefs and the Bundle with the default value.
        if (prefs.contains(prefKey)) {
            cruiseSettings.putInt(prefKey, prefs.getInt(prefKey, 0));
        } else {
            prefs.putInt(prefKey, defaultValue);
            cruiseSettings.putInt(prefKey, defaultValue);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onClick(View v) {
        // Only the close button and the two empty-id rows have this class registered as a click
        // listener; check boxes report through onCheckedChanged instead.
        if (v.getId() == R.id.btn_cruise_menu_close) {
            close();
        } else if (v.getId() == R.id.layout_cruise_menu_offline_data) {
            CruiseController.getInstance().openOfflineDataPage();
            StatisticsManager.getInstance().onEvent(context, "", "");
        } else if (v.getId() == R.id.layout_cruise_menu_qa) {
            StatisticsManager.getInstance().onEvent(context, "", "");
            showQaDialog();
        }
    }

    private void showQaDialog() {
        // The Q&A dialog opens only when a network is available; otherwise a no-network toast is
        // shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            CruiseQaDialog dlg = new CruiseQaDialog(activity, android.R.style.Theme_Black_NoTitleBar);
            dlg.show();
        } else {
            ToastUtil.showToast(context,
                    ViewInflater.getResources().getString(R.string.nsdk_string_cruise_no_network));
        }
    }

    public void setListener(Listener l) {
        this.listener = l;
    }

    public void close() {
        if (listener != null) listener.onClose();
    }

    public void setDayStyle(boolean isDay) {
        // The flag is stored even before inflation. The colours and drawables applied below are
        // the same for either value.
        dayStyle = isDay;
        if (listView != null) {
            // Skipped entirely until inflate() has found the list view.
            menuView.setBackgroundColor(
                    ViewInflater.getResources().getColor(R.color.nsdk_cruise_bg_bar));
            closeButton.setBackgroundDrawable(
                    ViewInflater.getResources().getDrawable(R.drawable.nsdk_drawable_rg_cruise_menu_close_bg));

            if (settingTitle != null) {
                settingTitle.setTextColor(DrawableUtils.getColor(R.color.nsdk_color_setting_list_item_text_main));
            }
            for (CheckBox cb : checkBoxes) {
                if (cb != null)
                    cb.setTextColor(DrawableUtils.getColor(R.color.nsdk_color_setting_list_item_text_main));
            }

            for (View line : lineViews) {
                if (line != null)
                    line.setBackgroundDrawable(
                            DrawableUtils.getDrawable(R.drawable.nsdk_drawable_common_line_horizontal));
            }
            for (View item : itemViews) {
                if (item != null) {
                    item.setBackgroundDrawable(ViewInflater.getResources().getDrawable(
                            R.drawable.nsdk_drawable_common_bg_pressed_mask_selector));
                    int padding = ScreenUtils2.getInstance().dip2px(
                            10);
                    // Padding of 10dp on the left and right, none on the top and bottom.
                    item.setPadding(padding, 0, padding, 0);
                }
            }
            for (TextView tv : titleViews) {
                if (tv != null) {
                    tv.setTextColor(DrawableUtils.getColor(
                            R.color.nsdk_color_setting_list_item_text_main));
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (int i = 0; i < checkBoxIds.length; ++i) {
            // The changed box is found by its view id; its position selects the preference key.
            if (buttonView.getId() == checkBoxIds[i]) {
                int value = prefs.getInt(prefKeys[i], 0);
                // Acts only when the new checked state disagrees with the stored value. For
                // example, checking a box whose stored value is 1 (off) switches the item on and
                // stores 0; checking it again while 0 is stored does nothing.
                if (isChecked && value == 1) {
                    setItemOpen(i, true);
                } else if (!isChecked && value == 0) {
                    setItemOpen(i, false);
                }
                return;
            }
        }
    }

    private void setItemOpen(int index, boolean open) {
        // Maps the on/off state onto the stored encoding: open gives 0 and closed gives 1.
        int itemValue = open ? 0 : 1;
        cruiseSettings.putInt(prefKeys[index], itemValue);
        // The Bundle is updated first so that the guider receives the new value along with every
        // other setting; the preference is persisted only after that.
        BNRouteGuider.getInstance().SetCruiseSetting(cruiseSettings);
        prefs.putInt(prefKeys[index], itemValue);
        int tipIndex = (open ? 0 : 1);
        ToastUtil.showToast(context,
                ViewInflater.getResources().getString(voiceStringIds[index][tipIndex]));
        // Logs the statistics key for this item after the toast has been shown.
        StatisticsManager.getInstance().onEvent(context, statKeys[index], statKeys[index]);
    }

    public View getView() {
        return menuView;
    }

    public void show() {
        // Has no effect before inflate() has created menuView.
        if (menuView != null) {
            menuView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        // Reports false before inflation, and also when the panel is GONE or INVISIBLE.
        return menuView != null && menuView.getVisibility() == View.VISIBLE;
    }

    /**
     * Of these callbacks, only onClose is invoked by this class, from close().
     */
    public interface Listener {
        public void onMenuShow();

        public void onMenuHide();

        public void onClose();
    }
}
