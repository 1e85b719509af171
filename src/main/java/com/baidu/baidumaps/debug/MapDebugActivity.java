/*
 * Preference-based debug menu whose contents depend on the running package name. onPostCreate
 * loads the general preference XML for the main package or its mirror variant. It then lets
 * DebugPreferenceInitializer wire up the screen. Last, it installs a long-press handler on the
 * preference list that copies a preference's summary to the clipboard and logs it.
 */
package com.baidu.baidumaps.debug;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.baidumaps.debug.pref.DebugPreferenceInitializer;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.List;

public class MapDebugActivity extends PreferenceActivity {

    /**
     * A constant true, so the debug screen is always built.
     */
    private static final boolean enabled = true;
    /**
     * Package names compared with getPackageName to pick the XML; any other package loads neither
     * file.
     */
    private static final String autoPackageName = "com.baidu.BaiduMap";
    private static final String mirrorPackageName = "com.baidu.BaiduMap.mirror";

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Every fragment name is rejected, so only the single-pane preference list is used.
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initPreferences();
    }

    @Override
    public boolean onIsMultiPane() {
        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {
    }

    private static boolean canShowDebugSettings(Context context) {
        return enabled;
    }

    private void initPreferences() {
        if (!canShowDebugSettings(this)) {
            return;
        }
        // When neither name matches, DebugPreferenceInitializer still runs on a screen with no
        // preferences added here.
        String packageName = getPackageName();
        if (packageName.equals(autoPackageName)) {
            addPreferencesFromResource(R.xml.pref_general);
        } else if (packageName.equals(mirrorPackageName)) {
            addPreferencesFromResource(R.xml.pref_general_mirror);
        }

        new DebugPreferenceInitializer(getPreferenceScreen()).init();

        // 开放复制
        setupLongClickCopy();
    }

    /**
     * Each long-pressed row is resolved through the list adapter, so the position maps to the
     * preference object shown in that row.
     */
    private void setupLongClickCopy(){
        ListView listView = this.getListView();
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            @SuppressLint("NewApi")
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listView = (ListView) parent;
                ListAdapter listAdapter = listView.getAdapter();
                Object obj = listAdapter.getItem(position);
                // Checkbox preferences are excluded, so only preferences whose summary carries a
                // value are copied; anything else returns false and the press is not consumed.
                if (null != obj && obj instanceof android.preference.Preference && !(obj instanceof CheckBoxPreference)) {
                    Preference preference = (Preference) obj;
                    Toast.makeText(getApplication(), "已复制到剪贴板:" + preference.getSummary(), Toast.LENGTH_LONG).show();
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The preference key becomes the clip label and its summary the copied text;
                    // the same pair is logged under the MapDebug tag.
                    ClipData clip = ClipData.newPlainText(preference.getKey(), preference.getSummary());
                    clipboard.setPrimaryClip(clip);
                    LogUtil2.log("MapDebug", preference.getKey() + ":" + preference.getSummary());
                    return true;
                }
                return false;
            }
        });
    }
}
