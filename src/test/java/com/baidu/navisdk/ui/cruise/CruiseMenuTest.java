/*
 * The cruiser view is created, a listener is set that records the jump type, the settings button
 * in the bottom bar is clicked to open the menu, and then the offline data row is clicked.
 * tearDown destroys the CruiserController singleton, so no cruiser state carries into a later
 * case.
 */
package com.baidu.navisdk.ui.cruise;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.model.datastruct.LocationData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/**
 * The cruiser screen's settings menu: its offline data row asks the screen's listener for the
 * offline data page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CruiseMenuTest {

    @After
    public void tearDown() {
        // The controller is a singleton, so it is destroyed here to give the next case a new one.
        CruiserController.destroy();
    }

    @Test
    public void offlineDataRowOpensTheOfflineDataPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.getInstance().setContext(activity.getApplicationContext());
        // A one-element array lets the listener record the jump type, since a local int could not
        // be changed from inside it.
        final int[] jump = {0};
        // The view is created before the listener is set. The listener only has to be in place
        // before the clicks.
        ViewGroup root = (ViewGroup) CruiserController.getInstance().createView(activity, null, null);
        CruiserController.getInstance().setListener(new CruiserListener() {
            public void onStart() {
            }

            public void onStop() {
            }

            public void onLocationChange(LocationData locationData) {
            }

            public void onPageJump(int type, Object object) {
                jump[0] = type;
            }
        });
        // The root's first child is taken as the button bar.
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            // Clicks every Button whose text equals 设置. contentEquals compares it with the
            // button's text without building a String.
            if (child instanceof Button && "设置".contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
        // The offline data row is only reachable once the settings menu above has been opened.
        root.findViewById(R.id.layout_cruise_menu_offline_data).performClick();
        assertEquals(CruiserController.JUMP_OFFLINE_DATA, jump[0]);
    }
}
