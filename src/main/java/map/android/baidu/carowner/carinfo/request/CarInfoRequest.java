/*
 * Keeps one shared instance, created on first use, whose single AsyncHttpClient posts every
 * request to the user system's base URL plus "carowner/" plus a path. Car listing and car updates
 * go through postForCars, which parses the binary answer into a CarPlatform and reports to a
 * ResponseListener. Adding a car hands the caller's JSON handler straight to the client, so that
 * answer is not parsed here.
 */
package map.android.baidu.carowner.carinfo.request;

import com.baidu.entity.pb.CarPlatform;
import com.baidu.mapframework.commonlib.asynchttp.AsyncHttpClient;
import com.baidu.mapframework.commonlib.asynchttp.BinaryHttpResponseHandler;
import com.baidu.mapframework.commonlib.asynchttp.RequestParams;
import com.baidu.mapframework.nirvana.network.asynchttp.NirvanaJsonHttpResponseHandler;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;

import org.apache.http.Header;

import java.util.HashMap;

import map.android.baidu.carowner.CarOwnerApp;

/**
 * Requests of the car owner service under the user system's base URL: the user's cars
 * (carowner/getcars, answered with the CarPlatform message), adding a car (carowner/addcar,
 * answered with JSON) and updating one (carowner/updatecar, answered with the CarPlatform
 * message).
 */
public class CarInfoRequest {
    /** Status of an answer that does not parse. */
    public static final int STATUS_PARSE_ERROR = -2;

    /**
     * Created on first call to getInstance; the synchronized method makes concurrent first calls
     * share one instance and so one client.
     */
    private static CarInfoRequest sInstance;

    private final AsyncHttpClient client = new AsyncHttpClient();

    public static synchronized CarInfoRequest getInstance() {
        if (sInstance == null) {
            sInstance = new CarInfoRequest();
        }
        return sInstance;
    }

    /**
     * For example "getcars" gives the base URL followed by "carowner/getcars"; the base is read
     * again on each call.
     */
    private static String url(String path) {
        return UrlProviderFactory.getUrlProvider().getUserSysBaseUrl() + "carowner/" + path;
    }

    public void fetchUserInfo(ResponseListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The session token comes from CarOwnerApp; callers pass only the listener.
        params.put("bduss", CarOwnerApp.getInstance().getBduss());
        postForCars("getcars", params, listener);
    }

    public void updateCar(HashMap<String, String> params, ResponseListener listener) {
        postForCars("updatecar", params, listener);
    }

    public void addCar(HashMap<String, String> params, NirvanaJsonHttpResponseHandler handler) {
        client.post(url("addcar"), new RequestParams(params), handler);
    }

    private void postForCars(String path, HashMap<String, String> params, final ResponseListener listener) {
        client.post(url(path), new RequestParams(params), new BinaryHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // With no listener the body is dropped without being parsed.
                if (listener == null) {
                    return;
                }
                CarPlatform platform;
                try {
                    // A null body is parsed as zero bytes, which yields a message with no fields
                    // set rather than an error.
                    platform = CarPlatform.parseFrom(body == null ? new byte[0] : body);
                } catch (Exception e) {
                    // A body that fails to parse is reported through onError with -2 instead of an
                    // HTTP status, and onResult is not called.
                    listener.onError(STATUS_PARSE_ERROR);
                    return;
                }
                listener.onResult(statusCode, platform);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // A failed request passes its HTTP status on unchanged.
                if (listener != null) {
                    listener.onError(statusCode);
                }
            }
        });
    }
}
