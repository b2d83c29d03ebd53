/*
 * Describes one container slot that can travel through a Parcel; it is built from raw values, from
 * a ContainerBean2 plus a type label, or from a Parcel.
 */
package com.norvino.wu.logistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContainerBean implements Parcelable {

    public int type;
    public String typeName;
    public String weight;
    public String address;

    public String price;
    public String date;

    /**
     * Note the argument order: address comes before weight, unlike the field declarations, so
     * callers must pass them in this order.
     */
    public ContainerBean(int type, String typeName, String address, String weight, String price, String date) {
        this.type = type;
        this.typeName = typeName;
        this.address = address;
        this.weight = weight;
        this.price = price;
        this.date = date;
    }

    /**
     * Copies the matching ContainerBean2 fields; the label is passed in because ContainerBean2
     * carries only the numeric xiangxingid. bean2 must not be null.
     */
    public ContainerBean(ContainerBean2 bean2, String typeName) {
        this.type = bean2.xiangxingid;
        this.typeName = typeName;
        this.address = bean2.zhuangguidizhi;
        this.weight = bean2.zhongliang;
        this.price = bean2.yunjia;
        this.date = bean2.zhuanghuoshijian;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, typeName, address, weight, price and date; the Parcel constructor reads them
     * back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.address);
        dest.writeString(this.weight);
        dest.writeString(this.price);
        dest.writeString(this.date);
    }

    public ContainerBean(Parcel in) {
        this.type = in.readInt();
        this.typeName = in.readString();
        this.address = in.readString();
        this.weight = in.readString();
        this.price = in.readString();
        this.date = in.readString();
    }

    /**
     * Static creator Android finds by name to rebuild instances and arrays of them.
     */
    public static final Parcelable.Creator<ContainerBean> CREATOR = new Parcelable.Creator<ContainerBean>() {
        @Override
        public ContainerBean createFromParcel(Parcel source) {
            return new ContainerBean(source);
        }

        @Override
        public ContainerBean[] newArray(int size) {
            return new ContainerBean[size];
        }
    };
}
