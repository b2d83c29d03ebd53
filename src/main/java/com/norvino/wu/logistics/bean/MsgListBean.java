/*
 * Maps a paged message list reply whose rows, unlike the wrapper, are Parcelable, so one message
 * can be passed between Android components.
 */
package com.norvino.wu.logistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgListBean {

    public PageInfoBean pageInfo;
    /**
     * The JSON key class lands here; class is a Java keyword.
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

    /**
     * One message row; its eight fields cross a Parcel as four strings followed by four ints.
     */
    public static class DataBean implements Parcelable {

        public String ZHUANGTAI;
        public String TUBIAO;
        public String NEIRONG;
        public String BIAOTI;
        public int SUOSHUPINGTAI;
        public int ID;
        public int YONGHUID;
        public int XIAOXITYPE;

        /**
         * Empty row, as Gson creates before filling its fields from JSON.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is the format: the Parcel constructor must read the same fields in the
         * same order and with matching types.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ZHUANGTAI);
            dest.writeString(this.TUBIAO);
            dest.writeString(this.NEIRONG);
            dest.writeString(this.BIAOTI);
            dest.writeInt(this.SUOSHUPINGTAI);
            dest.writeInt(this.ID);
            dest.writeInt(this.YONGHUID);
            dest.writeInt(this.XIAOXITYPE);
        }

        /**
         * Reads back in writeToParcel order, so each int and string lands in its own field.
         */
        protected DataBean(Parcel in) {
            this.ZHUANGTAI = in.readString();
            this.TUBIAO = in.readString();
            this.NEIRONG = in.readString();
            this.BIAOTI = in.readString();
            this.SUOSHUPINGTAI = in.readInt();
            this.ID = in.readInt();
            this.YONGHUID = in.readInt();
            this.XIAOXITYPE = in.readInt();
        }

        /**
         * Static creator Android looks up by name to rebuild rows from a Parcel.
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
