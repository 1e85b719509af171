/*
 * Cases swap ReportConfig's main list for their own entries, or use the built-in one. tap then
 * builds a new event view, clicks one top entry and returns the sub-item list, whose adapter is
 * read. tearDown puts the built-in list back, because ReportConfig is a shared instance and later
 * cases depend on it.
 */
package com.baidu.navisdk.module.ugc.report.ui.panel;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.ugc.control.UgcController;
import com.baidu.navisdk.module.ugc.report.data.model.ReportConfig;
import com.baidu.navisdk.module.ugc.report.data.model.UgcDataModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * The map report panel: a tap on one of its first entries lists that entry's children.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MapReportViewTest {

    /**
     * The list is captured before any case changes the config, so tearDown can restore it
     * afterwards.
     */
    private final ArrayList<UgcDataModel> builtIn = ReportConfig.getInstance().getMainList();

    @After
    public void tearDown() {
        ReportConfig.getInstance().update(builtIn, null, null, null, null);
    }

    /**
     * A child list is made only when child is non-null. The child has the same type as its parent
     * and no icon.
     */
    private static UgcDataModel entry(String title, int type, String child) {
        UgcDataModel model = new UgcDataModel(title, type, "http://127.0.0.1/icon.png");
        if (child != null) {
            model.children = new ArrayList<UgcDataModel>();
            model.children.add(new UgcDataModel(child, type, null));
        }
        return model;
    }

    /**
     * Every tap builds a new activity and a new event view, so one tap's state never carries into
     * the next.
     */
    private static ListView tap(int id) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.getInstance().setContext(activity.getApplicationContext());
        View root = UgcController.getInstance().createEventView(activity, 1);
        root.findViewById(id).performClick();
        return (ListView) root.findViewById(R.id.ugc_map_main_subitem_listview);
    }

    @Test
    public void eachEntryListsItsOwnChildrenWhateverItsType() {
        ArrayList<UgcDataModel> items = new ArrayList<UgcDataModel>();
        // The two entries have different types, 7 and 8. Each tap must show that entry's own
        // child, whatever its type.
        items.add(entry("新增地点", 7, "商户"));
        items.add(entry("位置报错", 8, "地址"));
        ReportConfig.getInstance().update(items, null, null, null, null);

        ListView list = tap(R.id.ugc_map_main_new_position_iv);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("商户", ((UgcDataModel) list.getAdapter().getItem(0)).title);
        list = tap(R.id.ugc_map_main_err_position_iv);
        assertEquals("地址", ((UgcDataModel) list.getAdapter().getItem(0)).title);
    }

    @Test
    public void entryWithoutChildrenOpensAnEmptyList() {
        // With the built-in list, the error-position entry has no children, so its list has zero
        // items.
        assertEquals(0, tap(R.id.ugc_map_main_err_position_iv).getAdapter().getCount());
    }
}
