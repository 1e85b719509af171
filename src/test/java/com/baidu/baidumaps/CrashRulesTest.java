package com.baidu.baidumaps;

import android.os.Looper;

import com.baidu.baidumaps.common.exception.BMUncaughtExceptionHandler;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.TimeoutException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A known harmless error off the UI thread (a finalizer timeout) is reported as an
 * exception only; the app is not closed and no crash goes to the error log.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CrashRulesTest {

    @Test
    public void finalizerTimeoutOffTheUiThreadKeepsTheAppRunning() throws Exception {
        File log = new File(SysOSAPIv2.getInstance().getOutputDirPath(), "errorLog.txt");
        log.delete();
        // Closing the app would end this process (System.exit) and the test with it.
        new BMUncaughtExceptionHandler().uncaughtException(new Thread("FinalizerWatchdogDaemon"),
                new TimeoutException("android.os.BinderProxy.finalize() timed out after 10 seconds"));
        assertFalse(log.exists());
    }

    @SuppressWarnings("removal")
    @Test
    public void crashOnTheUiThreadAfterASparedErrorIsStillHandled() throws Exception {
        File log = new File(SysOSAPIv2.getInstance().getOutputDirPath(), "errorLog.txt");
        log.delete();
        new BMUncaughtExceptionHandler().uncaughtException(new Thread("FinalizerWatchdogDaemon"),
                new TimeoutException("android.os.BinderProxy.finalize() timed out after 10 seconds"));
        SecurityManager previous = System.getSecurityManager();
        // The handler ends the process; the host keeps running to look at what it left.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            new BMUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(),
                    new IllegalStateException("boom on main"));
        } catch (RuntimeException closed) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(log.exists());
    }
}
