/*
 * Carries one String given at construction and returns it from getValue.
 */
package com.tortavia.xr.bean;

public class Event {
    String value;

    public Event(String data) {
        value = data;
    }

    public String getValue() {
        return value;
    }


}
