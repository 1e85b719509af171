/*
 * CONFIG_URL and UPLOAD_URL are both built on HOST, so changing HOST moves both endpoints.
 */
package com.baidu.userexperience.common;

/**
 * The user-experience service's endpoints.
 */
public class Urls {
    private static final String HOST = "https://ux.service.example";

    public static final String CONFIG_URL = HOST + "/config";
    public static final String UPLOAD_URL = HOST + "/upload";
}
