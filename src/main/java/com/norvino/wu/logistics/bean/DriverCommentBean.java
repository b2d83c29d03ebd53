/*
 * Maps a paged comment list reply: pageInfo carries the paging counters and data the rows. Only
 * DataBean is Parcelable, so single rows can be handed across Android components while the wrapper
 * and PageInfoBean stay plain Gson targets.
 */
package com.norvino.wu.logistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverCommentBean {

    public PageInfoBean pageInfo;
    /**
     * Gson maps the JSON key class here, since class is a Java keyword and cannot be a field name.
     */
    @SerializedName("class")
    public String classX;
    public List<DataBean> data;

    /**
     * Paging counters as read from JSON; any key the JSON omits leaves its field at false or 0.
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
     * One comment row; its Parcel form is the twenty-four fields below, written and read in
     * declaration order.
     */
    public static class DataBean implements Parcelable {

        public String LIANXIRENXINGMING;
        public String PINGLUN;
        public int ZHUANGTAI;
        public String LIANXIRENSHOUJIHAO;
        public String YINGHUANGPINGLUNXINGJIE;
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
        public float RONGJI;
        public String SIJITOUXIANG;
        public String YONGHUTOUXIANG;
        public String TOKEN;

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write sequence is the format the Parcel constructor expects; adding a field means
         * adding it at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.LIANXIRENXINGMING);
            dest.writeString(this.PINGLUN);
            dest.writeInt(this.ZHUANGTAI);
            dest.writeString(this.LIANXIRENSHOUJIHAO);
            dest.writeString(this.YINGHUANGPINGLUNXINGJIE);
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
            // RONGJI goes out as a float and must be read back with readFloat; mixing types shifts
            // every following read.
            dest.writeFloat(this.RONGJI);
            dest.writeString(this.SIJITOUXIANG);
            dest.writeString(this.YONGHUTOUXIANG);
            dest.writeString(this.TOKEN);
        }

        /**
         * Lets a row be created empty, as Gson does before filling its fields from JSON.
         */
        public DataBean() {
        }

        /**
         * Mirrors writeToParcel field by field, including the float read for RONGJI; null strings
         * come back as null.
         */
        protected DataBean(Parcel in) {
            this.LIANXIRENXINGMING = in.readString();
            this.PINGLUN = in.readString();
            this.ZHUANGTAI = in.readInt();
            this.LIANXIRENSHOUJIHAO = in.readString();
            this.YINGHUANGPINGLUNXINGJIE = in.readString();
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
         * Android finds this creator by the field name CREATOR to rebuild rows, and arrays of
         * rows, from a Parcel.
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
