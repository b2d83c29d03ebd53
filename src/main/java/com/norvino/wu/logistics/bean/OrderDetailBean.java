/*
 * Holds one order's detail record in public fields and can be passed as an Android Parcelable.
 * writeToParcel flattens every field into a Parcel in a fixed sequence, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so the two lists
 * must stay in lockstep. getOrderStatusStr is the one derived value: it turns the string field
 * YUNDANZHUANGTAI into a Chinese status label, while the int field ZHUANGTAI is only carried
 * along.
 */
package com.norvino.wu.logistics.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Fields are public and mutable with no validation; unset numbers stay 0 or 0.0 and unset strings
 * stay null.
 */
public class OrderDetailBean implements Parcelable {

    public int ZHUANGTAI;
    public String LIANXIRENSHOUJIHAO;
    public String ZHUANGHUTUPIAN;
    /**
     * DANJIA, RONGJI, ZHONGLIANG and MAOZHONG are doubles and go through writeDouble/readDouble,
     * so changing one's type means changing both parcel methods at the same position.
     */
    public double DANJIA;
    public String CHEXINGMING;
    public String MUDIGANG;
    public int ID;
    public String CHUANMING;
    public String TOKEN;
    public String FAHUOCHENGSHI;
    public double RONGJI;
    public String DAODASHIJIAN;
    public String QQ;
    public String SJSHOUJIHAOMA;
    public String QUHUOGUIDIZHI;
    public String YONGSHI;
    public String JIAOHUOSHIJIAN;
    public String SJDDID;
    public String GANGKOUMING;
    public String ZHUANGHUOSHIJIAN;
    public String CHUFASHIJIAN;
    /**
     * Kept as a String although getOrderStatusStr treats it as an integer code, so whenever it is
     * non-empty it must hold plain digits such as "3".
     */
    public String YUNDANZHUANGTAI;
    public double ZHONGLIANG;
    public String JIESHUSHIJIAN;
    public String GONGSIMING;
    public String ZHUANGHUODIZHI;
    public String SIJIID;
    public int CHENGSHIID;
    public String JIEGANGSHIJIAN;
    public String SIJIZHUANGHUOSHIJIAN;
    public String KAIGANGSHIJIAN;
    public String HANGCI;
    public int YONGHUID;
    public int XIANGXING;
    public String YINGHUANGTOKEN;
    public String YOUXIANG;
    public String TIDANHAO;
    public String JIADANSHIJIAN;
    public String ZHUANGHUOBEIZHU;
    public String CHENGSHI;
    public String LIANXIRENXINGMING;
    public int SHULIANG;
    public double MAOZHONG;
    public String SHENGFEN;
    public String FABUSHIJIAN;
    public String CHEZHUMING;
    public String PINLEI;
    public int MUDIGANGID;
    public String FANGDANSHIJIAN;


    /**
     * Leaves every field at its default; needed alongside the protected Parcel constructor so an
     * instance can be built empty and filled field by field.
     */
    public OrderDetailBean() {

    }

