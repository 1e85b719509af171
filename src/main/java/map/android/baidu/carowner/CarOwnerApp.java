/*
 * A lazily created singleton that answers the car owner pages from the host app's services: the
 * app context, the page stack's container activity, login state and bduss from AccountManager,
 * display density and night mode. Each getter asks those services again on every call, so nothing
 * but the instance itself is cached.
 */
package map.android.baidu.carowner;

import android.app.Activity;
import android.content.Context;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.AppContext;

/**
 * What the car owner pages need of the app they run in: context, account, day or night and the
 * loading dialog.
 */
public class CarOwnerApp {
    private static CarOwnerApp sInstance;

    /**
     * Synchronized so that threads racing on the first call end up sharing one instance.
     */
    public static synchronized CarOwnerApp getInstance() {
        if (sInstance == null) {
            sInstance = new CarOwnerApp();
        }
        return sInstance;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    public Activity getCurrentActivity() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    public boolean isLogin() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public String getBduss() {
        return AccountManager.getInstance().getBduss();
    }

    public float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    public boolean isNightMode() {
        return TaskManagerFactory.getTaskManager().getNightMode();
    }

    /**
     * The dialog is shown only when the container activity is a support FragmentActivity;
     * otherwise the call does nothing.
     */
    public void startLoading() {
        Activity activity = getCurrentActivity();
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            MProgressDialog.show((android.support.v4.app.FragmentActivity) activity, null, "加载中");
        }
    }

    public void stopLoading() {
        MProgressDialog.dismiss();
    }
}
