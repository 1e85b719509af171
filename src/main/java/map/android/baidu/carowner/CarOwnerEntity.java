package map.android.baidu.carowner;

import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

/** The car owner component: its ids and how its pages are opened. */
public class CarOwnerEntity {
    public static final String COMPONENT_ID = "map.android.baidu.carowner";
    public static final String MODULE_ID = "carowner";

    private CarOwnerEntity() {
    }

    /** Opens the page of the component in the app's page stack. */
    public static void navigateTo(String componentId, String pageClassName, String pageTag, Bundle args) {
        TaskManagerFactory.getTaskManager().navigateTo(CarOwnerApp.getInstance().getCurrentActivity(),
                pageClassName, pageTag, args);
    }
}
