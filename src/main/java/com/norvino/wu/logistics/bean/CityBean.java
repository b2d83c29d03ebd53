/*
 * City entry built from ID and CHENGSHIMING; SHENGFENID stays 0 unless set later, and toString
 * returns CHENGSHIMING.
 */
package com.norvino.wu.logistics.bean;

public class CityBean {
    public int ID;
    public String CHENGSHIMING;
    public int SHENGFENID;

    public CityBean(int ID, String CHENGSHIMING) {
        this.ID = ID;
        this.CHENGSHIMING = CHENGSHIMING;
    }

    @Override
    public String toString() {
        return CHENGSHIMING;
    }
}
