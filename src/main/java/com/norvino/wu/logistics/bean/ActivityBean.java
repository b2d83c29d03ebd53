/*
 * Holds one page of items in data, with the page counters in pageInfo.
 */
package com.norvino.wu.logistics.bean;

import java.util.List;

public class ActivityBean {

    public List<Data> data;
    public PageInfoBean pageInfo;

    public static class PageInfoBean {
        public int totalPageCount;
        public int currentPageNum;
    }

    public static class Data{

        public String ZHUTI;
        public String NEIRONG;
        public String ZHUANGTAI;
        public int ID;

        /**
         * Returns ZHUTI, so the item prints as that text; the result is null if ZHUTI was never
         * set.
         */
        @Override
        public String toString() {
            return ZHUTI;
        }
    }



}
