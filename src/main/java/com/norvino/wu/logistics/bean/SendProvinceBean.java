/*
 * Pairs SHENGFENID with SHENGFENMING; toString returns the name only.
 */
package com.norvino.wu.logistics.bean;

public class SendProvinceBean {

    public int SHENGFENID;
    public String SHENGFENMING;

    @Override
    public String toString() {
        return SHENGFENMING;
    }
}
