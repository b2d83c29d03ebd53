/*
 * Maps a paged order list reply from JSON. Each DataBean row holds one order, can cross a Parcel,
 * and derives a display label for its waybill status through getOrderStatusStr. The wrapper and
 * PageInfoBean are plain Gson targets with no behavior; Gson fills pageInfo and data, and the rows
 * can then be parcelled one by one.
 */
package com.norvino.wu.logistics.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderBean {

    public PageInfoBean pageInfo;
    /**
     * Gson writes the JSON key class into this field, because class cannot be a Java identifier.
     */
    @SerializedName("class")
    public String classX;
    public List<DataBean> data;


    /**
     * Paging counters from the reply; fields the JSON lacks stay 0 or false.
     */
    public static class PageInfoBean {
        public boolean countOfEverytime;
        public int totalPageCount;
        public int rowsOfPage;
        public int totalRowCount;
        @SerializedName("class")
        public String classX;
        public int currentPageNum;
    }

    /**
     * One order row. Its forty-eight fields are written to and read from a Parcel in declaration
     * order, so the two methods below and this list must stay aligned.
     */
    public static class DataBean implements Parcelable {


        public String JIEGANGSHIJIAN;
        public String SIJIZHUANGHUOSHIJIAN;
        /**
         * ZHUANGTAI is an int, separate from the String YUNDANZHUANGTAI that getOrderStatusStr
         * reads.
         */
        public int ZHUANGTAI;
        public String LIANXIRENSHOUJIHAO;
        public String KAIGANGSHIJIAN;
        public String ZHUANGHUTUPIAN;
        public String HANGCI;
        public int YONGHUID;
        public int XIANGXING;
        public String YINGHUANGTOKEN;
        public String YOUXIANG;
        public String TIDANHAO;
        public String JIADANSHIJIAN;
        /**
         * DANJIA, RONGJI and ZHONGLIANG are doubles, so JSON numbers map to them directly, while
         * MAOZHONG stays a String.
         */
        public double DANJIA;
        public String CHEXINGMING;
        public int ID;
        public String CHUANMING;
        public String MUDIGANG;
        public String ZHUANGHUOBEIZHU;
        public String TOKEN;
        public double RONGJI;
        public String FAHUOCHENGSHI;
        public String DAODASHIJIAN;
        public String QQ;
        public String SJSHOUJIHAOMA;
        public String LIANXIRENXINGMING;
        public int SHULIANG;
        public String QUHUOGUIDIZHI;
        public String YONGSHI;
        public String JIAOHUOSHIJIAN;
        public String SJDDID;
        public String ZHUANGHUOSHIJIAN;
        public String CHUFASHIJIAN;
        public String MAOZHONG;
        public String YUNDANZHUANGTAI;
        public double ZHONGLIANG;
        public String JIESHUSHIJIAN;
        public String GONGSIMING;
        public String FABUSHIJIAN;
        public String CHEZHUMING;
        public String PINLEI;
        public String ZHUANGHUODIZHI;
        /**
         * SIJIID is a String in this bean, so it travels through writeString and readString.
         */
        public String SIJIID;
        public String FANGDANSHIJIAN;
        public String HUOZHUPINGFEN;
        public String SIJIPINGFEN;
        public String SIJITOUXIANG;
        public String YONGHUTOUXIANG;

        /**
         * Empty row for Gson to fill from JSON or for direct construction.
         */
        public DataBean() {
        }

        /**
         * 获取订单状态
         */
        public String getOrderStatusStr() {
            // Label returned unchanged when YUNDANZHUANGTAI is null or empty.
            String s = "抢单中";
            // TextUtils.isEmpty treats null and the empty string alike, so both skip the switch.
            if (!TextUtils.isEmpty(YUNDANZHUANGTAI)) {
                // The code must be a plain decimal integer string: "3" yields "已放单", while a value
                // such as " 3" or "abc" makes parseInt throw NumberFormatException out of this
                // method.
                switch (Integer.parseInt(YUNDANZHUANGTAI)) {
                    case 1:
                        s = "待接单";
                        break;
                    case 2:
                        s = "待处理";
                        break;
                    case 3:
                        s = "已放单";
                        break;
                    case 4:
                        s = "已经到达装货地址";
                        break;
                    case 5:
                        s = "出发去港口";
                        break;
                    // Any other number, such as 0, 6 or -1, falls here, so every code outside 1 to
                    // 5 gets this label.
                    default:
                        s = "货已经交到港口";
                        break;
                }
            }
            // Whenever the method returns, the result is non-null: either the starting label or
            // one of the six switch outcomes.
            return s;
        }

        /**
         * Returns 0 since the row writes no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the row in declaration order; the three doubles DANJIA, RONGJI and ZHONGLIANG and
         * the five ints must keep their typed write methods, or every later read shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.JIEGANGSHIJIAN);
            dest.writeString(this.SIJIZHUANGHUOSHIJIAN);
            // ZHUANGTAI is the first int in the stream, between two strings; its readInt must sit
            // at the same place in the constructor.
            dest.writeInt(this.ZHUANGTAI);
            dest.writeString(this.LIANXIRENSHOUJIHAO);
            dest.writeString(this.KAIGANGSHIJIAN);
            dest.writeString(this.ZHUANGHUTUPIAN);
            dest.writeString(this.HANGCI);
            dest.writeInt(this.YONGHUID);
            dest.writeInt(this.XIANGXING);
            dest.writeString(this.YINGHUANGTOKEN);
            dest.writeString(this.YOUXIANG);
            dest.writeString(this.TIDANHAO);
            dest.writeString(this.JIADANSHIJIAN);
            dest.writeDouble(this.DANJIA);
            dest.writeString(this.CHEXINGMING);
            dest.writeInt(this.ID);
            dest.writeString(this.CHUANMING);
            dest.writeString(this.MUDIGANG);
            dest.writeString(this.ZHUANGHUOBEIZHU);
            dest.writeString(this.TOKEN);
            dest.writeDouble(this.RONGJI);
            dest.writeString(this.FAHUOCHENGSHI);
            dest.writeString(this.DAODASHIJIAN);
            dest.writeString(this.QQ);
            dest.writeString(this.SJSHOUJIHAOMA);
            dest.writeString(this.LIANXIRENXINGMING);
            dest.writeInt(this.SHULIANG);
            dest.writeString(this.QUHUOGUIDIZHI);
            dest.writeString(this.YONGSHI);
            dest.writeString(this.JIAOHUOSHIJIAN);
            dest.writeString(this.SJDDID);
            dest.writeString(this.ZHUANGHUOSHIJIAN);
            dest.writeString(this.CHUFASHIJIAN);
            dest.writeString(this.MAOZHONG);
            dest.writeString(this.YUNDANZHUANGTAI);
            dest.writeDouble(this.ZHONGLIANG);
            dest.writeString(this.JIESHUSHIJIAN);
            dest.writeString(this.GONGSIMING);
            dest.writeString(this.FABUSHIJIAN);
            dest.writeString(this.CHEZHUMING);
            dest.writeString(this.PINLEI);
            dest.writeString(this.ZHUANGHUODIZHI);
            dest.writeString(this.SIJIID);
            dest.writeString(this.FANGDANSHIJIAN);
            dest.writeString(this.HUOZHUPINGFEN);
            dest.writeString(this.SIJIPINGFEN);
            dest.writeString(this.SIJITOUXIANG);
            dest.writeString(this.YONGHUTOUXIANG);
        }

        /**
         * Reads the forty-eight values in writeToParcel order with matching types; a field added
         * in one method but not the other corrupts every value after it.
         */
        protected DataBean(Parcel in) {
            this.JIEGANGSHIJIAN = in.readString();
            this.SIJIZHUANGHUOSHIJIAN = in.readString();
            this.ZHUANGTAI = in.readInt();
            this.LIANXIRENSHOUJIHAO = in.readString();
            this.KAIGANGSHIJIAN = in.readString();
            this.ZHUANGHUTUPIAN = in.readString();
            this.HANGCI = in.readString();
            this.YONGHUID = in.readInt();
            this.XIANGXING = in.readInt();
            this.YINGHUANGTOKEN = in.readString();
            this.YOUXIANG = in.readString();
            this.TIDANHAO = in.readString();
            this.JIADANSHIJIAN = in.readString();
            this.DANJIA = in.readDouble();
            this.CHEXINGMING = in.readString();
            this.ID = in.readInt();
            this.CHUANMING = in.readString();
            this.MUDIGANG = in.readString();
            this.ZHUANGHUOBEIZHU = in.readString();
            this.TOKEN = in.readString();
            this.RONGJI = in.readDouble();
            this.FAHUOCHENGSHI = in.readString();
            this.DAODASHIJIAN = in.readString();
            this.QQ = in.readString();
            this.SJSHOUJIHAOMA = in.readString();
            this.LIANXIRENXINGMING = in.readString();
            this.SHULIANG = in.readInt();
            this.QUHUOGUIDIZHI = in.readString();
            this.YONGSHI = in.readString();
            this.JIAOHUOSHIJIAN = in.readString();
            this.SJDDID = in.readString();
            this.ZHUANGHUOSHIJIAN = in.readString();
            this.CHUFASHIJIAN = in.readString();
            this.MAOZHONG = in.readString();
            this.YUNDANZHUANGTAI = in.readString();
            this.ZHONGLIANG = in.readDouble();
            this.JIESHUSHIJIAN = in.readString();
            this.GONGSIMING = in.readString();
            this.FABUSHIJIAN = in.readString();
            this.CHEZHUMING = in.readString();
            this.PINLEI = in.readString();
            this.ZHUANGHUODIZHI = in.readString();
            this.SIJIID = in.readString();
            this.FANGDANSHIJIAN = in.readString();
            this.HUOZHUPINGFEN = in.readString();
            this.SIJIPINGFEN = in.readString();
            this.SIJITOUXIANG = in.readString();
            this.YONGHUTOUXIANG = in.readString();
        }

        /**
         * Android rebuilds rows through this creator, found by its name CREATOR; newArray returns
         * an array of null slots.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
