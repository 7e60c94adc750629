/*
 * Gson target for one page of points-log entries. Each DataEntity carries reason, time and num,
 * all as strings, and data is null when the response omits it.
 */
package com.tortavia.xr.bean;

import java.util.List;

/**
 * One page of the user's points log.
 */
public class IntegralInfo {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String reason;
        private String time;
        private String num;

        public String getReason() {
            return reason;
        }

        public String getTime() {
            return time;
        }

        public String getNum() {
            return num;
        }
    }
}
