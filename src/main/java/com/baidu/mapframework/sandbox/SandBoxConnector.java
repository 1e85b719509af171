/*
 * Binds the app to SandBoxHostService and rebinds it when the connection is lost.
 * bindSandBoxService starts a bind at most once per three seconds, and only when none is in
 * progress. On connection, the stub is published in SandBoxServiceManager, a death recipient is
 * linked, and the client set through setClient is registered with the service. Binder death and
 * service disconnection both clear isBinding and call bindSandBoxService again, which still obeys
 * the cool-down.
 */
package com.baidu.mapframework.sandbox;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.LogUtil2;

import java.util.List;

public class SandBoxConnector {

    private static SandBoxConnection connection = new SandBoxConnection();

    /**
     * Only this class changes it. It stays true after a successful connection until a disconnect,
     * binder death or failed bind clears it, so bind calls during that time do nothing.
     */
    private static volatile boolean isBinding = false;

    private static volatile boolean isBound = false;

    /**
     * Starts at 0, so the first bind is never held back by the cool-down.
     */
    private static long lastBindTime;

    private static final long BIND_RETRY_COOL_DOWN_IN_MS = 3 * 1000;

    /**
     * Copied into the connection at each bind, so setClient should be called before
     * bindSandBoxService; onServiceConnected uses it without a null check.
     */
    private static SandBoxClient client;

    public static synchronized void bindSandBoxService(Application application) {
        if (!isBinding && isRetryAllowed()) {
            // Stamped before the attempt, so a failed or throwing bind also waits 3000 ms; e.g. a
            // retry 1000 ms later is skipped.
            lastBindTime = System.currentTimeMillis();
            isBinding = true;
            ComponentName componentName;
            Intent intent;
            try {
                intent = new Intent(application, SandBoxHostService.class);
                componentName = new ComponentName(application, SandBoxHostService.class.getName());
                intent.setComponent(componentName);
                connection.setClient(client);
                // Stores bindService's result. onServiceConnected ignores callbacks only while both
                // this and isBinding are false.
                isBound = application.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (!isBound) {
                    isBinding = false;
                }
            } catch (Exception e) {
                isBinding = false;
                isBound = false;
            }
        }
    }

    private static boolean isRetryAllowed() {
        return System.currentTimeMillis() - lastBindTime >= BIND_RETRY_COOL_DOWN_IN_MS;
    }

    public static boolean isBound() {
        return isBound;
    }

    public static boolean isBinding() {
        return isBinding;
    }

    public static void setClient(SandBoxClient sandBoxClient) {
        client = sandBoxClient;
    }

    static class SandBoxConnection implements ServiceConnection {

        private SandBoxClient client;

        public SandBoxConnection() {
        }

        private void setClient(SandBoxClient sandBoxClient) {
            client = sandBoxClient;
        }

        /**
         * Shared by every link since it is static. It unlinks itself from whichever service
         * SandBoxServiceManager currently holds, then requests a rebind.
         */
        static IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                LogUtil2.e("SandBox", "binderDied");
                SandBoxServiceApi service = SandBoxServiceManager.getInstance().getSandBoxService();
                if (service != null) {
                    service.asBinder().unlinkToDeath(deathRecipient, 0);
                }
                isBinding = false;
                bindSandBoxService((Application) AppContext.getContext());
            }
        };

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (!SandBoxConnector.isBound() && !SandBoxConnector.isBinding()) {
                return;
            }
            LogUtil2.e("SandBox", "onServiceConnected");
            SandBoxServiceApi api = SandBoxServiceApi.Stub.asInterface(service);
            // Stored before registerClient because SandBoxHelper.registerClient reads the service
            // back from SandBoxServiceManager and does nothing while it is null.
            SandBoxServiceManager.getInstance().setSandBoxService(api);
            linkDeathRecipient(service);
            SandBoxHelper.registerClient(client);
            try {
                client.handleIntent(72, new Intent());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil2.e("SandBox", "onServiceDisconnected");
            // isBound is left as it was. Clearing isBinding is what lets the rebind below pass the
            // in-progress check.
            isBinding = false;
            bindSandBoxService((Application) AppContext.getContext());
        }

        /**
         * Looks at up to 100 running services and returns true as soon as one has
         * SandBoxHostService's class name.
         */
        public static boolean isServiceRunning() {
            ActivityManager manager = (ActivityManager) AppContext.getContext().getSystemService("activity");
            List<ActivityManager.RunningServiceInfo> runningServiceInfoList = manager.getRunningServices(100);
            if (runningServiceInfoList.size() > 0) {
                for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfoList) {
                    if (serviceInfo.service.getClassName().equals(SandBoxHostService.class.getName())) {
                        LogUtil2.e("service exist !");
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * A failed link is only logged, so no death recipient watches that binder.
         */
        private static void linkDeathRecipient(IBinder service) {
            try {
                service.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                LogUtil2.logException("SandBox", "linkToDeath", e);
            }
        }
    }
}
