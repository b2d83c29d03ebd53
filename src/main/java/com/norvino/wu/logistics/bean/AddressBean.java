/*
 * Carries one address record as public fields and can be passed through an Android Parcel.
 * writeToParcel and the Parcel constructor move the same fifteen fields in the same order. CREATOR
 * is the entry point Android uses to rebuild an instance from a Parcel.
 */
package com.norvino.wu.logistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable {
    public String LIANXIRENXINGMING;
    public String CHENGSHIMING;
    public int SHENGFENID;
    public int QUYUID;
    public String QIYEMING;
    public int YONGHUID;
    public String LIANXIREN;
    public String DIANHUA;
    public String GONGSIMING;
    public String DIZHI;
    public String QUYUMING;
    public int ID;
    public int CHENGSHIID;
    public String SHENGFENMING;
    public int SHIFOUMOREN;

    /**
     * Returns 0 because the object writes no file descriptors or other special Parcel content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the format; any change here must be repeated in the Parcel
     * constructor, or every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.LIANXIRENXINGMING);
        dest.writeString(this.CHENGSHIMING);
        dest.writeInt(this.SHENGFENID);
        dest.writeInt(this.QUYUID);
        dest.writeString(this.QIYEMING);
        dest.writeInt(this.YONGHUID);
        dest.writeString(this.LIANXIREN);
        dest.writeString(this.DIANHUA);
        dest.writeString(this.GONGSIMING);
        dest.writeString(this.DIZHI);
        dest.writeString(this.QUYUMING);
        dest.writeInt(this.ID);
        dest.writeInt(this.CHENGSHIID);
        dest.writeString(this.SHENGFENMING);
        dest.writeInt(this.SHIFOUMOREN);
    }

    /**
     * Empty instance whose fields are filled directly or by Gson from JSON.
     */
    public AddressBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; strings written as null
     * come back as null.
     */
    protected AddressBean(Parcel in) {
        this.LIANXIRENXINGMING = in.readString();
        this.CHENGSHIMING = in.readString();
        this.SHENGFENID = in.readInt();
        this.QUYUID = in.readInt();
        this.QIYEMING = in.readString();
        this.YONGHUID = in.readInt();
        this.LIANXIREN = in.readString();
        this.DIANHUA = in.readString();
        this.GONGSIMING = in.readString();
        this.DIZHI = in.readString();
        this.QUYUMING = in.readString();
        this.ID = in.readInt();
        this.CHENGSHIID = in.readInt();
        this.SHENGFENMING = in.readString();
        this.SHIFOUMOREN = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR; newArray only allocates, leaving
     * every slot null.
     */
    public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel source) {
            return new AddressBean(source);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
