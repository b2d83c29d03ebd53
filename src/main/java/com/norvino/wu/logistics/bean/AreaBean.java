/*
 * Area entry with an ID and QUYUMING; the constructor leaves CHENGSHIID at 0, and toString returns
 * QUYUMING.
 */
package com.norvino.wu.logistics.bean;

public class AreaBean {
    public int ID;
    public String QUYUMING;
    public int CHENGSHIID;

    public AreaBean(int ID, String QUYUMING) {
        this.ID = ID;
        this.QUYUMING = QUYUMING;
    }

    @Override
    public String toString() {
        return QUYUMING;
    }
}
