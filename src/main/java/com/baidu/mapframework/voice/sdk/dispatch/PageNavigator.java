/*
 * Routes voice-triggered page jumps through the task manager, always putting
 * "return_voice_intent_response" = true into the bundle that goes with the navigation. The
 * overloads differ in two ways: whether they take a target page tag, and whether the caller
 * supplies a bundle. The overloads without a tag pass the task manager's own context rather than
 * the host argument.
 */
package com.baidu.mapframework.voice.sdk.dispatch;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

public class PageNavigator {

    public static void navigateToPage(final Context host, final String pageName, final String targetPageTag, Bundle bundle) {
        // A null bundle is replaced with a fresh one so the flag can still be added. A bundle
        // supplied by the caller is modified in place, so the caller sees the added key.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("return_voice_intent_response", true);
        TaskManagerFactory.getTaskManager().navigateTo(host, pageName, targetPageTag, bundle);
    }
    public static void navigateToPage(final Context host, final String pageName, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("return_voice_intent_response", true);
        // The host parameter is not used here. Navigation uses whatever context the task manager
        // currently returns.
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContext(), pageName, bundle);
    }

    public static void navigateToPage(final Context host, final String pageName, final String targetPageTag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("return_voice_intent_response", true);
        TaskManagerFactory.getTaskManager().navigateTo(host, pageName, targetPageTag, bundle);
    }
    public static void navigateToPage(final Context host, final String pageName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("return_voice_intent_response", true);
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContext(), pageName, bundle);
    }

}
