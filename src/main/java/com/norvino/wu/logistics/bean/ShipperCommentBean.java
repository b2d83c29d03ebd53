/*
 * Models a paged list of comment records: the outer object holds a classX tag, a PageInfoBean with
 * paging counters and a List of DataBean entries. The Gson annotation maps the key "class" to
 * classX because class is a reserved word in Java. Only DataBean implements Parcelable, so single
 * entries or lists of them can go into a Parcel while the wrapper and PageInfoBean cannot.
 */
package com.norvino.wu.logistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShipperCommentBean {

    /**
     * Without this annotation Gson would look for a key named classX and leave the field null.
     */
    @SerializedName("class")
    public String classX;

    public PageInfoBean pageInfo;
    public List<DataBean> data;

    /**
     * The paging counters are ints; countOfEverytime is a boolean that stays false when its key is
     * missing.
     */
    public static class PageInfoBean {

        @SerializedName("class")
        public String classX;
        public int currentPageNum;
        public int totalPageCount;
        public int rowsOfPage;
        public int totalRowCount;
        public boolean countOfEverytime;


    }

    /**
     * Static nested, so CREATOR and other code can construct it without an enclosing
     * ShipperCommentBean.
     */
    public static class DataBean implements Parcelable {

        public String LIANXIRENXINGMING;
        public String PINGLUN;
        public int ZHUANGTAI;
        public String LIANXIRENSHOUJIHAO;
        public String PINGLUNSHIJIAN;
        public String KAIGANGSHIJIAN;
        public int PINGFEN;
        public int YONGHUID;
        public String GONGSIMING;
        public String FABUSHIJIAN;
        public String CHEZHUMING;
        public String SHOUJIHAOMA;
        public String ZHUANGHUODIZHI;
        public String CHEXINGMING;
        public String YONGHUTOKEN;
        public int SIJIID;
        public int ID;
        public String MUDIGANG;
        public String FAHUOCHENGSHI;
        /**
         * A float here, unlike the double RONGJI in OrderDetailBean, so it goes through
         * writeFloat/readFloat and both parcel methods must change together.
         */
        public float RONGJI;
        public String SIJITOUXIANG;
        public String YONGHUTOUXIANG;
        public String TOKEN;

        public DataBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.LIANXIRENXINGMING);
            dest.writeString(this.PINGLUN);
            dest.writeInt(this.ZHUANGTAI);
            dest.writeString(this.LIANXIRENSHOUJIHAO);
            dest.writeString(this.PINGLUNSHIJIAN);
            dest.writeString(this.KAIGANGSHIJIAN);
            dest.writeInt(this.PINGFEN);
            dest.writeInt(this.YONGHUID);
            dest.writeString(this.GONGSIMING);
            dest.writeString(this.FABUSHIJIAN);
            dest.writeString(this.CHEZHUMING);
            dest.writeString(this.SHOUJIHAOMA);
            dest.writeString(this.ZHUANGHUODIZHI);
            dest.writeString(this.CHEXINGMING);
            dest.writeString(this.YONGHUTOKEN);
            dest.writeInt(this.SIJIID);
            dest.writeInt(this.ID);
            dest.writeString(this.MUDIGANG);
            dest.writeString(this.FAHUOCHENGSHI);
            dest.writeFloat(this.RONGJI);
            dest.writeString(this.SIJITOUXIANG);
            dest.writeString(this.YONGHUTOUXIANG);
            dest.writeString(this.TOKEN);
        }

        /**
         * Reads fields back in the exact order writeToParcel wrote them, starting from the
         * parcel's current position.
         */
        protected DataBean(Parcel in) {
            this.LIANXIRENXINGMING = in.readString();
            this.PINGLUN = in.readString();
            this.ZHUANGTAI = in.readInt();
            this.LIANXIRENSHOUJIHAO = in.readString();
            this.PINGLUNSHIJIAN = in.readString();
            this.KAIGANGSHIJIAN = in.readString();
            this.PINGFEN = in.readInt();
            this.YONGHUID = in.readInt();
            this.GONGSIMING = in.readString();
            this.FABUSHIJIAN = in.readString();
            this.CHEZHUMING = in.readString();
            this.SHOUJIHAOMA = in.readString();
            this.ZHUANGHUODIZHI = in.readString();
            this.CHEXINGMING = in.readString();
            this.YONGHUTOKEN = in.readString();
            this.SIJIID = in.readInt();
            this.ID = in.readInt();
            this.MUDIGANG = in.readString();
            this.FAHUOCHENGSHI = in.readString();
            this.RONGJI = in.readFloat();
            this.SIJITOUXIANG = in.readString();
            this.YONGHUTOUXIANG = in.readString();
            this.TOKEN = in.readString();
        }

        /**
         * Android finds this static field by the name CREATOR when unparcelling a DataBean,
         * including each entry of a parcelled list.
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
