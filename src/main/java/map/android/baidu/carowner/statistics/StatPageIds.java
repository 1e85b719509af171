/*
 * Declares string keys for statistics events and has no behaviour. Keys are grouped by page, and
 * most take the form "Page.action". The "EditCarPG.OCR" keys add a feature segment between the
 * page and the action. Because the values are plain strings, changing one changes the event name
 * that gets recorded.
 */
package map.android.baidu.carowner.statistics;

public class StatPageIds {
    // carplatform
    public static final String CAR_PLATFORM_VISIT = "CarPlatformPG.visit";
    // carserver
    public static final String CAR_SERVER_SHOW = "CarServerPG.show";
    /**
     * SHOW and VISIT are separate keys for the same page, so they count as different events.
     */
    public static final String CAR_SERVER_VISIT = "CarServerPG.visit";
    public static final String CAR_SERVER_FILL = "CarServerPG.fill";
    public static final String CAR_SERVER_LOGIN = "CarServerPG.login";
    public static final String CAR_SERVER_MY_CARS = "CarServerPG.myCars";
    public static final String CAR_SERVER_HEAD_CLICK = "CarServerPG.headClick";

    public static final String CAR_SERVER_BANNER_SHOW = "CarServerPG.bannerShow";
    public static final String CAR_SERVER_BANNER_CLICK = "CarServerPG.bannerClick";

    public static final String CAR_SERVER_MAIN_SHOW = "CarServerPG.mainShow";
    public static final String CAR_SERVER_MAIN_CLICK = "CarServerPG.mainClick";

    // Edit Car Page
    public static final String USER_INFO_EDIT_CARS_VISIT = "UserInfoEditPG.carsVisit";
    public static final String USER_INFO_EDIT_CAR_CLICK = "UserInfoEditPG.carClick";
    public static final String USER_INFO_EDIT_ADD_CAR = "UserInfoEditPG.addCar";
    /**
     * The three-part form "page.feature.action" keeps the OCR steps together under the edit-car
     * page.
     */
    public static final String EDIT_CAR_OCR_ACTIVE = "EditCarPG.OCR.Active";
    public static final String EDIT_CAR_OCR_CAPTURE = "EditCarPG.OCR.Capture";
    public static final String EDIT_CAR_OCR_MANUAL = "EditCarPG.OCR.Manual";
    public static final String EDIT_CAR_OCR_CONFIRM_OKAY = "EditCarPG.OCRConfirm.Okay";
    public static final String EDIT_CAR_OCR_CONFIRM_CANCEL = "EditCarPG.OCRConfirm.Cancel";
    // CarOwner Navi Finish
    public static final String NAVI_FINISH_DRIVING_SCORE_PRESSED = "CarOwnerNaviFinish.drivingScorePressed";
    public static final String NAVI_FINISH_DRIVING_STAR_PRESSED= "CarOwnerNaviFinish.drivingStarPressed";

    // home  car owner
    public static final String NEARBY_CAR_OWNER = "nearby.CarOwner";
    public static final String NEARBY_CAR_OWNER_CLICK = "nearby.CarOwner.Click";
    public static final String FIND_CAR_OWNER = "find.CarOwner";
    public static final String FIND_CAR_OWNER_CLICK = "find.CarOwner.Click";

    // violation
    public static final String VIOLATION_REQUEST = "violation_request";
}
