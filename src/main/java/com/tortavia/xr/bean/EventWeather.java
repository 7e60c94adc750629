/*
 * Carries one WeatherInfo given at construction and returns it from getValue.
 */
package com.tortavia.xr.bean;

public class EventWeather {
    WeatherInfo value;

    public EventWeather(WeatherInfo data) {
        value = data;
    }

    public WeatherInfo getValue() {
        return value;
    }


}
