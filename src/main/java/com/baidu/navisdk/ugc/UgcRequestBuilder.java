/*
 * Builds the string form of a navigation-page upload request from an intention and, optionally, a
 * JSON list, using UploadRequest.
 */
package com.baidu.navisdk.ugc;

import org.json.JSONArray;

public class UgcRequestBuilder {

    public static String buildRequest(String intention, JSONArray listArray) {
        UploadRequest upload = new UploadRequest();
        upload.setPageType(UgcConstants.PageTypes.naviType).setIntention(intention).setList(listArray);
        return upload.build();
    }

    /**
     * Same as the two-argument form, but sets no list.
     */
    public static String buildRequest(String intention) {
        UploadRequest upload = new UploadRequest();
        upload.setPageType(UgcConstants.PageTypes.naviType).setIntention(intention);
        return upload.build();
    }

} // class UgcRequestBuilder
