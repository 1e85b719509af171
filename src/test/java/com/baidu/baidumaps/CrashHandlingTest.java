package com.baidu.baidumaps;

import android.content.Intent;
import android.os.Looper;

import com.baidu.localserver.PatchService;
import com.baidu.needle.NeedleBroadcastActions;
import com.baidu.needle.loader.NeedleService;
import com.baidu.needle.loader.PatchCrashHandler;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An uncaught exception on the main thread reaches the crash handler the hot-patch loader
 * installs at start; the app's handler writes the crash to its error log and closes the app, and
 * the patch service started by the crash's broadcast asks the patch server for a patch.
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
        byte[] patch = "patch 7.1.2".getBytes(StandardCharsets.UTF_8);
        PatchService.publish("7.1.2", patch);
        try {
            handler.uncaughtException(Looper.getMainLooper().getThread(),
                    new RuntimeException("wrapped", new IllegalStateException("boom on main")));
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(10, exitStatus[0]);

        File log = new File(SysOSAPIv2.getInstance().getOutputDirPath(), "errorLog.txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("_$_"));
        JSONObject entry = new JSONObject(text.substring(3));
        assertTrue(entry.getString("detail"), entry.getString("detail").contains("IllegalStateException: boom on main"));
        assertTrue(launcher.foreground() == null || launcher.foreground().isFinishing());

        // The crash's broadcast starts the patch service, which asks the patch server and fetches
        // the patch it answers with. (The app's own exit, queued for when its activities are gone,
        // is left unrun: the host runs the service as the system does after the crash.)
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(NeedleService.class.getName())) {
                started = i;
            }
        }
        assertTrue(String.valueOf(started), started != null
                && NeedleBroadcastActions.CRASH_REQUEST_UPDATE_ACTION.equals(started.getAction()));
        Robolectric.buildService(NeedleService.class, started).create().startCommand(0, 1);
        File fetched = new File(RuntimeEnvironment.getApplication().getDir("patch", 0), "download/7.1.2.apk");
        for (int i = 0; i < 100 && !(fetched.exists() && fetched.length() == patch.length); i++) {
            Thread.sleep(100);
        }
        assertTrue(fetched.exists() && Arrays.equals(patch, Files.readAllBytes(fetched.toPath())));
    }
}
