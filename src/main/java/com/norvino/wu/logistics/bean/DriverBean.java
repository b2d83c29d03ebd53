/*
 * Flat field holder for one driver profile, with ints for IDs and counts and Strings for text,
 * times and image values; res is a String here, not an int.
 */
package com.norvino.wu.logistics.bean;

public class DriverBean {

    public String LURUSHIJIAN;
    public int JIALING;
    public int CHEXINGID;
    public int SHIFOUSHENHE;
    public int CHELING;
    public String CHEPAIHAO;
    public String CHELIANGBAODAN;
    public String CHEZHUMING;
    public String res;
    public String CHELIANGTUPIAN;
    public int ID;
    public String CHEXINGMING;
    public String YINGYEZHENGTUPIAN;
    public String SHOUJIHAOMA;
    public String JIASHIZHENGTUPIAN;
    public String XINGSHIZHENGTUPIAN;
    public String SIJITOUXIANG;
    public String SHENFENZHENG;
    public String SHENGFENZHENGTUPIAN;
    public String ZUIHOUDENGLUSHIJIAN;
}
