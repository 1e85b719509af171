/*
 * setUp builds the panel view inside a parent layout, clears the shared static reportData and
 * creates a presenter whose close listener sets a flag. Each case chooses item 0 and advances the
 * paused main looper with idleFor, stepping to just before or just past the countdown, then reads
 * the flag and the static report.
 */
package com.baidu.navisdk.module.ugc.report.ui.navi.main;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.navisdk.framework.AppContextHolder;
import com.baidu.navisdk.module.ugc.report.data.model.ReportConstants;
import com.baidu.navisdk.module.ugc.report.data.model.UgcLayoutHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report panel of navigation: a chosen category reports itself when its ten-second countdown
 * ends; a panel closed before that sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportCountdownTest {

    private ReportNaviPresenter presenter;
    /**
     * A one-element array lets the anonymous listener record the close, since a local boolean
     * could not be changed from inside it.
     */
    private final boolean[] closed = {false};

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().setContext(context);
        ReportNaviMainView view = new ReportNaviMainView(context, 1);
        new FrameLayout(context).addView(view.getView());
        // reportData is static and shared by all cases, so it is reset here to keep an earlier
        // case's report from being counted.
        ReportNaviPresenter.reportData = null;
        presenter = new ReportNaviPresenter(view, UgcLayoutHelper.createSubLayout(),
                new ReportNaviPresenter.ReportNaviListener() {
                    @Override
                    public void onClose() {
                        closed[0] = true;
                    }
                }, 3);
    }

    @Test
    public void chosenCategoryReportsItselfWhenCountdownEnds() {
        presenter.onItemClick(0, false);
        // At 9 seconds the countdown has not ended yet, so the panel is still open and nothing has
        // been reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(closed[0]);
        assertNull(ReportNaviPresenter.reportData);

        // One more second reaches the ten-second mark: the panel closes, and item 0 is reported
        // with the traffic-jam type.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(closed[0]);
        assertEquals(ReportConstants.TYPE_TRAFFIC_JAM, ReportNaviPresenter.reportData.type);
    }

    @Test
    public void panelClosedBeforeCountdownEndsSendsNothing() {
        presenter.onItemClick(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The panel is hidden at 3 seconds and the looper then runs 10 more, 13 seconds in all and
        // well past the countdown, yet no report may appear.
        presenter.hidePanel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(ReportNaviPresenter.reportData);
    }
}
