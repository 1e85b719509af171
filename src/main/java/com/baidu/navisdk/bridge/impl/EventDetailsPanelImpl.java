/*
 * Exposes the EventDetailsManager singleton as a ReportPanel and relays its callbacks to an
 * optional EventDetailsCallback from the caller. createEventView fills default Bundle entries,
 * hands them to the manager, and passes in the internal adapter. The adapter forwards each
 * notification outward, or falls back to a default when no external callback exists. The
 * reportShown flag is raised on view creation and cleared on dismiss or destroy, and isActive
 * reports it. Most other calls forward to the manager behind a null check.
 */
package com.baidu.navisdk.bridge.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.framework.BdussHelper;
import com.baidu.navisdk.bridge.api.ReportPanel;
import com.baidu.navisdk.comapi.ugc.MapJamReportListener;
import com.baidu.navisdk.module.ugc.eventdetails.controller.EventDetailsManager;

public class EventDetailsPanelImpl implements ReportPanel {

    /**
     * Fetched from the singleton in the constructor, and fetched again in createEventView if it is
     * null.
     */
    private EventDetailsManager eventManager;

    /**
     * One adapter instance, built once and passed to every createEventView call.
     */
    private EventDetailsManager.Callback eventCallback;

    /**
     * May be null; every relay in the adapter checks it before use.
     */
    private EventDetailsCallback externalCallback;

    /**
     * True from createEventView until onDismiss or onDestroy; isActive returns it.
     */
    private boolean reportShown = false;

    public EventDetailsPanelImpl(EventDetailsCallback callback) {
        externalCallback = callback;
        eventManager = EventDetailsManager.getInstance();

        eventCallback = new EventDetailsManager.Callback() {

            @Override
            public void onDismiss() {
                // Cleared before notifying outward, so isActive already reads false inside the
                // external onDismiss.
                reportShown = false;
                if (externalCallback != null) {
                    externalCallback.onDismiss();
                }
            }

            @Override
            public void onEventChanged(String eventId, int jamIndex, int jamVer,
                                       String routeMD5) {
                if (externalCallback != null) {
                    externalCallback
                            .onEventChanged(eventId, jamIndex, jamVer, routeMD5);
                }
            }

            @Override
            public void onJamChanged(int jamIndex, int jamVer, String routeMD5) {
                if (externalCallback != null) {
                    externalCallback.onJamChanged(jamIndex, jamVer, routeMD5);
                }
            }

            @Override
            public String getBduss(String defaultString) {
                if (externalCallback != null) {
                    // Without an external callback, the given default comes back unchanged.
                    // EventDetailsCallback's own default asks BdussHelper instead.
                    defaultString = externalCallback.getBduss(defaultString);
                }
                return defaultString;
            }

            @Override
            public int getSourceType() {
                if (externalCallback != null) {
                    return externalCallback.getSourceType();
                }
                // Here super is EventDetailsManager.Callback, not EventDetailsCallback, so this
                // fallback uses the manager's default rather than 0.
                return super.getSourceType();
            }

            @Override
            public Activity getActivity() {
                if (externalCallback != null) {
                    return externalCallback.getActivity();
                }
                // With no external callback there is no Activity to offer.
                return null;
            }

            @Override
            public boolean canGoBack() {
                if (externalCallback != null) {
                    return externalCallback.canGoBack();
                }
                return super.canGoBack();
            }

            @Override
            public boolean isRequestHandled(int type) {
                if (externalCallback != null) {
                    return externalCallback.isRequestHandled(type);
                }
                return super.isRequestHandled(type);
            }
        };
    }

    @Override
    public View createEventView(Context context, String eventId, String bduss, Bundle bundle) {
        // Delegates to the five-argument form with orientation 1.
        return createEventView(context, eventId, bduss, bundle, 1);
    }

    @Override
    public View createEventView(Context context, String eventId, String bduss, Bundle bundle,
                                int orientation) {
        // A null Bundle is replaced so defaults can be written. A caller-supplied Bundle is
        // modified in place.
        if (bundle == null) {
            bundle = new Bundle();
        }

        // "source" and "page" are defaulted together but keyed only on "source". A Bundle that has
        // "source" but no "page" keeps "page" absent. One that has "page" but no "source" gets
        // "page" overwritten with 4.
        if (!bundle.containsKey("source")) {
            bundle.putInt("source", 10);
            bundle.putInt("page", 4);
        }

        // The remaining defaults are each added only when their key is missing, so caller values
        // win; jamIndex falls back to -1.
        if (!bundle.containsKey("vt")) {
            bundle.putInt("vt", 0);
        }

        if (!bundle.containsKey("jamIndex")) {
            bundle.putInt("jamIndex", -1);
        }

        if (eventManager == null) {
            eventManager = EventDetailsManager.getInstance();
        }

        // The flag is raised before the manager is called. The filled Bundle reaches setParams
        // before the view is created.
        reportShown = true;
        eventManager.setParams(bundle);
        return eventManager.createEventView(context, eventId, bduss, eventCallback, orientation);
    }

    @Override
    public void onShow() {
        if (eventManager != null) {
            eventManager.onShow();
        }
    }

    /**
     * Hiding leaves both the manager and reportShown unchanged.
     */
    @Override
    public void onHide() {

    }

    @Override
    public void onPause() {
        if (eventManager != null) {
            eventManager.onPause();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (eventManager != null) {
            eventManager.onDestroy();
        }
        // Cleared here as well, so isActive turns false after destroy even if onDismiss never
        // fires.
        reportShown = false;
    }

    @Override
    public boolean isRequestHandled(int requestCode) {
        // False when no manager is held; otherwise the manager decides.
        return eventManager != null && eventManager.isRequestHandled(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (eventManager != null) {
            eventManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isShowing() {
        // Asks the manager, while isActive reads the local flag, so the two answers can differ.
        return eventManager != null && eventManager.isShowing();
    }

    @Override
    public boolean isActive() {
        return reportShown;
    }

    @Override
    public void setReportListener(MapJamReportListener listener) {
        if (eventManager != null) {
            eventManager.setReportListener(listener);
        }
    }

    @Override
    public int getReportView() {
        // -1 stands for no manager, the same sentinel getReportType uses.
        return eventManager != null ? eventManager.getReportView() : -1;
    }

    @Override
    public int getReportType() {
        return eventManager != null ? eventManager.getReportType() : -1;
    }

    @Override
    public String getEventId() {
        return eventManager != null ? eventManager.getEventId() : null;
    }

    /**
     * Base for the caller's callback. Only onDismiss is required; the rest default to no-ops or
     * fixed values.
     */
    public static abstract class EventDetailsCallback {

        public abstract void onDismiss();

        public void onEventChanged(String eventId, int jamIndex, int jamVer,
                                   String routeMD5) {

        }

        public void onJamChanged(int jamIndex, int jamVer, String routeMD5) {

        }

        public String getBduss(String defaultString) {
            // The default bduss lookup goes through BdussHelper with the supplied fallback.
            return BdussHelper.getBduss(defaultString);
        }

        public int getSourceType() {
            // Defaults are source type 0, no Activity, back navigation allowed, and no request
            // codes claimed.
            return 0;
        }

        public Activity getActivity() {
            return null;
        }

        public boolean canGoBack() {
            return true;
        }

        public boolean isRequestHandled(int type) {
            return false;
        }
    }
}
