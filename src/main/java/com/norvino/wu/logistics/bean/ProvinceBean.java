/*
 * Pairs a numeric ID with SHENGFENMING; toString returns only the name, so the ID never appears
 * when the object is rendered as text.
 */
package com.norvino.wu.logistics.bean;

public class ProvinceBean {
    public int ID;
    public String SHENGFENMING;

    public ProvinceBean(int ID, String SHENGFENMING) {
        this.ID = ID;
        this.SHENGFENMING = SHENGFENMING;
    }

    @Override
    public String toString() {
        return SHENGFENMING;
    }
}
