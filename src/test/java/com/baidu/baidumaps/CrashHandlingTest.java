package com.baidu.baidumaps;

import android.content.Intent;

import com.baidu.needle.loader.PatchCrashHandler;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J37: an uncaught exception reaches the crash handler the hot-patch loader installs at start;
 * the app's handler writes the crash to its error log, tells the patch service and closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CrashHandlingTest {

    @SuppressWarnings("removal")
    @Test
    public void uncaughtExceptionWritesTheErrorLog() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.start("");

        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(String.valueOf(handler), handler instanceof PatchCrashHandler);
        final int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // The handler ends the process; the host keeps running to look at what it left.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(new Thread("worker"),
                    new RuntimeException("wrapped", new IllegalStateException("boom in worker")));
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(10, exitStatus[0]);

        File log = new File(SysOSAPIv2.getInstance().getOutputDirPath(), "errorLog.txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("_$_"));
        JSONObject entry = new JSONObject(text.substring(3));
        assertTrue(entry.getString("detail"), entry.getString("detail").contains("IllegalStateException: boom in worker"));
        boolean told = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= i.getAction() != null && i.getAction().contains("CRASH");
        }
        assertTrue(told);
        assertTrue(launcher.foreground() == null || launcher.foreground().isFinishing());
    }
}
