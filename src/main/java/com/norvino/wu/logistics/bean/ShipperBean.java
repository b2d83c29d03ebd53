/*
 * Field-only record of one shipper account with no methods; its int fields such as ID, CHENGSHIID,
 * SHENGFENID, QUYUID and SHIFOUSHENHE stay 0 and its strings stay null when unset.
 */
package com.norvino.wu.logistics.bean;

public class ShipperBean {

    public String YONGHUTOUXIANG;
    public String LIANXIRENSHOUJIHAO;
    public int ID;
    public String CHENGSHIMING;
    public String GONGSIDIANHUA;
    public String GONGSIDIZHI;
    public String YOUXIANG;
    public int CHENGSHIID;
    public String YINGYEZHENGTUPIAN;
    public String LURUSHIJIAN;
    public String ZUIHOUDENGLUSHIJIAN;
    public String GONGSIMING;
    public String LIANXIRENXINGMING;
    public String ZHIWEI;
    public int SHIFOUSHENHE;
    public String SHOUJIHAOMA;
    public int SHENGFENID;
    public String QQ;
    public String QUYUMING;
    /**
     * A String here, unlike the int res in UpdateOrderStatusBean, so the two beans' res values are
     * not interchangeable.
     */
    public String res;
    public String SHENGFENMING;
    public int QUYUID;
    public String LIANXIRENXINGBIE;


}