    /**
     * Null or empty YUNDANZHUANGTAI yields the same label as code 1, codes 1 to 5 each get their
     * own label, and every other integer, including 0, negatives and 6 or more, falls to default.
     * Example: "4" gives the case 4 label, "9" gives the default label.
     */
    public String getOrderStatusStr() {
        String order_status_str;
        if (!TextUtils.isEmpty(YUNDANZHUANGTAI)) {
            // parseInt accepts only an optional sign and digits, so a value like " 2" or "2a"
            // throws NumberFormatException, which this method does not catch.
            int sta = Integer.parseInt(YUNDANZHUANGTAI);
            switch (sta) {
                case 1:
                    order_status_str = "抢单中";
                    break;
                case 2:
                    order_status_str = "待处理";
                    break;
                case 3:
                    order_status_str = "已放单";
                    break;
                case 4:
                    order_status_str = "已经到达装货地址";
                    break;
                case 5:
                    order_status_str = "出发去港口";
                    break;
                // Covers every code outside 1 to 5, not just 6, so any new status code shows this
                // label until its own case is added here.
                default:
                    order_status_str = "货已到港口";
                    break;
            }

        } else {
            // A missing status is treated like code 1 rather than as an error.
            order_status_str = "抢单中";
        }
        return order_status_str;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ZHUANGTAI);
        dest.writeString(this.LIANXIRENSHOUJIHAO);
        dest.writeString(this.ZHUANGHUTUPIAN);
        dest.writeDouble(this.DANJIA);
        dest.writeString(this.CHEXINGMING);
        dest.writeString(this.MUDIGANG);
        dest.writeInt(this.ID);
        dest.writeString(this.CHUANMING);
        dest.writeString(this.TOKEN);
        dest.writeString(this.FAHUOCHENGSHI);
        dest.writeDouble(this.RONGJI);
        dest.writeString(this.DAODASHIJIAN);
        dest.writeString(this.QQ);
        dest.writeString(this.SJSHOUJIHAOMA);
        dest.writeString(this.QUHUOGUIDIZHI);
        dest.writeString(this.YONGSHI);
        dest.writeString(this.JIAOHUOSHIJIAN);
        dest.writeString(this.SJDDID);
        dest.writeString(this.GANGKOUMING);
        dest.writeString(this.ZHUANGHUOSHIJIAN);
        dest.writeString(this.CHUFASHIJIAN);
        dest.writeString(this.YUNDANZHUANGTAI);
        dest.writeDouble(this.ZHONGLIANG);
        dest.writeString(this.JIESHUSHIJIAN);
        dest.writeString(this.GONGSIMING);
        dest.writeString(this.ZHUANGHUODIZHI);
        dest.writeString(this.SIJIID);
        dest.writeInt(this.CHENGSHIID);
        dest.writeString(this.JIEGANGSHIJIAN);
        dest.writeString(this.SIJIZHUANGHUOSHIJIAN);
        dest.writeString(this.KAIGANGSHIJIAN);
        dest.writeString(this.HANGCI);
        dest.writeInt(this.YONGHUID);
        dest.writeInt(this.XIANGXING);
        dest.writeString(this.YINGHUANGTOKEN);
        dest.writeString(this.YOUXIANG);
        dest.writeString(this.TIDANHAO);
        dest.writeString(this.JIADANSHIJIAN);
        dest.writeString(this.ZHUANGHUOBEIZHU);
        dest.writeString(this.CHENGSHI);
        dest.writeString(this.LIANXIRENXINGMING);
        dest.writeInt(this.SHULIANG);
        dest.writeDouble(this.MAOZHONG);
        dest.writeString(this.SHENGFEN);
        dest.writeString(this.FABUSHIJIAN);
        dest.writeString(this.CHEZHUMING);
        dest.writeString(this.PINLEI);
        dest.writeInt(this.MUDIGANGID);
        dest.writeString(this.FANGDANSHIJIAN);
    }

    /**
     * Restores fields in exactly the sequence writeToParcel wrote them; a field added to the class
     * must be written and read at the same position in both methods, or every value after it
     * shifts.
     */
    protected OrderDetailBean(Parcel in) {
        this.ZHUANGTAI = in.readInt();
        this.LIANXIRENSHOUJIHAO = in.readString();
        this.ZHUANGHUTUPIAN = in.readString();
        this.DANJIA = in.readDouble();
        this.CHEXINGMING = in.readString();
        this.MUDIGANG = in.readString();
        this.ID = in.readInt();
        this.CHUANMING = in.readString();
        this.TOKEN = in.readString();
        this.FAHUOCHENGSHI = in.readString();
        this.RONGJI = in.readDouble();
        this.DAODASHIJIAN = in.readString();
        this.QQ = in.readString();
        this.SJSHOUJIHAOMA = in.readString();
        this.QUHUOGUIDIZHI = in.readString();
        this.YONGSHI = in.readString();
        this.JIAOHUOSHIJIAN = in.readString();
        this.SJDDID = in.readString();
        this.GANGKOUMING = in.readString();
        this.ZHUANGHUOSHIJIAN = in.readString();
        this.CHUFASHIJIAN = in.readString();
        this.YUNDANZHUANGTAI = in.readString();
        this.ZHONGLIANG = in.readDouble();
        this.JIESHUSHIJIAN = in.readString();
        this.GONGSIMING = in.readString();
        this.ZHUANGHUODIZHI = in.readString();
        this.SIJIID = in.readString();
        this.CHENGSHIID = in.readInt();
        this.JIEGANGSHIJIAN = in.readString();
        this.SIJIZHUANGHUOSHIJIAN = in.readString();
        this.KAIGANGSHIJIAN = in.readString();
        this.HANGCI = in.readString();
        this.YONGHUID = in.readInt();
        this.XIANGXING = in.readInt();
        this.YINGHUANGTOKEN = in.readString();
        this.YOUXIANG = in.readString();
        this.TIDANHAO = in.readString();
        this.JIADANSHIJIAN = in.readString();
        this.ZHUANGHUOBEIZHU = in.readString();
        this.CHENGSHI = in.readString();
        this.LIANXIRENXINGMING = in.readString();
        this.SHULIANG = in.readInt();
        this.MAOZHONG = in.readDouble();
        this.SHENGFEN = in.readString();
        this.FABUSHIJIAN = in.readString();
        this.CHEZHUMING = in.readString();
        this.PINLEI = in.readString();
        this.MUDIGANGID = in.readInt();
        this.FANGDANSHIJIAN = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object, so it
     * must keep this name and stay static.
     */
    public static final Creator<OrderDetailBean> CREATOR = new Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the parcel from its current
            // position.
            return new OrderDetailBean(source);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            // Only allocates an array of nulls; the caller fills the entries.
            return new OrderDetailBean[size];
        }
    };
}
