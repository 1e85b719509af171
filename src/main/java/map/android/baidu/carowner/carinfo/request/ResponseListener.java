package map.android.baidu.carowner.carinfo.request;

import com.google.protobuf.micro.MessageMicro;

/** Answer of a car info request: the parsed message, or the status of the failure. */
public interface ResponseListener {
    void onResult(int statusCode, MessageMicro rspData);

    void onError(int statusCode);
}
