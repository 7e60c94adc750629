package com.tortavia.xr.bean;

/**
 * Response type of an API method that the app never calls; no field of it is read.
 */
public class WeatherInfo {
}
