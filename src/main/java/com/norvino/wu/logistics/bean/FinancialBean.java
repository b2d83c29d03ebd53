/*
 * Maps a paged financial reply: pageInfo holds the paging counters and data the rows, each a plain
 * holder.
 */
package com.norvino.wu.logistics.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinancialBean {

    public PageInfoBean pageInfo;
    /**
     * Gson maps the JSON key class here because class is a Java keyword.
     */
    @SerializedName("class")
    public String classX;
    public List<DataBean> data;

    public static class PageInfoBean {
        public boolean countOfEverytime;
        public int totalPageCount;
        public int rowsOfPage;
        public int totalRowCount;
        @SerializedName("class")
        public String classX;
        public int currentPageNum;
    }

    public static class DataBean {
        public String JIAOHUOSHIJIAN;
        public int ID;
        public String SURCHARGE;
        public String CHEXINGMING;
        public String SURCHARGEREMARK;
        public String CHENGSHI;
        public String FREIGHT;
        public String GANGKOUMING;
        public String TOKEN;
        public int DDID;
        /**
         * TOTALPRICE is a double, while FREIGHT and SURCHARGE stay Strings as received.
         */
        public double TOTALPRICE;
    }
}
