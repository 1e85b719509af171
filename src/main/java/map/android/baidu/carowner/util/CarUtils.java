/*
 * Holds stateless helpers for the car-owner screens: dp-to-pixel conversion, plate validation,
 * stripping input down to letters and digits, mapping server error numbers to messages, and
 * building a Glide image request. The private constructor keeps the class from being instantiated.
 */
package map.android.baidu.carowner.util;

import com.baidu.platform.comapi.AppContext;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import map.android.baidu.carowner.CarOwnerApp;
import map.android.baidu.carowners.R;

/**
 * Description: 通用工具类
 */
public class CarUtils {

    private CarUtils() {
    }

    public static int dpToPx(float dp) {
        float density = CarOwnerApp.getInstance().getDensity();

        // Adding 0.5 before truncating rounds positive results to the nearest pixel. Example: 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * density + 0.5f);
    }

    public static boolean isValidPlate(String str) {

        // The first pattern matches a prefix character, one letter, then five or six more letters,
        // which is an all-letter plate; any match is rejected.
        Pattern p = Pattern.compile("^[\u4e00-\u9fa5|WJ]{1}[A-Z]{1}[A-Z]{5,6}$");
        // Pattern.matcher throws on a null input, so the string must not be null.
        Matcher m = p.matcher(str);
        // 纯字母车牌不合法，其余再按字母数字规则校验
        boolean isValid = false;
        if (m.matches()) {
            isValid = false;
        } else {
            // The tail may also hold digits and "_". Example: "京A12345" passes, while "京ABCDEF" is
            // already rejected by the first pattern.
            Pattern pp = Pattern.compile("^[\u4e00-\u9fa5|WJ]{1}[A-Z]{1}[A-Z_0-9]{5,6}$");
            Matcher mm = pp.matcher(str);
            isValid = mm.matches();
        }
        return isValid;
    }

    public static String stripNonAlnum(CharSequence input) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9]";
        Pattern pattern = Pattern.compile(regEx);
        // Every character outside ASCII letters and digits is removed. Example: "京A-123 45"
        // becomes "A12345".
        return pattern.matcher(input).replaceAll("").trim();
    }

    /**
     * Any code not listed keeps the generic network-error message.
     */
    public static String getErrorTip(int errno) {
        String tip = "网络错误，请稍后重试";
        switch (errno) {
            case 71120011:
                tip = "车牌号码错误，请检查后再试";
                break;
            case 71120010:
                tip = "抱歉，最多可添加10辆车，您已达上限";
                break;
            case 71120007:
                tip = "该车辆信息已存在，请勿重复添加";
                break;
            case 71120005:
                tip = "登录信息过期，请重新登录";
                break;
            case 71120008:
                tip = "要删除的车辆不存在";
                break;
            case 71120009:
                tip = "唯一车辆不能删除";
                break;
            default:
                break;
        }
        return tip;
    }

    public static DrawableRequestBuilder<String> createDisplayOptions() {
        // Each call builds a new request on the application context; the caller supplies the URL
        // through load and the target through into.
        DrawableRequestBuilder<String> builder = Glide.with(AppContext.getContext()).fromString();
        // The default car icon is shown while the image loads.
        builder.placeholder(R.drawable.icon_default_car);
        builder.skipMemoryCache(false);
        // ALL caches both the source and the transformed image on disk.
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);

        return builder;
    }
}
