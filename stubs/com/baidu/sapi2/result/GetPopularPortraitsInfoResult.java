/*
 * Stand-in for the sign-in SDK (plain, not rebuilt): the popular portraits offered to the user.
 */
package com.baidu.sapi2.result;

import java.util.ArrayList;
import java.util.List;

public class GetPopularPortraitsInfoResult extends SapiResult {
    public List<PopularPortraitsInfo> popularPortraitsInfoList = new ArrayList<PopularPortraitsInfo>();

    public static class PopularPortraitsInfo {
        public String url;
        public String series;
        public int num;
        public int myItem;
    }
}
