/*
 * Groups a success flag, a city id, a WeatherModel and an error code into one value. Fields left
 * unset keep the Java defaults of false, 0 and null.
 */
package com.baidu.baidumaps.weather.result;

import com.baidu.baidumaps.weather.data.model.WeatherModel;

public class WeatherResult {

    private boolean success;
    private int cityId;
    private WeatherModel model;
    private int errorCode;

    public WeatherModel getModel() {
        return model;
    }

    public void setModel(WeatherModel model) {
        this.model = model;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int city) {
        this.cityId = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int error) {
        this.errorCode = error;
    }
}
