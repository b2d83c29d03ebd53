/*
 * Field holder for one price row: JIAGE is a double while ZHONGLIANG and XIANGXING are strings,
 * with XIANGXINGID kept as a separate int.
 */
package com.norvino.wu.logistics.bean;

public class QueryPriceBean {

    public int ID;
    public String GANGKOUMING;
    public String XIANGXING;
    public int XIANGXINGID;
    public String ZHONGLIANG;
    public double JIAGE;
    public String REMARK;
    public int SHIFADIID;
    public int MUDIDIID;
    public String SHENGFENMING;
    public String CHENGSHI;
    public String DAIMA;
    public String res;
}
