package com.vd.dto;

/**
 * An entry of the other-dictionaries list. Gson fills it from the downloaded JSON, so the field
 * names are that JSON's keys.
 */
public class Dictionary {

    private String appName;
    private String desc;
    private String appImageUrl;
    private String appUrl;

    public String getAppName() {
        return appName;
    }

    public String getDesc() {
        return desc;
    }

    public String getAppImageUrl() {
        return appImageUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
