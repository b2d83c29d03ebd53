/*
 * Wraps a success int and a nested ResultBean that holds two datetime strings, four week strings
 * and a long timestamp.
 */
package com.norvino.wu.logistics.bean;

public class TimeBean {

    public int success;
    public ResultBean result;

    public static class ResultBean {

        public String datetime_1;
        public String datetime_2;
        public String week_1;
        public String week_2;
        public String week_3;
        public String week_4;
        public long timestamp;
    }
}
