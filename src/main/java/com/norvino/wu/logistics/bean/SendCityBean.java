/*
 * Record of a city row whose toString returns CHENGSHI alone, giving null when that field is
 * unset.
 */
package com.norvino.wu.logistics.bean;

public class SendCityBean {

    public int ID;
    public String DAIMA;
    public String CHENGSHI;
    public String SHENGFEN;
    public String SHENGFENMING;
    public String REMARK;

    @Override
    public String toString() {
        return CHENGSHI;
    }
}
